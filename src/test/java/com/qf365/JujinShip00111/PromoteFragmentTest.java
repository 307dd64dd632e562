/*
 * Tests paging in the promotions tab's XListView against the AppTest backend. The first page holds
 * 3 promotions and the next pages hold 3 and 1, after which a toast says there is no more. idleFor
 * moves Robolectric's clock past the fragment's two-second delay before each request, and waitFor
 * then waits for the rows to arrive.
 */
package com.qf365.JujinShip00111;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.qf365.JujinShip00111.activity.MainActivity;
import com.qf365.JujinShip00111.activity.WebDetailActivity;
import com.qf365.JujinShip00111.view.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PromoteFragmentTest extends AppTest {

	/** The promotions listed, less the header and footer rows. */
	private static int rows(XListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getCount() - 2;
	}

	/** Taps the footer; the fragment asks for the next page two seconds later. */
	private static void loadMore(XListView list) {
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		idleFor(2000);
	}

	/** Opens the 促销 tab and waits for its first page. */
	private static XListView promotions(MainActivity activity) throws InterruptedException {
		tabHost(activity).setCurrentTab(2);
		waitFor(() -> activity.findViewById(R.id.xListView) != null);
		XListView list = (XListView) activity.findViewById(R.id.xListView);
		idleFor(2000);
		waitFor(() -> rows(list) == 3);
		loadMore(list);
		// promotions() returns with two pages loaded, 6 rows.
		waitFor(() -> rows(list) == 6);
		return list;
	}

	@Test
	public void promotionsPageAndOpen() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		XListView list = promotions(activity);
		loadMore(list);
		waitFor(() -> rows(list) == 7);
		loadMore(list);
		waitForToast("已无更多数据...");
		// Position 2 is the second promotion, because the header takes position 0.
		list.performItemClick(null, 2, 0);
		assertTrue(assertStarted(activity, WebDetailActivity.class).getStringExtra("link").endsWith("/page/promo2"));
	}

	@Test
	public void failedLoadMoreLeavesItemsOpenAndIsAskedAgain() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		XListView list = promotions(activity);
		shop.stop();
		try {
			loadMore(list);
			// The tap is repeated inside the wait until an item opens a screen, which shows the
			// rows stay tappable after the failed load.
			waitFor(() -> {
				list.performItemClick(null, 1, 0);
				return shadowOf(activity).getNextStartedActivity() != null;
			});
		} finally {
			restoreShop(null);
		}
		// Once the shop is back, the next load gives 7 rows, so the failed page is asked for again
		// rather than skipped.
		loadMore(list);
		waitFor(() -> rows(list) == 7);
	}

	@Test
	public void pullingDownRefreshesToTheFirstPage() throws Exception {
		XListView list = promotions(Robolectric.setupActivity(MainActivity.class));
		// Drags from y 5 to y 400 and releases, a pull past the header that starts a refresh back
		// to the first page.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 400, 0));
		idleFor(2000);
		waitFor(() -> rows(list) == 3);
	}
}
