/*
 * Lets the user set a four-digit CID for the alarm device. The CID is sent to the device by SMS
 * and stored in the user's switch record in the database. The screen reuses the password-change
 * layout and retitles its label, hint and title for the CID. onCreate loads the shared preferences
 * before findViews, which reads the device number, password and user name from them and prefills
 * the field from the stored record. The stored password is the prefix of the SMS command this
 * screen sends.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.DianQiKaiGuanBean;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.selbenix.gsmalarmsystem.R;

import java.util.regex.Pattern;

public class UpdateCIDActivity extends BaseActivity implements View.OnClickListener {
	
	private Button btnBack;
	private Button btnSend;
	private EditText etPwd;
	private SMS sms;
	private String password = "";
	private SharedPreferences preferences;
	
	private TextView tvCID;
	private TextView tvTitle;
	
	private DianQiKaiGuanBean bean;

	/**
	 * Uses the bundled Cyrillic font when the saved language is Russian and the system default
	 * otherwise; it needs every view already found, so findViews calls it after the lookups.
	 */
	void setTypeface(){
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		int language = preferences.getInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE);
		if(language == GSMConfig.GSM_RUSSIAN){
			Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/CYRIL1.ttf"); 
			btnBack.setTypeface(typeFace);
			tvTitle.setTypeface(typeFace);
			btnSend.setTypeface(typeFace);
			etPwd.setTypeface(typeFace);
			tvCID.setTypeface(typeFace);
		}else{
			btnBack.setTypeface(Typeface.DEFAULT); 
			tvTitle.setTypeface(Typeface.DEFAULT); 
			etPwd.setTypeface(Typeface.DEFAULT);
			btnSend.setTypeface(Typeface.DEFAULT);
			tvCID.setTypeface(Typeface.DEFAULT);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		findViews();
	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_cid_number));
		tvCID = (TextView) findViewById(R.id.tv_cid);
		tvCID.setText(getResources().getString(R.string.cid));
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		etPwd  = (EditText) findViewById(R.id.et_password);
		etPwd.setHint(getResources().getString(R.string.please_input_cid));
		
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		
		// With no saved account the device number is the empty default, and the SMS helper is
		// built with it as is.
		String phoneNum = preferences.getString("device_number", "");
		sms = new SMS(this, phoneNum);
		
		setTypeface();

		password = preferences.getString("password", "");
		// Looks up the switch record by the saved user name; null means this user has none yet,
		// and the field stays empty.
		bean = DBHelper.getInstance(this).queryDeviceKaiGuan(preferences.getString("user_name", ""));
		if(bean != null){
			etPwd.setText(bean.getCid());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_send:
			String pwdStr = etPwd.getText().toString().trim();
			// matches() must fit the whole trimmed text, so only exactly four digits pass: "0123"
			// is accepted, "123" and "12345" are not.
			Pattern p = Pattern.compile("^\\d{4}");//只能输入4位数字
			if(!p.matcher(pwdStr).matches()){
				Toast.makeText(this, getResources().getString(R.string.please_input_cid), Toast.LENGTH_SHORT).show();
			}else{
				// The command is the stored password, code 92, the new CID and '#': with password
				// 1234 and CID 5678 the text is "1234925678#".
				sms.sendSMS(password+"92"+pwdStr+"#");

				// A user without a stored record gets a new one with the relay off ("false"); an
				// existing record keeps its other fields.
				if(bean == null){
					bean = new DianQiKaiGuanBean();
					bean.setCid(pwdStr);
					bean.setUsername(preferences.getString("user_name",""));
					bean.setDianqi("false");
				}else{
					bean.setCid(pwdStr);
					bean.setUsername(preferences.getString("user_name", ""));
				}
				// Written for both the new and the loaded record; the field keeps this bean, so a
				// second send on this screen updates the same object.
				DBHelper.getInstance(this).insertDeviceKaiGuan(bean);//插入数据库
			}
			break;
		}
	}

}
