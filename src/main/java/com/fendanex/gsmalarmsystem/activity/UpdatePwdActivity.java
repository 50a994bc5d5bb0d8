/*
 * Changes the device password. The new four-digit value is sent to the device by SMS, saved in the
 * preferences and in the user table, and the updated account is broadcast. onCreate opens the
 * preferences and their editor before findViews, which reads the device number and current
 * password and shows that password in the field. On send, the old password prefixes the command,
 * and then the field takes the new one for any later send.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Intent;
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
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.control.TextViewSubject;
import com.selbenix.gsmalarmsystem.R;

import java.util.regex.Pattern;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {
	
	private Button btnBack;
	private Button btnSend;
	private EditText etPwd;
	private SMS sms;
	private String password = "";
	private SharedPreferences preferences;
	private TextView tvTitle;
	private TextViewSubject tvCid;
	private SharedPreferences.Editor editor;
	
	/**
	 * Chooses the Cyrillic font for Russian and the default font otherwise; it runs at the end of
	 * findViews, after all five views are found.
	 */
	void setTypeface(){
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		int language = preferences.getInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE);
		if(language == GSMConfig.GSM_RUSSIAN){
			Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/CYRIL1.ttf"); 
			btnBack.setTypeface(typeFace);
			tvTitle.setTypeface(typeFace);
			btnSend.setTypeface(typeFace);
			// tvCid标签
			tvCid.setTypeface(typeFace);
			etPwd.setTypeface(typeFace);
		}else{
			btnBack.setTypeface(Typeface.DEFAULT); 
			tvTitle.setTypeface(Typeface.DEFAULT);

			tvCid.setTypeface(Typeface.DEFAULT);
			etPwd.setTypeface(Typeface.DEFAULT);
			btnSend.setTypeface(Typeface.DEFAULT);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		// One editor is kept for the screen's lifetime; onClick uses it to commit the new
		// password.
		editor = preferences.edit();
		findViews();
	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_baojin_password));
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		etPwd  = (EditText) findViewById(R.id.et_password);
		
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		tvCid = (TextViewSubject) findViewById(R.id.tv_cid);
		String phoneNum = preferences.getString("device_number", "");
		sms = new SMS(this, phoneNum);
		
		// The password the device expects as prefix; a sent change replaces it.
		password = preferences.getString("password", "");
		etPwd.setText(password);
		setTypeface();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_send:
			String pwdStr = etPwd.getText().toString().trim();
			// matches() covers the whole string, so only exactly four digits pass: "0000" is
			// accepted, "12a4" and "123" are not.
			Pattern p = Pattern.compile("^\\d{4}");//设置密码只能输入4位数字
			if(!p.matcher(pwdStr).matches()){
				Toast.makeText(this, getResources().getString(R.string.please_input_password), Toast.LENGTH_SHORT).show();
			}else{
				editor.putString("password", pwdStr);
				// commit() writes synchronously, so the getString call just below already returns
				// the new password.
				editor.commit();
				
				// The user row is built from the preferences, so it carries the new password with
				// the saved device number, device name and user name that alterUserAll is given.
				UserBean mBean = new UserBean();
				mBean.setDevicepaw(preferences.getString("password", ""));
				mBean.setDevicetel(preferences.getString("device_number", ""));
				mBean.setDevicetitle(preferences.getString("device_name", ""));
				mBean.setUsername(preferences.getString("user_name", ""));
				DBHelper.getInstance(this).alterUserAll(mBean);
				// The open home screen rebuilds its pages from this broadcast, as after an edit of
				// the account, so its next command carries the new password.
				for (UserBean stored : DBHelper.getInstance(this).queryUserAll()) {
					// Swaps the built bean for the stored row with the same user name, so the
					// broadcast carries the row as the table holds it; if no name matches, the
					// built bean is sent.
					if (stored.getUsername().equals(mBean.getUsername())) {
						mBean = stored;
					}
				}
				sendBroadcast(new Intent("mbean change").putExtra("obj", mBean));
				
				// old password + command 50 + new password
				sms.sendSMS(password+"50"+pwdStr+"#");
				// The field changes only after the message is built from the old value: changing
				// 1234 to 5678 sends "1234505678#", and a second send from this screen then uses
				// 5678 as the prefix.
				password = pwdStr;
				Toast.makeText(this, getResources().getString(R.string.please_password_success), 1000)
				.show();
			}
			break;
		}
	}

}
