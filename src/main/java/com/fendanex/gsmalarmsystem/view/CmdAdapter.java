/*
 * Renders each CmdBean as a text cell whose background shows whether it is selected. Selection
 * lives in the public isSelected list, one flag per item, filled with false in the constructor.
 * Callers set the flags and then call notifyDataSetChanged, as FangquAttrActivity.select does.
 */
package com.fendanex.gsmalarmsystem.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.model.CmdBean;
import com.selbenix.gsmalarmsystem.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of command names; the selected cell has its own colour.
 */
public class CmdAdapter extends BaseAdapter {
	private Context context;
	private List<CmdBean> datas;
	/**
	 * Must keep one entry per item, since getView reads it at every position; it is sized only
	 * once, in the constructor.
	 */
	public List<Boolean> isSelected = new ArrayList<Boolean>();

	public CmdAdapter(Context context, List<CmdBean> datas) {
		this.context = context;
		this.datas = datas;
		for (int i = 0; i < datas.size(); i++) {
			isSelected.add(false);
		}
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public CmdBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cmd_item, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_cmd);
		tv.setText(datas.get(position).getName());
		tv.setBackgroundResource(isSelected.get(position) ? R.color.cmd_selected : R.color.cmd_normal);
		return convertView;
	}
}
