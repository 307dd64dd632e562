/*
 * Builds a fragment page from the shared title layout, titled 搜索, with the back view hidden
 * instead of wired to close anything.
 */
package com.qf365.JujinShip00111.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qf365.JujinShip00111.R;

/**
 * 搜索.
 */
public class SortFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_title, container, false);
		((TextView) rootView.findViewById(R.id.title_mid_text)).setText("搜索");
		// GONE, unlike INVISIBLE, also frees the back view's space in the title bar.
		rootView.findViewById(R.id.title_back).setVisibility(View.GONE);
		return rootView;
	}
}
