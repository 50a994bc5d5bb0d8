/*
 * Shows one row per internet-number slot and drives the alarm device by SMS: each row can set,
 * query or clear its slot. Set and clear also mirror the change in a local DBHelper table. Rows
 * exist only for the device names "7016G" and "8218G", two each; any other name leaves the list
 * empty. Each command starts with the stored password and goes to the stored device number, using
 * prefix 3, or 4 for "8218G".
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.YuJingHaoMaBean;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.CusListView;
import com.selbenix.gsmalarmsystem.R;

import java.util.ArrayList;

public class InternetActivity extends BaseActivity implements View.OnClickListener {

	private Button btnBack;
	private TextView tvTitle;
	private CusListView lv;
	/**
	 * Saved slot records for this user; reloaded after each set or delete, so later row fills use
	 * the latest records.
	 */
	private ArrayList<YuJingHaoMaBean> mBeans;
	private SharedPreferences preferences;
	private SMS sms;
	private String deviceName;
	/**
	 * Row count for the list; it stays 0 unless initData recognises the device name.
	 */
	private int size =0;
	
	void setTypeface(){
		preferences = getSharedPreferences("config.xml",
				 MODE_PRIVATE);
		int language = preferences
				.getInt("language",GSMConfig.GSM_SIMPLIFIED_CHINESE);
		// language 3 uses the Cyrillic font
        if(language==GSMConfig.GSM_RUSSIAN){    
        	Typeface mTypeface = Typeface.createFromAsset(getAssets(), "fonts/CYRIL1.ttf");
        	btnBack.setTypeface(mTypeface);
        	tvTitle.setTypeface(mTypeface);
        }else{
        	btnBack.setTypeface(Typeface.DEFAULT);
        	tvTitle.setTypeface(Typeface.DEFAULT);
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operate);
		// Must be loaded before findViews, which builds the SMS sender from device_number.
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		findViews();
		initData();
	}

	private void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_internet));
		lv = (CusListView) findViewById(R.id.lv);
		sms = new SMS(this, preferences.getString("device_number", ""));
		setTypeface();
	}

	private void initData() {
		
		YuJingHaoMaBean bean = new YuJingHaoMaBean();
		// The query key carries isMes "3" and the current user name, the same pair the row buttons
		// use when saving and deleting.
		bean.setIsMes("3");
		bean.setUsername(preferences.getString("user_name", ""));
		mBeans = DBHelper.getInstance(this).queryYuJingHaoMa(bean);
		deviceName = preferences.getString("device_name", "");
		if("7016G".equals(deviceName)||"8218G".equals(deviceName)){
			size = 2;
		}
		lv.setAdapter(new adapter());

	}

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
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is ignored, so each redraw also
			// re-reads the password, the language and the saved numbers.
			LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(
					R.layout.operate_item, null);
			final String password = preferences.getString("password", "");
			
			// positionNew is the 1-based slot shown in the hint. The device slot code is
			// positionNew + 6, so rows 0 and 1 address codes 7 and 8.
			final int positionNew = position + 1;

			final EditText et = (EditText) ll.findViewById(R.id.et_number);

			preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
			int language = preferences.getInt("language",GSMConfig.GSM_SIMPLIFIED_CHINESE);

			if (language == GSMConfig.GSM_RUSSIAN) {
				Typeface mTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/CYRIL1.ttf");
				et.setTypeface(mTypeface);
			} else {
				et.setTypeface(Typeface.DEFAULT);
			}
			et.setHint(String.format(getResources().getString(R.string.plaase_input_internet_number), positionNew));

			final ImageButton btnSetting = (ImageButton) ll
					.findViewById(R.id.btn_setting);
			final ImageButton btnSearch = (ImageButton) ll
					.findViewById(R.id.btn_search);
			final ImageButton btnDelete = (ImageButton) ll
					.findViewById(R.id.btn_delete);

			// Saved records store the 0-based position as their index, so row 0 is filled from the
			// record with index "0"; the first match wins.
			for (int i = 0; i < mBeans.size(); i++) {
				if ((position + "").equals(mBeans.get(i).getIndex())) {
					et.setText(mBeans.get(i).getTel());
					break;
				}

			}

			btnSetting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (TextUtils.isEmpty(et.getText().toString().trim())) {
						Toast.makeText(InternetActivity.this,
								String.format(getResources().getString(R.string.plaase_input_internet_number), positionNew), Toast.LENGTH_SHORT).show();
					} else {
						String prefix = "3";
						if("8218G".equals(deviceName)){
							prefix = "4";
						}
						// Example with password "1234" and number "12345" on row 0: "1234" + "3" +
						// 7 + "12345" + "#" gives "12343712345#". On an "8218G", prefix 4 gives
						// "12344712345#".
						sms.sendSMS(password + prefix + (positionNew + 6) + et.getText().toString().trim() + "#");

						YuJingHaoMaBean bean = new YuJingHaoMaBean();
						bean.setIsMes("3");
						bean.setUsername(preferences.getString("user_name", ""));
						bean.setIndex(position + "");
						bean.setTel(et.getText().toString().trim());
						bean.setDevicetitle(preferences.getString("device_name", ""));
						// The record is stored right after the SMS is handed off, without waiting
						// for any reply from the device.
						DBHelper.getInstance(InternetActivity.this).insertYuJingHaoMa(bean);
						mBeans = DBHelper.getInstance(InternetActivity.this).queryYuJingHaoMa(bean);
					}
				}
			});
			btnSearch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String prefix = "30";
					if("8218G".equals(deviceName)){
						prefix = "40";
					}
					// The query code is padded to two digits. With only two rows it is always 7 or
					// 8, so row 0 with password "1234" sends "1234" + "30" + "07" + "#" =
					// "12343007#".
					String tempPosition = (positionNew + 6)+"";
					if( (positionNew + 6) < 10)
						tempPosition = "0" + (positionNew + 6);
					sms.sendSMS(password + prefix	+tempPosition+"#");
				}
			});
			btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String prefix = "3";
					if("8218G".equals(deviceName)){
						prefix = "4";
					}
					// Clear sends the prefix and code with no number, for example "123437#" for
					// row 0 with password "1234". It then blanks the field and deletes the saved
					// record for this user and index.
					sms.sendSMS(password + prefix + (positionNew + 6) + "#");
					YuJingHaoMaBean bean = new YuJingHaoMaBean();
					et.setText("");
					bean.setIsMes("3");
					bean.setUsername(preferences.getString("user_name", ""));
					bean.setIndex(position + "");
					DBHelper.getInstance(InternetActivity.this).deleteYuJingHaoMa(bean);
					mBeans = DBHelper.getInstance(InternetActivity.this).queryYuJingHaoMa(bean);
				}
			});

			return ll;
		}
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
}
