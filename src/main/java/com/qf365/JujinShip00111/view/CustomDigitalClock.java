package com.qf365.JujinShip00111.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 秒杀倒计时, which tells its listener when five minutes are left and when the time is up.
 */
public class CustomDigitalClock extends CountDownTimer_2 {
	private ClockListener clockListener;

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setClockListener(ClockListener clockListener) {
		this.clockListener = clockListener;
	}

	@Override
	protected void remainFiveMinutes() {
		// Without a listener, both events pass silently.
		if (clockListener != null) {
			clockListener.remainFiveMinutes();
		}
	}

	@Override
	protected void timeEnd() {
		if (clockListener != null) {
			clockListener.timeEnd();
		}
	}

	/**
	 * Both calls come on the main thread, from the view's posted tick.
	 */
	public interface ClockListener {
		void timeEnd();

		void remainFiveMinutes();
	}
}
