/*
 * Shows the accounts in a list, one row per UserBean in the given order. The row icon is found by
 * matching the account's model name against GSMConfig.listName and taking the icon at the same
 * index in GSMConfig.listIcon.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.selbenix.gsmalarmsystem.R;

import java.util.Arrays;
import java.util.List;

/**
 * Account rows: model icon, user name and device number.
 */
public class ChooseUserAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, so a caller that changes this list must call notifyDataSetChanged for the
	 * rows to follow.
	 */
	private List<UserBean> users;

	public ChooseUserAdapter(Context context, List<UserBean> users) {
		this.context = context;
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public UserBean getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_user_item, parent, false);
		}
		UserBean user = users.get(position);
		// indexOf returns -1 when the model name is not in the list or is null; Math.max turns
		// that into 0, so such an account shows the first model's icon.
		int model = Arrays.asList(GSMConfig.listName).indexOf(user.getDevicetitle());
		((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(GSMConfig.listIcon[Math.max(model, 0)]);
		((TextView) convertView.findViewById(R.id.tv_user_name)).setText(user.getUsername());
		((TextView) convertView.findViewById(R.id.tv_device_number)).setText(user.getDevicetel());
		return convertView;
	}
}
