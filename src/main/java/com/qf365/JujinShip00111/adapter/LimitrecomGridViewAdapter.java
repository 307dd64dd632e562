/*
 * Backs a grid with a list of Seckill items, binding each item's name, price and picture into a
 * limitrecom_grid_item cell. The caller supplies the FinalBitmap that loads pictures by address,
 * so several adapters can share one. The list is kept by reference and read on each call, and item
 * ids are simply the positions.
 */
package com.qf365.JujinShip00111.adapter;

import afinal.FinalBitmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf365.JujinShip00111.R;
import com.qf365.JujinShip00111.bean.Seckill;

import java.util.List;

/**
 * 限时推荐布局4: one grid cell per seckill item, with its picture, name and price.
 */
public class LimitrecomGridViewAdapter extends BaseAdapter {
	private Context context;
	private FinalBitmap finalBitmap;
	private List<Seckill> list;

	public LimitrecomGridViewAdapter(Context context, FinalBitmap finalBitmap, List<Seckill> list) {
		this.context = context;
		this.finalBitmap = finalBitmap;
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
		// Reuses a recycled cell when the grid offers one, otherwise inflates a new cell against
		// the parent without attaching it; name and price are set again below, so a reused cell
		// shows no earlier item's text.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.limitrecom_grid_item, parent, false);
		Seckill seckill = list.get(position);
		((TextView) view.findViewById(R.id.grid_item_name)).setText(seckill.getName());
		((TextView) view.findViewById(R.id.grid_item_price)).setText(seckill.getPrice());
		finalBitmap.display((ImageView) view.findViewById(R.id.grid_item_img), seckill.getPicurl());
		return view;
	}
}
