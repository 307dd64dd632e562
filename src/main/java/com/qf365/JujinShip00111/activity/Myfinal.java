package com.qf365.JujinShip00111.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.qf365.JujinShip00111.R;

/**
 * 界面的基类.
 */
public class Myfinal extends Activity {

	/**
	 * Sets only the layout, with no title bar wiring.
	 */
	public void setAbContentView(int layoutResID) {
		setContentView(layoutResID);
	}

	/** Sets the layout and the title of its title bar, whose back closes the screen. */
	public void setAbContentView(int layoutResID, String title) {
		// The layout must contain title_mid_text and title_back, since both are looked up right
		// after it is set.
		setAbContentView(layoutResID);
		((TextView) findViewById(R.id.title_mid_text)).setText(title);
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
