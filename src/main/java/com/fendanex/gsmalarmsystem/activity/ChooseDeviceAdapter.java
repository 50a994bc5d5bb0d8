/*
 * Feeds a list or popup with one row per model, pairing names[i] with icons[i]; getItem returns
 * the name, and the position doubles as the item id.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbenix.gsmalarmsystem.R;

/**
 * Rows of the device model popup: icon and model name.
 */
public class ChooseDeviceAdapter extends BaseAdapter {
	private Context context;
	private String[] names;
	/**
	 * Must be at least as long as names, because getCount uses names.length and getView indexes
	 * icons with the same position.
	 */
	private int[] icons;

	public ChooseDeviceAdapter(Context context, String[] names, int[] icons) {
		this.context = context;
		this.names = names;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public String getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when given; both views are set again every time, so a reused
		// row never keeps the previous model.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_device_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(icons[position]);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(names[position]);
		return convertView;
	}
}
