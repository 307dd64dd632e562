/*
 * Checks MainActivity's tab bar: the four tab labels, which fragment the search and fourth tabs
 * show, and how MyApplication's login flag and cookie choose between the login and member pages.
 * It also checks that the back key needs two presses to exit.
 */
package com.qf365.JujinShip00111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qf365.JujinShip00111.activity.MainActivity;
import com.qf365.JujinShip00111.activity.SettingActivity;
import com.qf365.JujinShip00111.fragment.LoginFragment;
import com.qf365.JujinShip00111.fragment.MeFragment;
import com.qf365.JujinShip00111.fragment.SortFragment;
import com.qf365.JujinShip00111.global.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

	@Test
	public void startShowsTheTabsWithTheLoginPageWhenLoggedOut() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Robolectric's TabHost holds the tab indicators itself, after its content.
		ViewGroup tabs = tabHost(activity);
		String[] titles = { "首页", "搜索", "促销", "我的" };
		// One child for the content plus one per tab, so the labels start at index 1.
		assertEquals(titles.length + 1, tabs.getChildCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) tabs.getChildAt(i + 1).findViewById(R.id.tv_icon)).getText());
		}
		tabHost(activity).setCurrentTab(1);
		waitFor(() -> tabFragment(activity) instanceof SortFragment);
		assertEquals("搜索", ((TextView) activity.findViewById(R.id.title_mid_text)).getText());
		tabHost(activity).setCurrentTab(3);
		waitFor(() -> tabFragment(activity) instanceof LoginFragment);
	}

	@Test
	public void fourthTabIsTheMePageWithALoginAndACookie() throws Exception {
		// Both the flag and a cookie are set before the activity is built, so the fourth tab shows
		// MeFragment.
		MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
		application.setLogged(true);
		application.setCookie("JSESSIONID=1");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		tabHost(activity).setCurrentTab(3);
		waitFor(() -> tabFragment(activity) instanceof MeFragment);
	}

	@Test
	public void secondBackPressExits() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// A second activity is opened so the test can see the exit close it too.
		Activity other = Robolectric.setupActivity(SettingActivity.class);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The first press only toasts. The second, made straight after it, finishes both
		// MainActivity and the other open activity.
		assertEquals("再按一次点击退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
		assertTrue(other.isFinishing());
	}
}
