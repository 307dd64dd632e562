/*
 * Drives HomeFragment, mostly through MainActivity's first tab, against the backend that AppTest
 * runs. It checks that the text and pictures fill in, that carousel and seckill rows are cached in
 * the app's FinalDb database, and which toast shows when a refresh fails. Tests that reshape the
 * served data with serveShopData, or that stop the shop, put it back with restoreShop in a finally
 * block, so the next test sees the normal data. The static Url.showView is shared by all tests.
 * Its first entry picks the seckill layout: the style test expects 3 to give a grid, and 1 and 2
 * to give a pager.
 */
package com.qf365.JujinShip00111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import afinal.FinalDb;

import com.google.gson.JsonArray;
import com.qf365.JujinShip00111.activity.FavorableActivity;
import com.qf365.JujinShip00111.adapter.LimitrecomFragmentAdapter;
import com.qf365.JujinShip00111.activity.MainActivity;
import com.qf365.JujinShip00111.activity.MyCollectActivity;
import com.qf365.JujinShip00111.activity.NearbyActivity;
import com.qf365.JujinShip00111.activity.TuijianDianPuActivity;
import com.qf365.JujinShip00111.activity.VibratorActivity;
import com.qf365.JujinShip00111.activity.WebDetailActivity;
import com.qf365.JujinShip00111.bean.Looppic;
import com.qf365.JujinShip00111.bean.Seckill;
import com.qf365.JujinShip00111.fragment.HomeFragment;
import com.qf365.JujinShip00111.global.Constant;
import com.qf365.JujinShip00111.global.MyApplication;
import com.qf365.JujinShip00111.global.Url;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HomeFragmentTest extends AppTest {

	@After
	public void defaultStyles() {
		// Put back to all zeros after every test, since a style left in this static field would
		// change the layout the next test builds.
		Url.showView = new int[] { 0, 0, 0 };
	}

	/**
	 * Casts the view to TextView, so an id missing from the current layout fails with a
	 * NullPointerException rather than with an assertion.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * setupActivity only brings the activity up to resumed and the home data comes later, so this
	 * waits until the first seckill title reads 秒杀1 before any test looks at the screen.
	 */
	private static MainActivity loadedHome() throws InterruptedException {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		waitFor(() -> "秒杀1".equals(text(activity, R.id.recoll1_title)));
		return activity;
	}

	private static FinalDb db() {
		// Opens the database under the same name the app uses, so the tests read the rows the app
		// cached.
		return FinalDb.create(RuntimeEnvironment.getApplication(), Constant.databaseName);
	}

	/**
	 * Beyond the text, it waits for the promotion picture and the carousel picture, which load on
	 * their own threads after the text, and then checks the cache for 3 carousel rows and 4
	 * seckill rows.
	 */
	@Test
	public void homeFillsFromBackendAndCaches() throws Exception {
		MainActivity activity = loadedHome();
		assertEquals("¥129", text(activity, R.id.recoll4_content));
		assertEquals("商品1", text(activity, R.id.jingxuantitl1));
		assertEquals("店铺3", text(activity, R.id.goodshop_ll_3_title));
		ImageView promotion = (ImageView) activity.findViewById(R.id.home_promote_img);
		ImageView carousel = (ImageView) activity.findViewById(R.id.mPlayImage);
		waitFor(() -> promotion.getDrawable() != null && carousel.getDrawable() != null);
		assertEquals(3, db().findAll(Looppic.class).size());
		// findAll orders rows by rowid, which is insertion order, so index 3 is the fourth seckill
		// item saved.
		assertEquals("秒杀4", db().findAll(Seckill.class).get(3).getName());
	}

	/**
	 * The first load fills the cache. After shop.stop() a second MainActivity must still show the
	 * cached first seckill item and first shop, and toast that the refresh failed.
	 */
	@Test
	public void homeShowsCacheWhenBackendIsDown() throws Exception {
		loadedHome();
		shop.stop();
		try {
			MainActivity activity = Robolectric.setupActivity(MainActivity.class);
			assertEquals("秒杀1", text(activity, R.id.recoll1_title));
			assertEquals("店铺1", text(activity, R.id.goodshop_ll_1_title));
			waitForToast("数据刷新失败");
		} finally {
			restoreShop(null);
		}
	}

	@Test
	public void missingOrEmptySectionKeepsTheOldCache() throws Exception {
		// With no seckill key in the served JSON the refresh fails. The empty Looppic table shows
		// the test expects nothing at all to be saved, carousel included, not just the seckill
		// part.
		serveShopData(data -> data.remove("seckill"));
		try {
			Robolectric.setupActivity(MainActivity.class);
			waitForToast("数据刷新失败");
			assertTrue(db().findAll(Looppic.class).isEmpty());
		} finally {
			restoreShop(null);
		}
		// Refills the cache with the normal data, so the next step can check that an empty seckill
		// array leaves those rows alone.
		loadedHome();
		serveShopData(data -> data.add("seckill", new JsonArray()));
		// The grid style renders an empty seckill list without failing.
		Url.showView[0] = 3;
		try {
			Robolectric.setupActivity(MainActivity.class);
			waitForToast("数据刷新失败");
			// The old 4 seckill rows and 3 carousel rows stay, so an empty list counts as a failed
			// refresh rather than a reason to clear the cache.
			assertEquals(4, db().findAll(Seckill.class).size());
			assertEquals(3, db().findAll(Looppic.class).size());
		} finally {
			restoreShop(null);
		}
	}

	/**
	 * Adds HomeFragment to a plain FragmentActivity rather than MainActivity. commit() runs later
	 * on the main looper, so the wait also covers the view not existing yet.
	 */
	@Test
	public void homeShowsInAHostWithoutItsCallbacks() throws Exception {
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
		waitFor(() -> host.findViewById(R.id.recoll1_title) != null && "秒杀1".equals(text(host, R.id.recoll1_title)));
		ImageView promotion = (ImageView) host.findViewById(R.id.home_promote_img);
		waitFor(() -> promotion.getDrawable() != null);
	}

	@Test
	public void countdownIsSetFromTheTimeServer() throws Exception {
		MainActivity activity = loadedHome();
		waitFor(() -> text(activity, R.id.count_ll_clock).length() > 0);
		// The first seckill item runs from 00:00:00 to 23:59:59, so the clock counts to its end.
		Calendar now = Calendar.getInstance();
		// Seconds from now to 23:59:59 local time. At 15:30:00, for example, 86399 - 55800 =
		// 30600, which the clock shows as 08:30:00.
		long left = 24 * 3600 - 1 - (now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60
				+ now.get(Calendar.SECOND));
		String[] shown = text(activity, R.id.count_ll_clock).split(":");
		long seconds = Long.parseLong(shown[0]) * 3600 + Long.parseLong(shown[1]) * 60 + Long.parseLong(shown[2]);
		// Five seconds of slack cover the time between the fragment setting the clock and this
		// check, plus the clock's own ticking.
		assertTrue(shown + " vs " + left, Math.abs(seconds - left) <= 5);
	}

	/**
	 * Covers each tappable area of the home page. A seckill item opens WebDetailActivity with that
	 * item's link, three buttons switch tabs, four open screens, and the last one depends on the
	 * login cookie.
	 */
	@Test
	public void tapsOpenScreensAndTabs() throws Exception {
		MainActivity activity = loadedHome();
		click(activity, R.id.recoll2);
		assertTrue(assertStarted(activity, WebDetailActivity.class).getStringExtra("link")
				.endsWith("/page/seckill2"));
		// Each pair is a view to tap and the tab index expected after the tap.
		int[][] tabs = { { R.id.search, 1 }, { R.id.more_1, 1 }, { R.id.more_3, 2 } };
		for (int[] tab : tabs) {
			// Every round starts from the home tab and waits until the button is found in the
			// activity again before tapping it.
			tabHost(activity).setCurrentTab(0);
			waitFor(() -> activity.findViewById(tab[0]) != null);
			click(activity, tab[0]);
			assertEquals(tab[1], tabHost(activity).getCurrentTab());
		}
		tabHost(activity).setCurrentTab(0);
		// Back on the home tab, it waits for the data again before tapping the screen buttons.
		waitFor(() -> "秒杀1".equals(text(activity, R.id.recoll1_title)));
		Object[][] screens = { { R.id.more_2, TuijianDianPuActivity.class }, { R.id.home_4btn_1, VibratorActivity.class },
				{ R.id.home_4btn_2, NearbyActivity.class }, { R.id.home_4btn_4, FavorableActivity.class } };
		for (Object[] screen : screens) {
			click(activity, (Integer) screen[0]);
			assertStarted(activity, (Class<?>) screen[1]);
		}
		// With no cookie set, this button toasts a login prompt and switches to tab 3 instead of
		// opening a screen.
		click(activity, R.id.home_4btn_3);
		waitForToast("亲，请您登录以后再查看！");
		assertEquals(3, tabHost(activity).getCurrentTab());
		tabHost(activity).setCurrentTab(0);
		waitFor(() -> "秒杀1".equals(text(activity, R.id.recoll1_title)));
		((MyApplication) activity.getApplication()).setCookie("JSESSIONID=1");
		click(activity, R.id.home_4btn_3);
		assertStarted(activity, MyCollectActivity.class);
	}

	/**
	 * Builds MainActivity once for each seckill style from 1 to 3. Styles 1 and 2 use the pager
	 * and are also recreated, to check that the pages come back. Style 3 uses a grid of the four
	 * items.
	 */
	@Test
	public void limitedTimeStylesShowTheSeckillItems() throws Exception {
		for (int style = 1; style <= 3; style++) {
			Url.showView[0] = style;
			// buildActivity keeps the controller, which recreate() needs, whereas setupActivity
			// returns only the activity.
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
			if (style < 3) {
				// Turning the screen makes the activity, and the pager's pages, anew.
				ViewPager pager = (ViewPager) controller.get().findViewById(R.id.mylimitrepager);
				waitFor(() -> page(pager) != null);
				controller.recreate();
			}
			// After recreate() the controller holds the new activity, so the activity is fetched
			// again here.
			MainActivity activity = controller.get();
			if (style == 3) {
				GridView grid = (GridView) activity.findViewById(R.id.gridView1_4);
				// 4 is the number of seckill items served.
				waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
				waitFor(() -> text(activity, R.id.countdown_time_4).length() > 0);
			} else {
				// The pager shows the adapter's current fragments, the first one holding the first two items.
				ViewPager pager = (ViewPager) activity.findViewById(R.id.mylimitrepager);
				waitFor(() -> page(pager) != null && "¥59".equals(price(page(pager), R.id.textView1)));
				assertEquals("¥99", price(page(pager), R.id.textView3));
				// Styles 1 and 2 show the countdown in different views.
				int clock = style == 1 ? R.id.countdown_time : R.id.countdown_1_3;
				waitFor(() -> text(activity, clock).length() > 0);
			}
		}
	}

	/**
	 * Null until the first page's fragment has built its view, which is why callers wait on it
	 * instead of asserting at once.
	 */
	private static View page(ViewPager pager) {
		return ((LimitrecomFragmentAdapter) pager.getAdapter()).getItem(0).getView();
	}

	private static String price(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void dateRules() throws Exception {
		// changDate is private, so it is reached by reflection.
		Method changDate = HomeFragment.class.getDeclaredMethod("changDate", String.class);
		changDate.setAccessible(true);
		HomeFragment home = new HomeFragment();
		// changDate keeps only the time of day: 01:02:03 gives (3600 + 120 + 3) * 1000 = 3723000
		// ms, whatever the date.
		assertEquals(3723000L, changDate.invoke(home, "2000-01-01 01:02:03"));
		assertEquals(3723000L, changDate.invoke(home, "2024-12-31 01:02:03"));
		try {
			changDate.invoke(home, "01:02:03");
			fail();
		} catch (InvocationTargetException e) {
			assertTrue(e.getCause() instanceof ParseException);
		}
		// getTime parses the full date and time in the local time zone, and gives 0 instead of
		// throwing for text it can't parse.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2000-01-01 01:02:03").getTime(),
				HomeFragment.getTime("2000-01-01 01:02:03"));
		assertEquals(0, HomeFragment.getTime("not a time"));
	}
}
