/*
 * Loads the address in the intent's link extra into the screen's WebView, under a title bar that
 * shows the title extra and whose back view finishes the screen.
 */
package com.qf365.JujinShip00111.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.qf365.JujinShip00111.R;

/**
 * 网页详情: loads the extra "link" under the title "title".
 */
public class WebDetailActivity extends Myfinal {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_web_detail, getIntent().getStringExtra("title"));
		((WebView) findViewById(R.id.web_detail_webview)).loadUrl(getIntent().getStringExtra("link"));
	}
}
