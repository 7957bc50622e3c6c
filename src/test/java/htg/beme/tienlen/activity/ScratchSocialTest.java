package htg.beme.tienlen.activity;

import static org.junit.Assert.*;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.Callable;

import htg.beme.tienlen.App;
import htg.beme.tienlen.BemConfig;
import htg.ibeme.tienlen.R;
import stubserver.AccountServices;
import stubserver.SocialServices;

@RunWith(RobolectricTestRunner.class)
public class ScratchSocialTest {
	App app;

	@Test
	public void deleteAndClear() throws Exception {
		App.servers();
		App.game.addAccount("xoa1", "mk", 100000, 1);
		App.game.addAccount("xoa2", "mk", 100000, 2);
		AccountServices.friends.put("xoa1", new Vector<String>(Arrays.asList("xoa2")));
		SocialServices.Mail m = new SocialServices.Mail(); m.id = 999; m.sender = "xoa2@xoa2"; m.title = "t"; m.message = "m"; m.date = "01/01/2014 10:00"; m.read = true;
		SocialServices.mails.put("xoa1", new Vector<SocialServices.Mail>(Arrays.asList(m)));
		app = App.launch();
		App.login(app, "xoa1", "mk");
		app.click(R.id.btn_chat);
		final Friend2Activity f = app.waitFor(Friend2Activity.class, 10000);
		app.until(new Callable<Boolean>() { public Boolean call() { return ((ListView) f.findViewById(R.id.friend_scrollView)).getChildCount() == 1; } }, 10000);
		app.click(R.id.deleteFriend);
		app.until(new Callable<Boolean>() { public Boolean call() { return ((ListView) f.findViewById(R.id.friend_scrollView)).getChildCount() == 0; } }, 10000);
		assertEquals(0, AccountServices.friends.get("xoa1").size());
		System.out.println("AFTERDEL " + App.texts(f));
		app.click(R.id.tab_mail);
		app.until(new Callable<Boolean>() { public Boolean call() { return ((ListView) f.findViewById(R.id.mail_scrollView)).getChildCount() == 1; } }, 10000);
		app.click(R.id.clear);
		app.until(new Callable<Boolean>() { public Boolean call() { return ((ListView) f.findViewById(R.id.mail_scrollView)).getChildCount() == 0; } }, 10000);
		assertEquals(0, SocialServices.mails.get("xoa1").size());
		System.out.println("AFTERCLR " + App.texts(f));
	}

	@Test
	public void fbFriends() throws Exception {
		App.servers();
		BemConfig.hasFaceBook = true;
		App.game.addAccount("fb555", "mk", 100000, 2);
		app = App.launch();
		app.waitFor(LoginActivity.class, 10000);
		app.click(R.id.btn_try);
		app.waitFor(GamesActivity.class, 10000);
		app.click(R.id.btn_chat);
		final Friend2Activity f = app.waitFor(Friend2Activity.class, 10000);
		app.click(R.id.tab_fb_friend);
		app.until(new Callable<Boolean>() { public Boolean call() { return ((ListView) f.findViewById(R.id.friend_scrollView_fb)).getChildCount() >= 1; } }, 10000);
		System.out.println("FBTAB " + App.texts(f));
		BemConfig.hasFaceBook = false;
	}
}
