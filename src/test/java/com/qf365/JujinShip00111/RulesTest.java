/*
 * Tests CustomDigitalClock's countdown and Util.toMD5. The countdown runs on Robolectric's clock
 * through idleFor, and listener calls are counted in two fields that JUnit gives fresh to each
 * test.
 */
package com.qf365.JujinShip00111;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.qf365.JujinShip00111.util.Util;
import com.qf365.JujinShip00111.view.CustomDigitalClock;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RulesTest extends AppTest {
	private int fiveMinutes, ends;

	private CustomDigitalClock clock() {
		CustomDigitalClock clock = new CustomDigitalClock(Robolectric.setupActivity(Activity.class), null);
		((Activity) clock.getContext()).setContentView(clock);
		clock.setClockListener(new CustomDigitalClock.ClockListener() {
			@Override
			public void timeEnd() {
				ends++;
			}

			@Override
			public void remainFiveMinutes() {
				fiveMinutes++;
			}
		});
		return clock;
	}

	@Test
	public void countdownRunsToStartThenToEnd() throws Exception {
		CustomDigitalClock clock = clock();
		// start 10:00:00, now 09:59:55, end 10:06:30
		long start = 10 * 3600_000L;
		clock.setTime(start, start - 5000, start + 390_000);
		idleFor(0);
		// Before the start the clock counts down to the start, 5 s here. At the start it switches
		// to the 390 s left until the end.
		assertEquals("00:00:05", clock.getText().toString());
		idleFor(5000);
		assertEquals("00:06:30", clock.getText().toString());
		assertEquals(0, fiveMinutes);
		idleFor(90_000);
		// 90 s later, 300 s remain. The five-minute call comes within the next minute and fires
		// once.
		assertEquals("00:05:00", clock.getText().toString());
		idleFor(60_000);
		assertEquals(1, fiveMinutes);
		assertEquals(0, ends);
		idleFor(300_000);
		assertEquals("00:00:00", clock.getText().toString());
		assertEquals(1, fiveMinutes);
		assertEquals(1, ends);
	}

	@Test
	public void countdownAfterTheEndShowsZero() {
		CustomDigitalClock clock = clock();
		// The arguments are start, now and end, as in the first test. Now is already past the end,
		// so the clock shows zero and calls timeEnd once, with no five-minute call.
		clock.setTime(1000, 5000, 4000);
		idleFor(2000);
		assertEquals("00:00:00", clock.getText().toString());
		assertEquals(0, fiveMinutes);
		assertEquals(1, ends);
	}

	@Test
	public void md5IsLowerCaseHex() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", Util.toMD5("123456"));
		// Even empty input gives 32 lowercase hex digits.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Util.toMD5(""));
	}
}
