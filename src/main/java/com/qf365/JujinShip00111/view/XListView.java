/*
 * A ListView with a header row that is always present and a footer row that is added on demand,
 * both plain centred TextViews whose texts update rebuilds from the refreshing and loading flags
 * and the last refresh time. A downward drag, released while the first row is showing and longer
 * than the header's height, sets refreshing and calls onRefresh; tapping the footer sets loading
 * and calls onLoadMore. Each flag stays set until the caller clears it with stopRefresh or
 * stopLoadMore, which blocks a second refresh or load in the meantime.
 */
package com.qf365.JujinShip00111.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、点击加载更多的列表. Its one header row shows the refresh state and time; with
 * setPullLoadEnable(true) a footer row loads more when tapped.
 */
public class XListView extends ListView {
	private IXListViewListener listener;
	private TextView header, footer;
	private String refreshTime;
	private boolean refreshing, loading, footerAdded;
	private float downY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = row(context);
		// Passing false makes the header non-selectable, so it is not treated as a clickable list
		// item.
		addHeaderView(header, null, false);
		footer = row(context);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loading check makes repeated taps do nothing until stopLoadMore runs, and
				// with no listener set a tap does nothing at all.
				if (!loading && listener != null) {
					startLoadMore();
					listener.onLoadMore();
				}
			}
		});
		// Sets the first texts, so both rows have text before any state changes.
		update();
	}

	private static TextView row(Context context) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, 24, 0, 24);
		return row;
	}

	private void update() {
		header.setText((refreshing ? "正在刷新..." : "下拉刷新")
				+ (refreshTime == null ? "" : "\n最后更新: " + refreshTime));
		footer.setText(loading ? "正在加载..." : "查看更多");
	}

	public void setPullLoadEnable(boolean enable) {
		// footerAdded stops the footer from being added twice or removed when it was never added.
		if (enable && !footerAdded) {
			addFooterView(footer, null, false);
		} else if (!enable && footerAdded) {
			removeFooterView(footer);
		}
		footerAdded = enable;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/** Shows the footer loading, without calling the listener. */
	public void startLoadMore() {
		loading = true;
		update();
	}

	public void stopRefresh() {
		refreshing = false;
		update();
	}

	public void stopLoadMore() {
		loading = false;
		update();
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
		update();
	}

	/** Pulling the list down at its top refreshes it. */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Example: with a 60-pixel header, pressing at y 300 and releasing at y 380 while the
		// first row shows is an 80-pixel pull, more than 60, so it refreshes; a 50-pixel pull does
		// not.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
				&& ev.getRawY() - downY > header.getHeight() && !refreshing && listener != null) {
			refreshing = true;
			update();
			listener.onRefresh();
		}
		// The event still goes to ListView, so scrolling and item clicks keep working during a
		// pull.
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
