/*
 * Tests the SMS tab of the top-up screen. With telephony reported, the tab shows a grid of three
 * packages from the server. Tapping one starts an SENDTO intent to the server's number, with the
 * server's syntax and the username as the body.
 */
package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.GridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import htg.beme.tienlen.App;
import htg.ibeme.tienlen.R;

@RunWith(RobolectricTestRunner.class)
public class NapTienActivity2Test {
	App app;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void theSmsTabSendsTheServersSyntaxThroughTheComposer() throws Exception {
		App.servers();
		App.game.addAccount("napsms", "mk", 1000, 1);
		// This first app only logs in. The top-up screen is then started on its own as app, so
		// only that second app is paused after the test.
		App.login(App.launch(), "napsms", "mk");
		// The telephony feature is set before the screen starts, so it is in place when the screen
		// builds its tabs.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		app = App.start(NapTienActivity2.class, new Intent(RuntimeEnvironment.getApplication(), NapTienActivity2.class));
		app.click(R.id.btn_sms);
		final GridView grid = (GridView) app.activity.findViewById(R.id.gridview);
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getChildCount() == 3;
			}
		}, 10000);
		assertTrue(App.texts(app.activity), App.texts(app.activity).contains("10.000 Koin"));
		// performItemClick calls the grid's item listener directly, so the composer intent is read
		// straight away as the next started activity.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("sms:8638", sms.getDataString());
		assertEquals("NAP napsms", sms.getStringExtra("sms_body"));
	}
}
