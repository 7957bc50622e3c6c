/*
 * Tests the notices screen, opened from the lobby menu. Its list holds the server's event and
 * forum threads, three rows in all. An event row opens a detail screen with its title and text,
 * and a forum row opens a WebView at that thread's URL.
 */
package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import htg.beme.tienlen.App;
import htg.ibeme.tienlen.R;
import stubserver.InfoServices;
import stubserver.LobbyServices;

@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest {
	App app;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void theNoticesAndForumThreadsListAndOpen() throws Exception {
		App.servers();
		App.game.addAccount("docthongbao", "mk", 1000, 1);
		// The event is given as two entries; the detail screen below shows the first as its title
		// and the second as its text.
		LobbyServices.events.add("Bảo trì máy chủ");
		LobbyServices.events.add("Máy chủ bảo trì lúc 2 giờ sáng");
		try {
			app = App.launch();
			GamesActivity lobby = App.login(app, "docthongbao", "mk");
			app.click(R.id.btn_menu);
			app.click(lobby.MENU_NOTICE);
		} finally {
			// Cleared in finally right after the menu click, so the static events never outlive
			// this test.
			LobbyServices.events.clear();
		}
		NotifyActivity notify = app.waitFor(NotifyActivity.class, 10000);
		final ListView list = (ListView) notify.findViewById(R.id.lv_List);
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				// Three rows once loaded; the text check below covers the event and forum threads
				// 0 and 2.
				return list.getChildCount() == 3;
			}
		}, 10000);
		String shown = App.texts(notify);
		assertTrue(shown, shown.contains("Bảo trì máy chủ") && shown.contains(InfoServices.threads[0])
				&& shown.contains(InfoServices.threads[2]));

		list.performItemClick(list.getChildAt(0), 0, 0);
		NotifyDetailActivity detail = app.waitFor(NotifyDetailActivity.class, 10000);
		assertEquals("Bảo trì máy chủ", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("Máy chủ bảo trì lúc 2 giờ sáng", ((TextView) detail.findViewById(R.id.tv_detail)).getText().toString());

		// The back button is found by its text. The same list view is clicked again once the
		// notices screen returns.
		app.click("Quay lại");
		app.waitFor(NotifyActivity.class, 10000);
		list.performItemClick(list.getChildAt(2), 2, 0);
		ForumActivity forum = app.waitFor(ForumActivity.class, 10000);
		// Row 2 opens thread 2, so the WebView's last loaded URL is App.web's base plus /forum/2.
		assertEquals(App.web.base() + "/forum/2", shadowOf((WebView) forum.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
