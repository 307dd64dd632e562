/*
 * Narrows the parent pager adapter to lists of LimitRecommendedFragment2, which still serves one
 * page per list entry.
 */
package com.qf365.JujinShip00111.adapter;

import android.support.v4.app.FragmentManager;

import com.qf365.JujinShip00111.fragment.LimitRecommendedFragment2;

import java.util.List;

/**
 * 限时推荐布局3的翻页.
 */
public class LimitrecomFragmentAdapter2 extends LimitrecomFragmentAdapter {

	public LimitrecomFragmentAdapter2(FragmentManager fm, List<LimitRecommendedFragment2> list) {
		super(fm, list);
	}
}
