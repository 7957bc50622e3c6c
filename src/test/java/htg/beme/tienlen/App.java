package htg.beme.tienlen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.GameServer;
import stubserver.LobbyTables;
import stubserver.WebServer;

/** Runs the app as Android would: the stand-in servers on loopback, Splash from the manifest, each activity it starts. */
public class App {
	/**
	 * Created once and shared by every test in the JVM; accounts and tables added by one test stay
	 * for the next.
	 */
	public static GameServer game;
	public static WebServer web;
	/** Prints each activity the app shows, and its texts when it leaves the front. */
	public static boolean trace;
	public ActivityController<? extends Activity> controller;
	public Activity activity;
	/** The activities under the one shown, as Android keeps them: the top one comes back when the one shown finishes. */
	final java.util.Stack<ActivityController<? extends Activity>> under = new java.util.Stack<ActivityController<? extends Activity>>();
	/** Activities started and not yet shown, the first started first (Robolectric hands back the newest first). */
	final java.util.LinkedList<Intent> started = new java.util.LinkedList<Intent>();

	/**
	 * The App of the latest launch or start, whose screen servers() stops when a new test begins.
	 */
	static App last;
	/**
	 * Robolectric gives each test a new Application, so a changed instance marks a new test.
	 */
	static Application application;

	public static void servers() throws Exception {
		if (game == null) {
			game = new GameServer();
			web = new WebServer(game);
		}
		if (application != RuntimeEnvironment.getApplication()) {
			// a new test: the screens of the one before leave the front (their watchers no longer connect, they take
			// no more events) and the server keeps only the tables the lobby starts with. They are not destroyed: a
			// game's onDestroy takes its views apart, and its deal thread, still running, would animate cards that
			// no longer have a parent, which Robolectric steps (a device never draws them)
			application = RuntimeEnvironment.getApplication();
			if (last != null && last.controller != null) {
				try {
					last.controller.pause().stop();
				} catch (Exception e) {
				}
				last = null;
			}
			// and its connection closes with the account it logged in: the app starts on a new session, without the
			// events the old one kept for the next screen (a late login reply would log this test in)
			BemContext.instance.close();
			BemContext.instance.session = new htg.beme.tienlen.net.K2P();
			BemContext.instance.username = null;
			BemContext.instance.currentGameCode = "";
			synchronized (game) {
				game.tables.clear();
				LobbyTables.register(game);
			}
		}
		// Set on every call, so whatever an earlier test or the app wrote, the app's endpoints
		// point at the local servers; the %s and %d formats must keep the arguments the app
		// passes.
		BemConfig.URL_SERVER = web.base() + "/server/config.php?os=";
		BemConfig.URL_NOTIFICATION = web.base() + "/server/notification.php?os=ANDROID&vs=3.7.4&token=";
		BemConfig.HOST = "127.0.0.1";
		BemConfig.PORT = game.getPort();
		ConstantString.LINK_FORUM = web.base() + "/forum?";
		ConstantString.LINK_DOWNLOAD_AVATAR = web.base() + "/avatar/%d-%d-%s";
		ConstantString.LINK_REQUEST_FACEBOOK = web.base() + "/graph/%s?access_token=%s";
		ConstantString.LINK_DELETE_REQUEST = web.base() + "/graph/%s?method=delete&access_token=%s";
		ConstantString.LINK_DOWNLOAD_AVATAR_FACEBOOK = web.base() + "/graph/%s/picture?width=%d&height=%d";
	}

	/** Launches the manifest's launcher activity. */
	public static App launch() throws Exception {
		servers();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Kept in last so the next test can stop this screen.
		App a = last = new App();
		a.show(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent));
		return a;
	}

	/** Starts an activity directly, the way an intent from outside would. */
	public static App start(Class<? extends Activity> cls, Intent intent) throws Exception {
		servers();
		App a = last = new App();
		a.show(Robolectric.buildActivity(cls, intent));
		return a;
	}

	/**
	 * The old screen pauses and stops before the next is created, as on a device; a finishing one
	 * is destroyed, any other waits under to come back.
	 */
	void show(ActivityController<? extends Activity> next) {
		if (trace && activity != null)
			System.out.println(texts(activity));
		if (controller != null) {
			controller.pause().stop();
			if (activity.isFinishing())
				controller.destroy();
			else
				under.push(controller);
		}
		controller = next;
		// setup runs create, start, resume and makes the window visible.
		activity = next.setup().get();
		if (trace)
			System.out.println("== " + activity.getClass().getName());
	}

	/** Runs the main looper and follows started activities until the given one shows, or the time is up. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T waitFor(Class<T> cls, long ms) throws Exception {
		// The time limit is wall clock: network replies arrive on other threads, and the 20 ms
		// sleep gives them time to post to the looper.
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			idle();
			if (cls.isInstance(activity))
				return (T) activity;
			Thread.sleep(20);
		}
		throw new AssertionError("waited for " + cls.getSimpleName() + ", showing " + activity.getClass().getSimpleName()
				+ ": " + texts(activity));
	}

	/** Runs the main looper until the condition holds or the time is up. */
	public void until(java.util.concurrent.Callable<Boolean> cond, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			idle();
			if (cond.call())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("condition not met, showing " + activity.getClass().getSimpleName() + ": " + texts(activity));
	}

	/** Lets the app's time pass (its delayed steps and animations) by steps of 100 ms until the condition holds; false when the time is up. */
	public boolean pass(java.util.concurrent.Callable<Boolean> done, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		// The condition is checked before any time passes; each round moves the app's clock 100
		// ms, then follows any screen it started.
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				return false;
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			idle();
			Thread.sleep(5);
		}
		return true;
	}

	/** As pass, failing with the texts shown when the time is up. */
	public void passUntil(java.util.concurrent.Callable<Boolean> done, long ms) throws Exception {
		if (!pass(done, ms))
			throw new AssertionError("showing " + texts(activity));
	}

	/** One pass of the main looper, then follows an activity the app started. */
	public boolean idle() {
		shadowOf(Looper.getMainLooper()).idle();
		java.util.LinkedList<Intent> batch = new java.util.LinkedList<Intent>();
		// Robolectric returns the newest start first; adding each to the front puts them back in
		// order: A then B comes back as B, A and is queued A, B.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			batch.addFirst(i);
		started.addAll(batch);
		Intent next = started.poll();
		// An intent without a component shows nothing and is dropped; with nothing to show, a
		// finished screen gives way to the one under it.
		if (next == null || next.getComponent() == null) {
			if (activity.isFinishing() && !under.isEmpty())
				back();
			// false: no new screen was shown; AppStart counts quiet time by this.
			return false;
		}
		// CLEAR_TASK ends every screen under the new one, as Android clears the task.
		if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
			while (!under.isEmpty())
				under.pop().destroy();
		try {
			show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		// Runs what the new screen posted while it was created.
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}

	/** The one shown finished without starting another: the one under it comes back, with the result it asked for. */
	void back() {
		// The finished screen is destroyed first; the one under restarts and gets the result
		// before it resumes, as Android orders onActivityResult before onResume.
		Activity done = activity;
		controller.pause().stop().destroy();
		controller = under.pop();
		activity = controller.get();
		controller.restart();
		try {
			// receiveResult throws when the finished screen was not started for a result from this
			// one; then no result is delivered.
			shadowOf(activity).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		} catch (RuntimeException notStartedForResult) {
		}
		controller.resume();
		if (trace)
			System.out.println("== back to " + activity.getClass().getName());
	}

	/** Clicks the view that shows the text (for buttons the layouts give no id). */
	public void click(String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		// The first matching view in tree order is clicked, so a label that appears twice goes to
		// the earlier view.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		if (found.isEmpty())
			throw new AssertionError("no view shows " + text + " in " + activity.getClass().getSimpleName());
		found.get(0).performClick();
		idle();
	}

	public void click(int id) {
		View v = activity.findViewById(id);
		if (v == null)
			throw new AssertionError("no view " + id + " in " + activity.getClass().getSimpleName());
		v.performClick();
		idle();
	}

	/** The texts the screen shows, its own views and the dialog on top of it. */
	public static String texts(Activity a) {
		StringBuilder sb = new StringBuilder();
		collect(a.getWindow().getDecorView(), sb);
		// Only the latest dialog is read, and only while it is showing.
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing())
			collect(d.getWindow().getDecorView(), sb);
		return sb.toString().trim();
	}

	/** True while the screen shows a loading dialog ("Đang tải dữ liệu...", "Đang kết nối..."). */
	public static boolean loading(Activity a) {
		// A dialog counts only when its context wraps this activity and it holds the loading text
		// view.
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
			if (d.isShowing() && ((android.view.ContextThemeWrapper) d.getContext()).getBaseContext() == a
					&& d.findViewById(htg.ibeme.tienlen.R.id.text_loading) != null)
				return true;
		return false;
	}

	static void collect(View v, StringBuilder sb) {
		// Hidden subtrees are skipped; texts are trimmed, blanks left out, and each is followed by
		// " | ".
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0)
				sb.append(t.toString().trim()).append(" | ");
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
	}

	/** From the start (App.launch), logs in on the login screen with an account of the game server and returns the lobby. */
	public static htg.beme.tienlen.activity.GamesActivity login(App app, String user, String pwd) throws Exception {
		Activity login = app.waitFor(htg.beme.tienlen.activity.LoginActivity.class, 10000);
		((TextView) login.findViewById(htg.ibeme.tienlen.R.id.edt_username)).setText(user);
		((TextView) login.findViewById(htg.ibeme.tienlen.R.id.edt_password)).setText(pwd);
		app.click(htg.ibeme.tienlen.R.id.btn_login);
		return app.waitFor(htg.beme.tienlen.activity.GamesActivity.class, 10000);
	}
}
