package com.qf365.JujinShip00111.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 限时推荐的翻页. A state pager adapter, so that when the pager's adapter is set again the pages
 * are built from the list's current fragments rather than reattached by tag.
 */
public class LimitrecomFragmentAdapter extends FragmentStatePagerAdapter {
	/**
	 * Held by reference, not copied, and its size is read through getCount.
	 */
	private List<? extends Fragment> list;

	public LimitrecomFragmentAdapter(FragmentManager fm, List<? extends Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the list's own fragment, so each fragment can serve only one page.
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
