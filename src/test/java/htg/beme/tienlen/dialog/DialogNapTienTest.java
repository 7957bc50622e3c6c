/*
 * Drives the lobby's top-up dialog against the game server and its card table in
 * `InfoServices.cards`. A card registered there is credited to the balance the lobby button shows.
 * A missing card number gives a toast and keeps the dialog open. An in-app purchase ends in an
 * error alert with the balance unchanged. `topUp` takes each test from launch to the dialog it
 * needs.
 */
package htg.beme.tienlen.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import htg.beme.tienlen.App;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.activity.GamesActivity;
import htg.beme.tienlen.views.IapView;
import htg.ibeme.tienlen.R;
import stubserver.GameServer;
import stubserver.InfoServices;

@RunWith(RobolectricTestRunner.class)
public class DialogNapTienTest {
	/**
	 * Kept so `end` can pause the app after each test.
	 */
	App app;
	/**
	 * The lobby whose balance button the checks read.
	 */
	GamesActivity lobby;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	/** From the start to the lobby's top-up dialog; with a card, its number dialog for Viettel. */
	Dialog topUp(String user, boolean card) throws Exception {
		// Callers must first start the servers and add the account with password "mk".
		app = App.launch();
		lobby = App.login(app, user, "mk");
		app.click(R.id.btn_koin);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof DialogNapTien);
		if (!card)
			return d;
		// Waits for the four card types to load before clicking the first, whose dialog must carry
		// the Viettel title.
		final GridView cards = (GridView) d.findViewById(R.id.gridview);
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return cards.getChildCount() == 4;
			}
		}, 10000);
		cards.performItemClick(cards.getChildAt(0), 0, 0);
		Dialog number = ShadowDialog.getLatestDialog();
		assertEquals("Thẻ Viettel", ((TextView) number.findViewById(R.id.dialog_nap_the_title)).getText().toString());
		return number;
	}

	@Test
	public void aCardTopUpCreditsTheBalanceShown() throws Exception {
		App.servers();
		App.game.addAccount("napthe", "mk", 10000, 1);
		// The key joins a prefix, the serial and the number typed below; the value of 50000 is the
		// amount credited.
		InfoServices.cards.put("VTT 58200011 912345678901", 50000L);
		Dialog number = topUp("napthe", true);
		((EditText) number.findViewById(R.id.dialog_nap_the_number)).setText("912345678901");
		((EditText) number.findViewById(R.id.dialog_nap_the_seri)).setText("58200011");
		// Clicking the view with id 1001 submits the number and serial.
		number.findViewById(1001).performClick();
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				// The button must show 10000 plus the card's 50000, i.e. 60000.
				return ((TextView) lobby.findViewById(R.id.btn_koin)).getText().toString().equals(Util.formatCurrency(60000L));
			}
		}, 10000);
		assertTrue(App.texts(lobby), App.texts(lobby).contains("Nạp thành công thẻ mệnh giá 50.000đ"));
	}

	@Test
	public void anEmptyCardFieldIsRefused() throws Exception {
		App.servers();
		App.game.addAccount("thetrong", "mk", 10000, 1);
		Dialog number = topUp("thetrong", true);
		((EditText) number.findViewById(R.id.dialog_nap_the_seri)).setText("58200011");
		// The serial is filled but the number is left empty.
		number.findViewById(1001).performClick();
		assertEquals("Số thẻ và số seri không được trống!", ShadowToast.getTextOfLatestToast());
		assertTrue(number.isShowing());
	}

	@Test
	public void anInAppPurchaseAnswersUnpaidAndCreditsNothing() throws Exception {
		App.servers();
		GameServer.Account a = App.game.addAccount("muaiap", "mk", 10000, 1);
		Dialog d = topUp("muaiap", false);
		d.findViewById(R.id.btn_iap).performClick();
		final IapView pack = (IapView) d.findViewById(R.id.iap1);
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the first pack is shown with its loaded label before reading its
				// price.
				return pack.getVisibility() == View.VISIBLE && "bhc.pc1".equals(pack.tv_vnd.getText().toString());
			}
		}, 10000);
		assertEquals(Util.formatCurrencyIap(20000L) + " Koin", pack.tv_xu.getText().toString());
		pack.performClick();
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
				return alert != null && alert.isShowing();
			}
		}, 10000);
		assertTrue(App.texts(lobby), App.texts(lobby).contains("Error purchasing"));
		// Both the server's balance and the lobby button must still show the starting 10000.
		assertEquals(10000, a.balance);
		assertEquals(Util.formatCurrency(10000L), ((TextView) lobby.findViewById(R.id.btn_koin)).getText().toString());
	}
}
