/*
 * Backs a list with Promotion items, each row a promote_item view that shows only the item's
 * picture. The adapter makes its own FinalBitmap from the context to load the pictures. The list
 * is kept by reference and read on each call, and item ids are the positions.
 */
package com.qf365.JujinShip00111.adapter;

import afinal.FinalBitmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qf365.JujinShip00111.R;
import com.qf365.JujinShip00111.bean.Promotion;

import java.util.List;

/**
 * 促销列表: one row per promotion, with its picture.
 */
public class PromoteAdapter extends BaseAdapter {
	private Context context;
	private FinalBitmap finalBitmap;
	private List<Promotion> list;

	public PromoteAdapter(Context context, List<Promotion> list) {
		this.context = context;
		// Unlike LimitrecomGridViewAdapter, which is handed a FinalBitmap, each PromoteAdapter
		// creates its own.
		this.finalBitmap = FinalBitmap.create(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when given one; inflating with the parent and false gives the row
		// the list's layout params without adding it to the list.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.promote_item, parent, false);
		finalBitmap.display((ImageView) view.findViewById(R.id.promote_item_img), list.get(position).getPicurl());
		return view;
	}
}
