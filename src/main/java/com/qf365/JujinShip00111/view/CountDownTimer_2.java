package com.qf365.JujinShip00111.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时: shows the time left as HH:mm:ss, to the start while now is before it, then to the end,
 * and 00:00:00 after the end. Times are milliseconds since midnight.
 */
public class CountDownTimer_2 extends TextView {
	private static final long FIVE_MINUTES = 5 * 60 * 1000;
	private long startTime, endTime;
	/** now at setTime, and the uptime it was taken at. */
	private long nowTime, setAt;
	private boolean fiveMinutesTold;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// Time runs on from the uptime clock, so changing the device clock after setTime does
			// not move it.
			long now = nowTime + SystemClock.uptimeMillis() - setAt;
			// For example, with start 36,000,000 and now 35,400,000, 600,000 ms are left, shown as
			// 00:10:00.
			long left = now < startTime ? startTime - now : Math.max(endTime - now, 0);
			setText(format(left));
			// 00:00:00 is shown first, and no further tick is posted.
			if (now >= endTime) {
				timeEnd();
				return;
			}
			// Fires only after the start, and once per setTime.
			if (now >= startTime && left <= FIVE_MINUTES && !fiveMinutesTold) {
				fiveMinutesTold = true;
				remainFiveMinutes();
			}
			postDelayed(this, 1000);
		}
	};

	public CountDownTimer_2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** May be called from any thread: it only posts to the view. */
	public void setTime(final long startTime, final long nowTime, final long endTime) {
		post(new Runnable() {
			@Override
			public void run() {
				// Drops any pending tick so that two loops never run together.
				removeCallbacks(tick);
				CountDownTimer_2.this.startTime = startTime;
				CountDownTimer_2.this.nowTime = nowTime;
				CountDownTimer_2.this.endTime = endTime;
				setAt = SystemClock.uptimeMillis();
				fiveMinutesTold = false;
				tick.run();
			}
		});
	}

	protected void remainFiveMinutes() {
	}

	protected void timeEnd() {
	}

	private static String format(long millis) {
		long seconds = millis / 1000;
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
