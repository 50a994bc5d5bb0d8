/*
 * Lists numbered alarm-SMS slots for the current device and lets the user set, query or clear each
 * one by text message. onCreate loads preferences, findViews binds the views and creates the SMS
 * sender, and initData loads records flagged "0" and sets the row count from the device name. The
 * command prefix and slot number depend on the model. Most models use prefix "4" with the
 * one-based row, while G11 and G12 use prefix "3" with a shifted slot. After each set or delete,
 * the database is updated and mBeans is reloaded.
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
 * 接警短信设置
 * 
 */
public class JieJinSMSActivity extends BaseActivity implements OnClickListener {
	/** 返回按钮 */
	private Button btnBack;
	/** 列表 */
	private CusListView lv;
	/** 设备名称 */
	private String deviceName;

	/**
	 * Saved SMS numbers for the current user, flagged "0"; each row looks up the entry whose index
	 * is its zero-based position.
	 */
	private ArrayList<YuJingHaoMaBean> mBeans;
	
	private SharedPreferences preferences;

	/** 标题 */
	private TextView tvTitle;
	
	/**
	 * Row count for the adapter: six or three depending on the model, and 0 (no rows) for any
	 * other device name.
	 */
	private int size = 0;
	/** 短信类 */
	private SMS sms;
	
	/**
	 * Needs btnBack and tvTitle bound first, which is why findViews calls it at its end.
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
		// Loaded before findViews because that method reads "device_number" to create the SMS
		// sender.
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		findViews();
		initData();
	}

	private void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_jiejing_smsNumber));
		lv = (CusListView) findViewById(R.id.lv);
		sms = new SMS(this, preferences.getString("device_number", ""));
		setTypeface();
	}

	private void initData() {
		YuJingHaoMaBean bean = new YuJingHaoMaBean();
		// "0" keeps these records apart from the phone numbers JieJinPhoneActivity saves with "1".
		bean.setIsMes("0");
		bean.setUsername(preferences.getString("user_name", ""));
		mBeans = DBHelper.getInstance(this).queryYuJingHaoMa(bean);
		deviceName = preferences.getString("device_name", "");
		if ("7016G".equals(deviceName) || "5800G".equals(deviceName)
				|| "5900G".equals(deviceName) || "6120G".equals(deviceName) || "8218G".equals(deviceName)) {
			size = 6;
		} else if ("G11".equals(deviceName) || "G12".equals(deviceName)) {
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
	 * Inflates a new row on every call, ignoring convertView, so the saved number and listeners
	 * are bound fresh to each position.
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
			et.setHint(String.format(getResources()
					.getString(R.string.please_input_jiejin_phone),
					(position + 1)));
			preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
			int language = preferences.getInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE);
			if(language == GSMConfig.GSM_RUSSIAN){
				Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/CYRIL1.ttf");
				et.setTypeface(typeFace);
			}else{
				et.setTypeface(Typeface.DEFAULT);
			}
			
			ImageButton btnSetting = (ImageButton) itemView.findViewById(R.id.btn_setting);
			ImageButton btnSearch = (ImageButton) itemView.findViewById(R.id.btn_search);
			ImageButton btnDelete = (ImageButton) itemView.findViewById(R.id.btn_delete);

			final String password = preferences.getString("password", "");

			// One-based slot number used in every command, while the database index keeps the
			// zero-based position.
			final int positionNew = position + 1;
			// Stops at the first entry whose index matches; rows with no saved entry show only the
			// hint.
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
								JieJinSMSActivity.this,
								String.format(getResources().getString(R.string.please_input_jiejin_phone),	(position + 1)),Toast.LENGTH_SHORT).show();
					} else {
						String cmd = "";
						String positionStr = "";
						// Example with password "1234" and row 1: on 5800G the message is "123442"
						// plus the number and "#", and on G11 it is "123438" plus the number and
						// "#".
						if ("7016G".equals(deviceName)
								|| "5800G".equals(deviceName)
								|| "5900G".equals(deviceName)
								|| "6120G".equals(deviceName) || "8218G".equals(deviceName)) {
							cmd = "4";
							positionStr = String.valueOf(positionNew);
						} else if ("G11".equals(deviceName) || "G12".equals(deviceName)) {
							// SMS slots follow the six phone slots on these devices
							cmd = "3";
							positionStr = String.valueOf(positionNew + 6);
						}
						sms.sendSMS(password + cmd + positionStr
								+ et.getText().toString().trim() + "#");
						YuJingHaoMaBean bean = new YuJingHaoMaBean();
						bean.setIsMes("0");
						bean.setUsername(preferences.getString("user_name", ""));
						bean.setIndex(String.valueOf(position));
						bean.setTel(et.getText().toString().trim());
						bean.setDevicetitle(preferences.getString("device_name", ""));
						
						DBHelper.getInstance(
								JieJinSMSActivity.this).insertYuJingHaoMa(bean);
						// Reloads mBeans so rows built later, for example after scrolling, show
						// the saved number.
						mBeans = DBHelper.getInstance(JieJinSMSActivity.this).queryYuJingHaoMa(bean);
					}
				}
			});
			btnSearch.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String positionStr ;
					if ("7016G".equals(deviceName) || "5800G".equals(deviceName)
							|| "5900G".equals(deviceName) || "6120G".equals(deviceName) || "8218G".equals(deviceName)) {
						// Zero-pads single digits: row 0 gives "01", so the query becomes the
						// password followed by "4001#"; with at most six rows, every slot is
						// padded.
						positionStr = String.valueOf(positionNew);
						if (positionNew < 10){
							positionStr = "0"+positionNew;
						}
						sms.sendSMS(	password + "40" + positionStr + "#");
					} else if ("G11".equals(deviceName) || "G12".equals(deviceName)) {
						// G11 and G12 send one query for all rows, the same message the phone
						// screen sends for these models.
						sms.sendSMS(	password + "21#");
					}
				}
			});

			btnDelete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Uses the same prefix and slot rules as the set button but with no number,
					// e.g. "123443#" for row 2 on 7016G with password "1234"; it then clears the
					// field and deletes the record by its zero-based index.
					String cmd = "";
					String positionStr = "";
					if ("7016G".equals(deviceName) || "5800G".equals(deviceName)
							|| "5900G".equals(deviceName) || "6120G".equals(deviceName) || "8218G".equals(deviceName)) {
						cmd = "4";
						positionStr = String.valueOf(positionNew);
					} else if ("G11".equals(deviceName) || "G12".equals(deviceName)) {
						cmd = "3";
						positionStr = String.valueOf(positionNew + 6);
					}
					sms.sendSMS(	password + cmd + positionStr + "#");
					YuJingHaoMaBean bean = new YuJingHaoMaBean();
					et.setText("");
					bean.setIsMes("0");
					bean.setUsername(preferences.getString("user_name", ""));
					bean.setIndex(String.valueOf(position));
					
					DBHelper.getInstance(JieJinSMSActivity.this).deleteYuJingHaoMa(bean);
					mBeans = DBHelper.getInstance(JieJinSMSActivity.this).queryYuJingHaoMa(bean);
				}
			});
			return itemView;
		}
		
	}
}
