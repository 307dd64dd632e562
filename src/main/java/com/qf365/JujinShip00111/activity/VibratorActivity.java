/*
 * Shows the shared activity_title layout with 摇一摇 in its title bar; tapping the back view finishes
 * the activity.
 */
package com.qf365.JujinShip00111.activity;

import android.os.Bundle;

import com.qf365.JujinShip00111.R;

/**
 * 摇一摇.
 */
public class VibratorActivity extends Myfinal {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_title, "摇一摇");
	}
}
