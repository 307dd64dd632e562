package com.qf365.JujinShip00111;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.qf365.JujinShip00111.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeFragmentTest extends AppTest {

	@Test
	public void homeLoads() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		final TextView title = (TextView) activity.findViewById(R.id.recoll1_title);
		waitFor(() -> "秒杀1".equals(title.getText().toString()));
		final TextView clock = (TextView) activity.findViewById(R.id.count_ll_clock);
		waitFor(() -> clock.getText().length() > 0);
		System.out.println("CLOCK " + clock.getText());
	}
}
