/*
 * Tests the free-Koin invite offer. The screen requests a referral URL carrying the username and
 * shows the chip amount from the JSON reply. Its link button opens a share screen that displays
 * the link and copies it to the clipboard. MissionActivity.URL_GOOGLE is pointed at App.web, which
 * answers with show, chip and link fields.
 */
package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import htg.beme.tienlen.App;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.ibeme.tienlen.R;

@RunWith(RobolectricTestRunner.class)
public class MissionActivityTest {
	App app;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void theInviteOfferOpensTheShareScreenThatCopiesTheLink() throws Exception {
		App.servers();
		String link = App.web.base() + "/r/moiban";
		// URL_GOOGLE is static, so pointing it at App.web sends the screen's request to
		// /server/ref.php with u=moiban, as checked below.
		MissionActivity.URL_GOOGLE = App.web.base() + "/server/ref.php?u=";
		App.web.put("/server/ref.php", "{\"show\":1,\"chip\":5000,\"link\":\"" + link + "\"}");
		// The username is set directly because the screen is started on its own, without a login.
		BemContext.instance.username = "moiban";
		app = App.start(MissionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MissionActivity.class));
		final MissionActivity screen = (MissionActivity) app.activity;
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return screen.findViewById(R.id.koinfree_invite_link).getVisibility() == View.VISIBLE;
			}
		}, 10000);
		// The offer text must contain chip 5000 formatted by Util.formatCurrency.
		assertTrue(App.texts(screen), App.texts(screen).contains("Mời bạn bè để nhận " + Util.formatCurrency(5000) + " Koins miễn phí"));
		assertTrue(App.web.requests.toString(), App.web.requests.toString().contains("/server/ref.php?u=moiban&cp="));

		app.click(R.id.btn_invite_link);
		ShareLinkActivity share = app.waitFor(ShareLinkActivity.class, 10000);
		assertEquals(link, ((TextView) share.findViewById(R.id.txt_link)).getText().toString());
		// The set button copies the link; the clipboard's first item must equal it.
		app.click(R.id.set);
		ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
