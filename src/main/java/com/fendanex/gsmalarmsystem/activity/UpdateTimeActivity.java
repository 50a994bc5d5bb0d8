/*
 * Sends a date and time to the device by SMS. Two buttons show the current date and time at start.
 * Tapping one opens a DateTimePick dialog, and the action field records which button asked, so the
 * dialog's listener writes the picked value back to that button. On send, the separators are
 * stripped and the digits follow the stored password and command 56, with a two-digit year for G11
 * and G12 devices.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.DateTimePick;
import com.fendanex.gsmalarmsystem.view.control.TextViewSubject;
import com.selbenix.gsmalarmsystem.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateTimeActivity extends BaseActivity implements View.OnClickListener {
	
	private Button btnBack;
	private Button btnSend;
	private SharedPreferences preferences;
	private SMS sms;
	private Button etYMD;
	private Button etHMS;
	/**
	 * Set to "YMD" or "HMS" just before a dialog opens; the listener reads it to route the picked
	 * value.
	 */
	private String action = "";
	private String password = "";
	/**
	 * Stays null until a date or time button is tapped; each tap replaces it with a new dialog.
	 */
	private DateTimePick dateTimePick = null;

	private TextView tvTitle;
	private TextViewSubject tvLabel1;
	private TextViewSubject tvLabel2;
	// 设置字体
	void setTypeface(){
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		int language = preferences.getInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE);
		if(language == GSMConfig.GSM_RUSSIAN){
			Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/CYRIL1.ttf");
			
			btnBack.setTypeface(typeFace);
			tvTitle.setTypeface(typeFace);
			btnSend.setTypeface(typeFace);
			tvLabel1.setTypeface(typeFace);
			tvLabel2.setTypeface(typeFace);
		}else{
			btnBack.setTypeface(Typeface.DEFAULT);
			tvTitle.setTypeface(Typeface.DEFAULT);
			tvLabel1.setTypeface(Typeface.DEFAULT);
			tvLabel2.setTypeface(Typeface.DEFAULT);
			btnSend.setTypeface(Typeface.DEFAULT);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatetime);
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		findViews();
	}

	private void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnSend = (Button) findViewById(R.id.btn_send);
		etHMS = (Button) findViewById(R.id.et_HMS);
		etYMD = (Button) findViewById(R.id.et_YMD);

		btnBack.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		etHMS.setOnClickListener(this);
		etYMD.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_gengxin));
		sms = new SMS(this, preferences.getString("device_number", ""));
		password = preferences.getString("password", "");
		tvLabel1 = (TextViewSubject) findViewById(R.id.a1);
		tvLabel2 = (TextViewSubject) findViewById(R.id.a2);
		// One format call split at "_" keeps both parts from the same instant: the first is in
		// yyyy-MM-dd form, the second in HH:mm:ss form.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
		String[] dates = format.format(new Date()).split("_");
		etYMD.setText(dates[0]);
		etHMS.setText(dates[1]);
		setTypeface();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_send:
			// Removing the separators turns a yyyy-MM-dd date into eight digits and an HH:mm:ss
			// time into six.
			String YMD = etYMD.getText().toString().trim().replace("-", "");
			String HMS = etHMS.getText().toString().trim().replace(":", "");
			
			// An empty date is reported before the time is checked, so only one message shows per
			// tap.
			if(TextUtils.isEmpty(YMD)){
				Toast.makeText(this, getResources().getString(R.string.please_input_year_month_day), Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(HMS)){
				Toast.makeText(this, getResources().getString(R.string.please_input_hour_min_second), Toast.LENGTH_SHORT).show();
			}else{
				
				String deviceName = preferences.getString("device_name", "");
				// G11/G12 take a two-digit year
				if("G11".equals(deviceName) || "G12".equals(deviceName)){
					// substring(2) drops the first two year digits, so eight date digits become
					// six: with password 1234 the text is "1234", "56", yyMMdd, HHmmss and "#".
					sms.sendSMS(password+"56"+YMD.substring(2, YMD.length())+HMS+"#");
				}else{
					// Other models get the full year: password, "56", fourteen digits and "#".
					sms.sendSMS(password+"56"+YMD+HMS+"#");
				}
				
			}
			break;
		case R.id.et_YMD:
			action = "YMD";
			// Style 3 goes with the date title set below and style 7 with the time title; endNum
			// is read only for style 8, so 0 has no effect here.
			setDateTime("", 3,
					0);
			// The title is set on the dialog after setDateTime has already called show on it.
			dateTimePick.setTitle(getResources().getString(R.string.please_choose_date));
			break;
		case R.id.et_HMS:
			action = "HMS";
			setDateTime("", 7,
					0);
			dateTimePick.setTitle(getResources().getString(R.string.please_choose_time));
			break;
		}
			
	}
	
	/**
	 * Builds a new dialog and attaches the listener before show, so the first pick reaches it;
	 * only style 8 also gets a numeric range from 0 to endNum labelled "mins".
	 */
	private void setDateTime(String dateTime, int style, int endNum) {
		dateTimePick = new DateTimePick(this, dateTime, style);
		addDialogListener();

		if (style == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(0);
			dateTimePick.setNumberLabel("mins");
		}
		dateTimePick.show(dateTime);
	}
	private void addDialogListener(){
		dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
			@Override
			public void onDateSet(String datetime) {
				Log.d("Result", "time:"+datetime);
				// Only the button named by action is updated; if action holds neither value, the
				// pick is dropped.
				if("YMD".equals(action)){
					etYMD.setText(datetime);
				}else if("HMS".equals(action)){
					etHMS.setText(datetime);
				}
			}
			
			@Override
			public void onDateCanceled(String datetime) {
			}
		});

	}
}
