/*
 * Tests logging in, both through the fourth tab of MainActivity and through LoginActivity, and the
 * member page that follows. The AppTest backend's user test has password 123456 and nickname 小明.
 * Login state lives in MyApplication: tests read isLogged and the cookie after each step, and some
 * set them directly to skip the login. loggedIn is the shared path to a filled member page. Tests
 * that replace the backend hand it back through restoreShop in a finally block.
 */
package com.qf365.JujinShip00111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qf365.JujinShip00111.activity.LoginActivity;
import com.qf365.JujinShip00111.activity.MainActivity;
import com.qf365.JujinShip00111.activity.MessageActivity;
import com.qf365.JujinShip00111.activity.ModifyActivity;
import com.qf365.JujinShip00111.activity.MyCollectActivity;
import com.qf365.JujinShip00111.activity.RegeditActivity;
import com.qf365.JujinShip00111.activity.SettingActivity;
import com.qf365.JujinShip00111.activity.YouHuiActivity;
import com.qf365.JujinShip00111.fragment.LoginFragment;
import com.qf365.JujinShip00111.fragment.MeFragment;
import com.qf365.JujinShip00111.global.MyApplication;
import com.qf365.JujinShip00111.util.Util;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginMeTest extends AppTest {

	/**
	 * Robolectric's application, cast to the app's own class, which holds the login flag and the
	 * cookie.
	 */
	private static MyApplication application() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	/**
	 * LoginFragment and LoginActivity use the same field and button ids, so this one helper serves
	 * both.
	 */
	private static void enter(Activity activity, String name, String password) {
		((EditText) activity.findViewById(R.id.login_username_ed)).setText(name);
		((EditText) activity.findViewById(R.id.login_pwd_ed)).setText(password);
		click(activity, R.id.login_log_btn);
	}

	/** Logs in on the login tab and waits for the me page with the member's data. */
	private static MainActivity loggedIn() throws InterruptedException {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		tabHost(activity).setCurrentTab(3);
		waitFor(() -> tabFragment(activity) instanceof LoginFragment);
		enter(activity, "test", "123456");
		waitFor(() -> tabFragment(activity) instanceof MeFragment);
		// The fragment swap alone is not enough, because the nickname shows only once the member's
		// data has arrived.
		waitFor(() -> "小明".equals(((TextView) activity.findViewById(R.id.fragment_me_usrname)).getText().toString()));
		return activity;
	}

	/**
	 * Steps from a five-character password, refused with a toast, to a wrong one, refused and left
	 * logged out, to the right one. The right password shows the member page, stores a JSESSIONID
	 * cookie and saves the user name in the userNP preferences.
	 */
	@Test
	public void loginTabChecksThePasswordAndShowsTheMePage() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		tabHost(activity).setCurrentTab(3);
		waitFor(() -> tabFragment(activity) instanceof LoginFragment);
		enter(activity, "test", "12345");
		waitForToast("密码不能少于六个字符");
		enter(activity, "test", "654321");
		waitForToast("登录失败，请重新登录");
		assertFalse(application().isLogged());
		enter(activity, "test", "123456");
		waitFor(() -> tabFragment(activity) instanceof MeFragment);
		assertTrue(application().isLogged());
		assertTrue(application().getCookie().startsWith("JSESSIONID="));
		assertEquals("test", activity.getSharedPreferences("userNP", Context.MODE_PRIVATE).getString("userName", null));
	}

	/**
	 * On success LoginActivity finishes itself, and a new instance's register button opens
	 * RegeditActivity.
	 */
	@Test
	public void loginActivityClosesOnSuccessAndOpensRegister() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		enter(login, "test", "123456");
		waitFor(login::isFinishing);
		assertTrue(application().getCookie().startsWith("JSESSIONID="));
		login = Robolectric.setupActivity(LoginActivity.class);
		click(login, R.id.login_regedit_btn);
		assertStarted(login, RegeditActivity.class);
	}

	@Test
	public void loginActivityTakesAnyUserNameAndAnswersWithoutACookie() throws Exception {
		serveShopData(data -> {
			// Copies the first user under a name containing + and @, characters that must survive
			// form encoding for the login to match.
			JsonObject user = data.getAsJsonArray("users").get(0).getAsJsonObject().deepCopy();
			user.addProperty("username", "tom+shop@example.com");
			data.getAsJsonArray("users").add(user);
		});
		try {
			LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
			enter(login, "tom+shop@example.com", "123456");
			waitFor(login::isFinishing);
		} finally {
			restoreShop(null);
		}
		// This backend answers every request with status 1 and sets no cookie. The test expects
		// the login to finish and the flag to be set anyway.
		HttpServer noCookie = serve(exchange -> answer(exchange, "{\"status\":\"1\"}"));
		try {
			LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
			enter(login, "test", "123456");
			waitFor(login::isFinishing);
			assertTrue(application().isLogged());
		} finally {
			restoreShop(noCookie);
		}
	}

	@Test
	public void mePageShowsTheMemberAndOpensItsScreens() throws Exception {
		MainActivity activity = loggedIn();
		ImageView head = (ImageView) activity.findViewById(R.id.me_potrait);
		View back = activity.findViewById(R.id.me_potrait_bg);
		// The defaults are captured first, so the wait can see the head picture and its background
		// replaced by the loaded ones.
		Drawable defaultHead = head.getDrawable(), defaultBack = back.getBackground();
		waitFor(() -> head.getDrawable() != defaultHead && back.getBackground() != defaultBack);
		click(activity, R.id.me_potrait_editbtn);
		// The edit screen gets the password as its MD5 digest, plus the head picture's URL and the
		// nickname.
		Intent modify = assertStarted(activity, ModifyActivity.class);
		assertEquals(Util.toMD5("123456"), modify.getStringExtra("PWD"));
		assertTrue(modify.getStringExtra("IMG").endsWith("/pic/head.png"));
		assertEquals("小明", modify.getStringExtra("NICK"));
		Object[][] screens = { { R.id.me_btn1, MyCollectActivity.class }, { R.id.me_btn2, YouHuiActivity.class },
				{ R.id.me_btn3, MessageActivity.class }, { R.id.me_btn4, SettingActivity.class } };
		for (Object[] screen : screens) {
			click(activity, (Integer) screen[0]);
			assertStarted(activity, (Class<?>) screen[1]);
		}
	}

	/**
	 * The login flag plus a cookie the backend doesn't know make MeFragment show without member
	 * data. The edit button then only toasts and starts nothing, while logout (me_btn8) still
	 * returns to the login page.
	 */
	@Test
	public void withoutTheMemberEditOnlyToastsAndLogoutStillWorks() throws Exception {
		application().setLogged(true);
		application().setCookie("JSESSIONID=unknown");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		tabHost(activity).setCurrentTab(3);
		waitFor(() -> tabFragment(activity) instanceof MeFragment);
		click(activity, R.id.me_potrait_editbtn);
		waitForToast("数据字段为空...");
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
		click(activity, R.id.me_btn8);
		waitFor(() -> tabFragment(activity) instanceof LoginFragment);
		assertFalse(application().isLogged());
	}

	@Test
	public void logoutBringsBackTheLoginPage() throws Exception {
		MainActivity activity = loggedIn();
		click(activity, R.id.me_btn8);
		waitFor(() -> tabFragment(activity) instanceof LoginFragment);
		assertFalse(application().isLogged());
		// Logout clears the cookie to an empty string, not to null.
		assertEquals("", application().getCookie());
	}
}
