/*
 * Runs the same countdown as CountDownTimer_2 with no overrides, so its five-minute and end hooks
 * do nothing.
 */
package com.qf365.JujinShip00111.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 限时推荐布局3里每个商品的倒计时.
 */
public class CountDownTimer_3 extends CountDownTimer_2 {

	public CountDownTimer_3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
