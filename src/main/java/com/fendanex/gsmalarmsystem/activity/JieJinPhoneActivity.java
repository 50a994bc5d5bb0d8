/*
 * Lists numbered alarm-phone slots for the current device and lets the user set, query or clear
 * each one by text message. onCreate loads the layout and preferences. findViews binds the views
 * and builds the SMS sender from the stored device number. initData reads the saved records, picks
 * the row count from the device name and then attaches the adapter. Each row's buttons send a
 * command built from the stored password and the slot number, then write the change to the
 * database and reload mBeans so rows drawn later show it.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * 接警号码设置
 * 
 */
public class JieJinPhoneActivity extends BaseActivity implements OnClickListener {
	/** 返回按钮 */
	private Button btnBack;
	/** 列表 */
	private CusListView lv;
	/** 设备名称 */
	private String deviceName;

	/**
	 * Saved numbers for the current user with the isMes flag "1"; getView matches each row to the
	 * entry whose index equals the zero-based row position.
	 */
	private ArrayList<YuJingHaoMaBean> mBeans;

	/**
	 * Number of rows the adapter reports; it stays 0, giving an empty list, when the device name
	 * matches none of the names checked in initData.
	 */
	private int size = 0;
	
	private SharedPreferences preferences;
	/** 标题 */
	private TextView tvTitle;
	/** 短信类 */
	private SMS sms;
	
	/**
	 * Reads the language setting each time it runs; btnBack and tvTitle must already be bound, so
	 * findViews calls it last.
	 */
	void setTypeface(){
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		int language = preferences.getInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE);
		// language 3 uses the Cyrillic font
		if(language == GSMConfig.GSM_RUSSIAN){
			Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/CYRIL1.ttf");
			btnBack.setTypeface(typeFace);
			tvTitle.setTypeface(typeFace);
		}else{
			btnBack.setTypeface(Typeface.DEFAULT);
			tvTitle.setTypeface(Typeface.DEFAULT);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_operate);
		// Must be loaded before findViews, which reads "device_number" from it to create the SMS
		// sender.
		preferences  = getSharedPreferences("config.xml", MODE_PRIVATE);
		findViews();
		initData();
	}

	private void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_jiejing_phoneNumber));
		lv = (CusListView) findViewById(R.id.lv);
		sms = new SMS(this, preferences.getString("device_number", ""));
		setTypeface();
	}

	private void initData() {
		YuJingHaoMaBean bean = new YuJingHaoMaBean();
		// "1" keeps these records apart from the ones JieJinSMSActivity stores with "0".
		bean.setIsMes("1");
		bean.setUsername(preferences.getString("user_name", ""));
		mBeans = DBHelper.getInstance(this).queryYuJingHaoMa(bean);

		deviceName = preferences.getString("device_name", "");
		// For example "G11" gives six rows and "6120G" gives nine.
		if ("7016G".equals(deviceName) || "G11".equals(deviceName)
				|| "G12".equals(deviceName) || "8218G".equals(deviceName)) {
			size = 6;
		} else if ("5800G".equals(deviceName)
				|| "5900G".equals(deviceName) || "6120G".equals(deviceName)) {
			size = 9;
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
	 * Builds a fresh row on every call without reusing convertView, so each row re-reads its saved
	 * number and gets new listeners bound to its own position.
	 */
	class adapter extends BaseAdapter{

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
			LinearLayout itemView = (LinearLayout) getLayoutInflater().inflate(R.layout.operate_item, null);
			final EditText et = (EditText) itemView.findViewById(R.id.et_number);
			preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
			int language = preferences.getInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE);
			if(language == GSMConfig.GSM_RUSSIAN){
				Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/CYRIL1.ttf");
				et.setTypeface(typeFace);
			}else{
				et.setTypeface(Typeface.DEFAULT);
			}
			
			et.setHint(String.format(getResources()
					.getString(R.string.please_input_jiejin_phone), position + 1));
			ImageButton btnSetting = (ImageButton) itemView.findViewById(R.id.btn_setting);
			ImageButton btnSearch = (ImageButton) itemView.findViewById(R.id.btn_search);
			ImageButton btnDelete = (ImageButton) itemView.findViewById(R.id.btn_delete);

			final String password = preferences.getString("password", "");
			// The first entry whose index equals the row position wins; rows without a match show
			// only the hint.
			for (int i = 0; i < mBeans.size(); i++) {
				if (String.valueOf(position).equals(mBeans.get(i).getIndex())) {
					et.setText(mBeans.get(i).getTel());
					break;
				}
			}
			btnSetting.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(et.getText().toString().trim())) {
						Toast.makeText(
								JieJinPhoneActivity.this,
								String.format(getResources().getString(
										R.string.please_input_jiejin_phone),
										(position + 1)),
								Toast.LENGTH_SHORT).show();
					} else {
						// Example: password "1234", row 0 and number "888" send "12341888#"; the
						// slot in the message is one-based while the stored index stays
						// zero-based.
						sms.sendSMS(	password + "3" + (position + 1) + et.getText().toString().trim() + "#");
						YuJingHaoMaBean bean = new YuJingHaoMaBean();
						bean.setIsMes("1");
						bean.setUsername(preferences.getString("user_name", ""));
						bean.setIndex(String.valueOf(position));
						bean.setTel(et.getText().toString().trim());
						bean.setDevicetitle(preferences.getString("device_name", ""));
						
						DBHelper.getInstance(
								JieJinPhoneActivity.this).insertYuJingHaoMa(bean);
						// Reloads mBeans so rows built after this, such as when scrolling, show
						// the new number.
						mBeans = DBHelper.getInstance(JieJinPhoneActivity.this).queryYuJingHaoMa(bean);
					}
				}
			});
			btnSearch.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("7016G".equals(deviceName) || "5800G".equals(deviceName)
							|| "5900G".equals(deviceName) || "6120G".equals(deviceName) || "8218G".equals(deviceName)) {
						// Pads to two digits: row 0 becomes "01", so password "1234" sends
						// "12343001#"; with at most nine rows, every slot here gets the leading
						// zero.
						String positionStr = String.valueOf(position + 1);
						if ((position + 1) < 10){
							positionStr = "0"+(position+1);
						}
						sms.sendSMS(	password + "30" + positionStr + "#");
					} else if ("G11".equals(deviceName) || "G12".equals(deviceName)) {
						// These models send the same query whichever row was tapped.
						sms.sendSMS(	password + "21#");
					}
				}
			});

			btnDelete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sends the set command with no number, e.g. "12341#" for row 0, then clears
					// the field and deletes the record with this zero-based index.
					sms.sendSMS(password + "3" + (position + 1) + "#");
					YuJingHaoMaBean bean = new YuJingHaoMaBean();
					et.setText("");
					bean.setIsMes("1");
					bean.setUsername(preferences.getString("user_name", ""));
					bean.setIndex(position + "");
					
					DBHelper.getInstance(JieJinPhoneActivity.this).deleteYuJingHaoMa(bean);
					mBeans = DBHelper.getInstance(JieJinPhoneActivity.this).queryYuJingHaoMa(bean);
				}
			});
			return itemView;
		}
		
	}
}
