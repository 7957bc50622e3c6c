/*
 * Logs a new account in against the local servers, opens Poker in the lobby and the tutorial from
 * the table list's guide button, then taps through it. Each tap waits until the expected step text
 * shows and the screen takes taps again, then checks the progress bar. One step back is also
 * tested, and the last button returns to the table list.
 */
package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import htg.beme.tienlen.App;
import htg.ibeme.tienlen.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The poker tutorial from the table list's guide button: its steps forward, one back, and out at the end. */
@RunWith(RobolectricTestRunner.class)
public class GamePokerHelpActivityTest {
	App app;
	GamePokerHelpActivity help;

	@Test
	public void theStepsGoForwardAndBackToTheEnd() throws Exception {
		App.servers();
		App.game.addAccount("pk_help", "123456", 100000, 1);
		app = App.launch();
		App.login(app, "pk_help", "123456").findViewById(R.id.game_poker).performClick();
		app.waitFor(TablesPokerActivity.class, 10000);
		app.click(R.id.btn_guide);
		help = app.waitFor(GamePokerHelpActivity.class, 10000);
		String[] texts = { help.HELP_PART_1, help.HELP_PART_2, help.HELP_PART_3, help.HELP_PART_4, help.HELP_PART_5,
				help.HELP_PART_6, help.HELP_PART_7_1, help.HELP_PART_8, help.HELP_PART_8_3, help.HELP_PART_9_3,
				help.HELP_PART_10_2, help.HELP_PART_10_2, help.HELP_PART_12_2 };
		// Indexed like texts: step 2 shows texts[1] with progress 12, and steps 10 to 13 all stay
		// at 100.
		int[] progress = { 0, 12, 25, 37, 50, 62, 74, 87, 87, 100, 100, 100, 100 };
		assertEquals(texts[0], help.tv_help.getText().toString());
		for (int step = 2; step <= 13; step++) {
			tap(help.btn_next, texts[step - 1]);
			assertEquals(progress[step - 1], help.progress.getProgress());
			// At step 4, one tap back must show texts[2] again and one tap forward texts[3],
			// before the loop goes on to step 5.
			if (step == 4) {
				tap(help.btn_pre, texts[2]);
				tap(help.btn_next, texts[3]);
			}
		}
		assertEquals("Chơi ngay", help.btn_next.getText().toString());
		help.btn_next.performClick();
		app.waitFor(TablesPokerActivity.class, 10000);
	}

	/** Taps the button and lets the step play until it shows its text and takes the next tap. */
	void tap(android.view.View button, String text) throws Exception {
		button.performClick();
		long end = System.currentTimeMillis() + 30000;
		// Matching text alone can pass too early, since steps 11 and 12 share a text, so onWait
		// must also be clear.
		while (help.onWait || !text.equals(help.tv_help.getText().toString())) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("step " + help.current_help + " shows " + help.tv_help.getText());
			// Robolectric's paused main looper runs no posted work unless idled, so each pass
			// moves the step's delayed work on by 100 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(5);
		}
	}
}
