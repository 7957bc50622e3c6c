/*
 * Tests the profile screen opened from the lobby's info button. It must show the account's name,
 * id, balance, rank and level. A picture picked from a gallery content provider becomes the saved
 * avatar, and logout returns to login and drops the server connection. Gallery answers every query
 * with one row holding a file path set by the test. profile launches the app, logs in with the
 * password mk and opens the screen.
 */
package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import htg.beme.tienlen.App;
import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.util.InternalFileManager;
import htg.ibeme.tienlen.R;
import stubserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
	App app;

	/** The gallery the picture is picked from: it gives the picture's file in the _data column. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static, so the test sets the picture's file before the provider is registered; every
		 * query returns this value.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		/**
		 * The cursor takes whatever columns are asked for but adds one value per row, so it only
		 * fits a one-column query such as the _data lookup. MatrixCursor.addRow needs exactly one
		 * value per column.
		 */
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(columns);
			c.addRow(new Object[] { path });
			return c;
		}

		/**
		 * Every URI is reported as a PNG, and insert, delete and update change nothing.
		 */
		public String getType(Uri uri) {
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	/**
	 * Every account in these tests uses the password mk; the helper waits up to 10 s for the
	 * profile screen.
	 */
	ProfileActivity profile(String user) throws Exception {
		app = App.launch();
		App.login(app, user, "mk");
		app.click(R.id.btn_info);
		return app.waitFor(ProfileActivity.class, 10000);
	}

	@Test
	public void profileShowsTheUsersData() throws Exception {
		App.servers();
		GameServer.Account me = App.game.addAccount("hoso", "mk", 7654321, 1);
		// The expected rank is one plus the number of accounts richer than this one, e.g. two
		// richer accounts give rank 3. The account itself is never counted, since its balance is
		// not greater than itself.
		int rank = 1;
		for (GameServer.Account o : App.game.accounts.values())
			rank += o.balance > me.balance ? 1 : 0;
		final ProfileActivity p = profile("hoso");
		// The name is filled only after a server reply, so the wait is for non-empty text.
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) p.findViewById(R.id.profile_username)).getText().length() > 0;
			}
		}, 10000);
		assertEquals("hoso", ((TextView) p.findViewById(R.id.profile_username)).getText().toString());
		assertEquals("ID : hoso", ((TextView) p.findViewById(R.id.profile_user_id)).getText().toString());
		// The balance uses the non-rounding formatter followed by " Koin".
		assertEquals(Util.formatCurrencyNotRoundUp(7654321) + " Koin", ((TextView) p.findViewById(R.id.profile_balance)).getText().toString());
		assertEquals("Xếp hạng : " + rank, ((TextView) p.findViewById(R.id.profile_rank)).getText().toString());
		assertEquals("Người chơi phổ thông", ((TextView) p.findViewById(R.id.current_lv)).getText().toString());
	}

	@Test
	public void anAvatarPickedFromThePhoneBecomesTheNewAvatar() throws Exception {
		App.servers();
		final GameServer.Account me = App.game.addAccount("anhmoi", "mk", 1000, 2);
		final ProfileActivity p = profile("anhmoi");
		final File picture = new File(p.getCacheDir(), "chon.png");
		// A 60 x 40 red PNG is written to the cache dir so the size of the saved avatar can be
		// checked afterwards.
		Bitmap bmp = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(picture);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Gallery.path = picture.getPath();
		Robolectric.setupContentProvider(Gallery.class, "gallery");

		app.click(R.id.layout_ava);
		app.click("Chọn ảnh trong máy");
		// The phone option must start an ACTION_PICK for a result; the test answers it itself with
		// the gallery URI.
		ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/7")));
		// Polls until an avatar bitmap can be read from internal storage under BemConfig.AVATAR.
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return InternalFileManager.readIntenalBitmapFile(p, BemConfig.AVATAR) != null;
			}
		}, 10000);
		assertTrue(App.texts(p).contains("Đổi ảnh đại diện thành công"));
		// The app's avatar value must match the one stored on the server account.
		assertEquals(me.imgAvatar, BemContext.instance.imgAvatar);
		Bitmap saved = InternalFileManager.readIntenalBitmapFile(p, BemConfig.AVATAR);
		assertEquals(60, saved.getWidth());
		assertEquals(40, saved.getHeight());
		assertTrue(p.findViewById(R.id.profile_avatar).getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void logoutReturnsToLogin() throws Exception {
		App.servers();
		App.game.addAccount("dangxuat", "mk", 1000, 1);
		// Clears any active Facebook session, so logout starts with none.
		Session.setActiveSession(null);
		profile("dangxuat");
		app.click("Đăng xuất");
		app.waitFor(LoginActivity.class, 10000);
		// Logout must also clear the account's server connection.
		assertEquals(null, App.game.accounts.get("dangxuat").conn);
	}
}
