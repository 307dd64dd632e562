// Stand-in for AndBase's AbOuterScrollView: a plain ScrollView.
package com.ab.view.sample;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AbOuterScrollView extends ScrollView {
	public AbOuterScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
