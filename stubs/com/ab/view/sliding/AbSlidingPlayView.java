// Stand-in for AndBase's AbSlidingPlayView: a carousel of pages on a support-v4 ViewPager that
// turns by itself, with a line of page dots (the current one white) over its bottom edge.
package com.ab.view.sliding;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ab.view.listener.AbOnChangeListener;
import com.ab.view.listener.AbOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AbSlidingPlayView extends FrameLayout {
	private static final int INTERVAL = 5000;
	private final List<View> pages = new ArrayList<View>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ViewPager pager;
	private final LinearLayout dots;
	private boolean playing;
	private ScrollView parentScrollView;
	private float downX, downY;
	private AbOnChangeListener changeListener;
	private AbOnItemClickListener itemClickListener;

	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			if (pages.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
			}
			handler.postDelayed(this, INTERVAL);
		}
	};

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = pages.get(position);
				if (v.getParent() != null) {
					((ViewGroup) v.getParent()).removeView(v);
				}
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
				if (changeListener != null) {
					changeListener.onChange(position);
				}
			}
		});
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		int pad = dp(6);
		dots.setPadding(pad, pad, pad, pad);
		dots.setGravity(Gravity.CENTER);
		addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/** Adds a page (children of the view itself are added with two-arg addView). */
	@Override
	public void addView(View page) {
		pages.add(page);
		page.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int i = pages.indexOf(v);
				if (itemClickListener != null && i >= 0) {
					itemClickListener.onClick(i);
				}
			}
		});
		pager.getAdapter().notifyDataSetChanged();
		View dot = new View(getContext());
		GradientDrawable d = new GradientDrawable();
		d.setShape(GradientDrawable.OVAL);
		dot.setBackground(d);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
		lp.setMargins(dp(3), 0, dp(3), 0);
		dots.addView(dot, lp);
		showDot(pager.getCurrentItem());
	}

	public void startPlay() {
		playing = true;
		handler.removeCallbacks(turn);
		handler.postDelayed(turn, INTERVAL);
	}

	public void setPageLineHorizontalGravity(int gravity) {
		dots.setGravity(gravity | Gravity.CENTER_VERTICAL);
	}

	public void setParentScrollView(ScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	public void setOnPageChangeListener(AbOnChangeListener listener) {
		changeListener = listener;
	}

	public void setOnItemClickListener(AbOnItemClickListener listener) {
		itemClickListener = listener;
	}

	/** Keeps the parent scroll view from taking a sideways drag. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		if (parentScrollView != null) {
			if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
				downX = e.getX();
				downY = e.getY();
			} else if (e.getActionMasked() == MotionEvent.ACTION_MOVE
					&& Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
				parentScrollView.requestDisallowInterceptTouchEvent(true);
			}
		}
		return super.dispatchTouchEvent(e);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (playing) {
			startPlay();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(turn);
		super.onDetachedFromWindow();
	}

	private void showDot(int current) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			((GradientDrawable) dots.getChildAt(i).getBackground()).setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
		}
	}

	private int dp(int v) {
		return Math.round(v * getResources().getDisplayMetrics().density);
	}
}
