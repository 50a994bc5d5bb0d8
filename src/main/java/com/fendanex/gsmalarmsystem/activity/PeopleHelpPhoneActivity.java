/*
 * Lets the user set, query and clear numbered help phone entries on the alarm device by SMS, and
 * mirrors each set or cleared entry in the local database. onCreate opens config.xml. findViews
 * then builds the SMS sender from the stored device number. initData loads this user's saved
 * entries of type "2" and picks the row count. Each row's three buttons build a text command from
 * the stored password and the row position, update the database and reload mBeans.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.YuJingHaoMaBean;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.CusListView;
import com.selbenix.gsmalarmsystem.R;

import java.util.ArrayList;

public class PeopleHelpPhoneActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnBack;
	private TextView tvTitle;
	private CusListView lv;
	private SMS sms;
	private SharedPreferences preferences;
	/**
	 * Number of list rows. It stays 0 unless initData finds the device name "8218G", which sets it
	 * to 3.
	 */
	private int size = 0;
	/**
	 * Saved entries for this user, matched to rows by their index string. A fresh query replaces
	 * it after each set or delete.
	 */
	private ArrayList<YuJingHaoMaBean> mBeans;
	private String deviceName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operate);
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		findViews();
		initData();
	}

	private void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_people_help));
		lv = (CusListView) findViewById(R.id.lv);
		sms = new SMS(PeopleHelpPhoneActivity.this,
				preferences.getString("device_number", ""));
	}

	/**
	 * The query bean carries only type "2" and the user name, so those are the filter fields.
	 * mBeans must be loaded before the adapter is attached, because getView reads it.
	 */
	private void initData() {
		YuJingHaoMaBean bean = new YuJingHaoMaBean();
		bean.setIsMes("2");
		bean.setUsername(preferences.getString("user_name", ""));
		mBeans = DBHelper.getInstance(PeopleHelpPhoneActivity.this)
				.queryYuJingHaoMa(bean);
		deviceName = preferences.getString("device_name", "");
		// Any other device name leaves size at 0, so the adapter reports no rows.
		if ("8218G".equals(deviceName)) {
			size = 3;
		}
		lv.setAdapter(new adapter());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Serves size rows with no backing item objects. Each row's text comes from mBeans, and its
	 * button actions use the row position captured when the row is built.
	 */
	class adapter extends BaseAdapter {
		@Override
		public int getCount() {
			return size;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LinearLayout itemView = (LinearLayout) getLayoutInflater().inflate(
					R.layout.operate_item, null);
			final EditText et = (EditText) itemView
					.findViewById(R.id.et_number);
			// The hint is numbered from 1, so position 0 shows entry 1.
			et.setHint(String.format(
					getResources().getString(R.string.please_input_people_help_phone),
					position+1));
			ImageButton btnSetting = (ImageButton) itemView
					.findViewById(R.id.btn_setting);
			ImageButton btnSearch = (ImageButton) itemView
					.findViewById(R.id.btn_search);
			ImageButton btnDelete = (ImageButton) itemView
					.findViewById(R.id.btn_delete);
			// The password is read once per row build and shared by all three buttons of that row.
			final String password = preferences.getString("password",
					"");

			// Fills the field with the first saved entry whose index equals this position as a
			// string; for example, position 2 matches index "2". With no match the field stays
			// empty.
			for (int i = 0; i < mBeans.size(); i++) {
				if ((position + "").equals(mBeans.get(i).getIndex())) {
					et.setText(mBeans.get(i).getTel());
					break;
				}
			}

			btnSetting.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Blank or whitespace-only input only shows the numbered prompt; nothing is
					// sent or saved.
					if (TextUtils.isEmpty(et.getText().toString().trim())) {
						Toast.makeText(
								PeopleHelpPhoneActivity.this,
								String.format(
										getResources()
												.getString(
														R.string.please_input_people_help_phone),
										position + 1), Toast.LENGTH_SHORT)
								.show();
					} else {
						// The command is the password, "3", position plus 7, the trimmed number
						// and "#". For example, password "1234", position 1 and number "5550100"
						// send "1234385550100#".
						sms.sendSMS(password + "3" + (position + 7)
								+ et.getText().toString().trim() + "#");
						YuJingHaoMaBean bean = new YuJingHaoMaBean();
						bean.setIsMes("2");
						bean.setUsername(preferences.getString("user_name", ""));
						bean.setIndex(position + "");
						bean.setTel(et.getText().toString().trim());
						bean.setDevicetitle(preferences.getString("device_name", ""));
						DBHelper.getInstance(PeopleHelpPhoneActivity.this).insertYuJingHaoMa(
								bean);
						// Reloading mBeans does not redraw the list. Other rows see the new data
						// only when they are built again.
						mBeans = DBHelper.getInstance(PeopleHelpPhoneActivity.this).queryYuJingHaoMa(bean);
					}
				}
			});
			btnSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A query is sent only for device "8218G". Rows exist only for that device, so
					// every row shown passes this check.
					if ("8218G".equals(deviceName)) {
						String param = ( position+7) + "";
						// Here position is 0 to 2, so position+7 is 7 to 9 and always gets a
						// leading zero. Position 0 sends the password, then "30", "07" and "#".
						if (position+7 < 10) {
							param = "0" + (position+7);
						}
						sms.sendSMS(password + "30" + param + "#");
					}
				}
			});
			btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends the set-command prefix with no number, e.g. "123437#" for position 0
					// with password "1234". It then clears the field and removes the saved entry
					// matched by type, user name and index.
					sms.sendSMS(password + "3" + (position+7) + "#");
					YuJingHaoMaBean bean = new YuJingHaoMaBean();
					et.setText("");
					bean.setIsMes("2");
					bean.setUsername(preferences.getString("user_name", ""));
					bean.setIndex(position + "");
					DBHelper.getInstance(PeopleHelpPhoneActivity.this).deleteYuJingHaoMa(
							bean);
					mBeans = DBHelper.getInstance(PeopleHelpPhoneActivity.this).queryYuJingHaoMa(bean);
				}
			});
			return itemView;
		}
	}

}
