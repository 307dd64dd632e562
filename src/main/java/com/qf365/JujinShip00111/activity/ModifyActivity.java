/*
 * Shows the profile-edit screen under the title 修改资料, filling its head picture and nickname from
 * the starting intent's extras.
 */
package com.qf365.JujinShip00111.activity;

import afinal.FinalBitmap;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf365.JujinShip00111.R;

/**
 * 修改资料: shows the head picture "IMG" and the nickname "NICK".
 */
public class ModifyActivity extends Myfinal {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_modify, "修改资料");
		// setAbContentView must run first so findViewById can find modify_img; FinalBitmap then
		// displays the picture at the address in the IMG extra.
		FinalBitmap.create(this).display((ImageView) findViewById(R.id.modify_img), getIntent().getStringExtra("IMG"));
		((TextView) findViewById(R.id.modify_nick)).setText(getIntent().getStringExtra("NICK"));
	}
}
