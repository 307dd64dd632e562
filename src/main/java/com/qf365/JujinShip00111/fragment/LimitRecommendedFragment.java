/*
 * Builds one pager page that shows up to two flash-sale items, pairing the IMAGES and PRICES slots
 * with list items by index. Each slot's image loads the item's picture through the shared
 * FinalBitmap and, when tapped, starts WebDetailActivity with the item's particulars as the link
 * extra. The activity, FinalBitmap and list all come from the constructor; the no-argument
 * constructor gives an empty list, so no slot is bound and the null context and FinalBitmap are
 * never reached.
 */
package com.qf365.JujinShip00111.fragment;

import afinal.FinalBitmap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf365.JujinShip00111.R;
import com.qf365.JujinShip00111.activity.WebDetailActivity;
import com.qf365.JujinShip00111.bean.Seckill;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时推荐布局2的一页: two items side by side, each a picture and a price.
 */
@SuppressLint("ValidFragment")
public class LimitRecommendedFragment extends Fragment {
	private Activity context;
	private FinalBitmap finalBitmap;
	private List<Seckill> list;
	/**
	 * Slot i shows list item i, so any items after the second are not shown on this page.
	 */
	private static final int[] IMAGES = { R.id.imageView1, R.id.imageView2 };
	private static final int[] PRICES = { R.id.textView1, R.id.textView3 };

	public LimitRecommendedFragment(Activity context, FinalBitmap finalBitmap, List<Seckill> list) {
		this.context = context;
		this.finalBitmap = finalBitmap;
		this.list = list;
	}

	/** For the fragment manager, which makes the page anew, with no items, when the activity is recreated. */
	public LimitRecommendedFragment() {
		this(null, null, new ArrayList<Seckill>());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.limitrecommendeditem, null);
		// Stops at the shorter of the slots and the list: a one-item list fills only the first
		// slot and leaves the second slot's views as inflated.
		for (int i = 0; i < IMAGES.length && i < list.size(); i++) {
			final Seckill seckill = list.get(i);
			ImageView imageView = (ImageView) view.findViewById(IMAGES[i]);
			((TextView) view.findViewById(PRICES[i])).setText(seckill.getPrice());
			finalBitmap.display(imageView, seckill.getPicurl());
			// The listener captures this slot's final seckill, so each image opens its own item.
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, WebDetailActivity.class);
					i.putExtra("link", seckill.getParticulars());
					i.putExtra("title", seckill.getParticulars());
					startActivity(i);
				}
			});
		}
		return view;
	}
}
