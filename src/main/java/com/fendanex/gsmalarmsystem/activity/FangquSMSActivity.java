/*
 * Sends an SMS that sets a custom message text for one zone of the device whose number is stored
 * in the "config.xml" preferences. The zone comes from a DateTimePick number picker whose upper
 * bound depends on the stored device name. Picking a zone reloads any message stored for it into
 * the text field. Pressing send builds a device-specific command from the password, zone and
 * message, then stores the message with status "1" so that later picking the same zone can restore
 * it.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.BaoJingDuanXinBean;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.DateTimePick;
import com.fendanex.gsmalarmsystem.view.control.TextViewSubject;
import com.selbenix.gsmalarmsystem.R;

public class FangquSMSActivity extends BaseActivity implements View.OnClickListener {
	private Button btnSend;
	private Button btnBack;
	private Button etFangqu;
	private EditText etSMS;
	/**
	 * Zone string from the picker; null until onDateSet runs.
	 */
	private String fangqu;

	private TextView tvTitle;
	private SharedPreferences preferences;
	private SMS sms;
	private String deviceName="";
	private String password = "";
	private TextViewSubject leftSubject;
	private TextViewSubject rightSubject;
	
	/**
	 * Highest zone the picker offers, chosen in findViews by device name; it stays 0 for any name
	 * not listed there.
	 */
	private int fangquNums=0;
	
	 /**
	  * Caps the message at 25 characters by cutting longer text, moving the cursor to the end and
	  * showing a toast. The setText call fires afterTextChanged again, but that second pass sees
	  * exactly 25 characters and stops.
	  */
	 TextWatcher textWatcher=new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				Log.d("Result", "Result:"+s.toString());
				if (s.toString().length() > 25) {
					etSMS.setText(s.toString().substring(0, 25));
					Editable edit = etSMS.getText();
					if (edit instanceof Spannable) {
						Spannable spanText = (Spannable) edit;
						Selection.setSelection(spanText, edit.length());
					}
					Toast.makeText(FangquSMSActivity.this, R.string.not_more_than_25, Toast.LENGTH_SHORT).show();
				}

			}
			
		};

    private DateTimePick dateTimePick = null;
    void setTypeface(){
        preferences = getSharedPreferences("config.xml",
        	       Context.MODE_PRIVATE);
        if(preferences.getInt("language",GSMConfig.GSM_SIMPLIFIED_CHINESE)==GSMConfig.GSM_RUSSIAN){
        	Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/CYRIL1.ttf");
        	btnBack.setTypeface(typeFace);
        	tvTitle.setTypeface(typeFace);

        	btnSend.setTypeface(typeFace);
        	leftSubject.setTypeface(typeFace);
        	
        	etFangqu.setTypeface(typeFace);
        	rightSubject.setTypeface(typeFace);
        	etSMS.setTypeface(typeFace);
        }else{
        	btnBack.setTypeface(Typeface.DEFAULT);
        	tvTitle.setTypeface(Typeface.DEFAULT);
        	leftSubject.setTypeface(Typeface.DEFAULT);
        	etFangqu.setTypeface(Typeface.DEFAULT);
        	rightSubject.setTypeface(Typeface.DEFAULT);
         	etSMS.setTypeface(Typeface.DEFAULT);
         	btnSend.setTypeface(Typeface.DEFAULT);
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangqu_sms);
		preferences = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		findViews();

	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.set_fangqu_sms));
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		etFangqu=(Button)findViewById(R.id.et_fangqu);
		etSMS=(EditText)findViewById(R.id.et_fangqu_sms);
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this); 
		etFangqu.setOnClickListener(this);
		etSMS.addTextChangedListener(textWatcher);
		leftSubject=(TextViewSubject)findViewById(R.id.a1);
		rightSubject=(TextViewSubject)findViewById(R.id.b1);
		// Runs after every view it styles, including both TextViewSubject labels, has been looked
		// up; any earlier call would dereference null.
		setTypeface();
		String phoneNum=preferences.getString("device_number", "");
		sms=new SMS(this, phoneNum);
		password=preferences.getString("password", "");
		
		deviceName=preferences.getString("device_name", "");
		if("7016G".equals(deviceName)){ 
			fangquNums=16;
		}else if("G11".equals(deviceName)||"G12".equals(deviceName)){
			fangquNums=10;
		}else if("5800G".equals(deviceName)||"5900G".equals(deviceName)||"8218G".equals(deviceName) ){
			fangquNums=99;
		}else if("6120G".equals(deviceName)){
			fangquNums=120;
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_send:
			if(TextUtils.isEmpty(etFangqu.getText().toString().trim())){
				Toast.makeText(this,
				getResources().getString(R.string.please_input_fangqu_number), Toast.LENGTH_SHORT).show();
				break;
			}
			if(TextUtils.isEmpty(etSMS.getText().toString().trim())){
				Toast.makeText(this,
				getResources().getString(R.string.please_input_sms), Toast.LENGTH_SHORT).show();
				break;
			}
			String smsContent=etSMS.getText().toString().trim();
			
			// G11 and G12 use the zone unpadded: zone "10" switches to the "90" prefix and drops
			// the zone digits, while any other zone becomes "8" plus the zone, so zone "3" with
			// text "hi" gives password+"83hi#".
			if("G12".equals(deviceName)||"G11".equals(deviceName)){
				if("10".equals(fangqu)){
					sms.sendSMS(password+"90"+smsContent+"#");
				}else{
					sms.sendSMS(password+"8"+fangqu+smsContent+"#");
				}
			}else if("7016G".equals(deviceName) ||"5800G".equals(deviceName)||"5900G".equals(deviceName)||"8218G".equals(deviceName)){
				// Pads to two digits: "5" becomes "005" and then "05", giving
				// password+"8005"+text+"#".
				String fangquStr=("00"+fangqu).substring(("00"+fangqu).length() - 2);
				sms.sendSMS(password+"80"+fangquStr+smsContent+"#");
			}else if("6120G".equals(deviceName)){
				// 6120G zones go up to 120, so three digits are kept: "7" becomes "0007" and then
				// "007", and "120" becomes "000120" and then "120".
				String fangquStr=("000"+fangqu).substring(("000"+fangqu).length() - 3);
				sms.sendSMS(password+"80"+fangquStr+smsContent+"#");
			}
			// The record is written for every device name, including names for which no branch
			// above sent an SMS.
			BaoJingDuanXinBean baoJingDuanXinBean=new BaoJingDuanXinBean();
			baoJingDuanXinBean.setPosition(fangqu);
			// Stored as sent, trimmed.
			baoJingDuanXinBean.setXinXi(smsContent);
			// Status "1" is the value onDateSet queries with; FangquInternetActivity uses "2" for
			// records with the same zone field.
			baoJingDuanXinBean.setStatus("1");
			baoJingDuanXinBean.setUsername(preferences.getString("user_name", ""));
			DBHelper dbHelper = DBHelper.getInstance(this);
			dbHelper.insertBaoJingDuanXinBean(baoJingDuanXinBean);
			break;
		  case R.id.et_fangqu:
			  setDateTime("",8,fangquNums);
			break;
		default:
			break;
		}
	}

	 /**
	  * Creates a new picker on each call; style 8 makes it a number picker from 1 to number, which
	  * here is fangquNums.
	  */
	 private void setDateTime(String dateTime, int style, int number) {
			dateTimePick = new DateTimePick(FangquSMSActivity.this, dateTime, style);
			dateTimePick.setTitle(getResources().getString(
					R.string.please_input_fangqu));
			addDialogListener();
			if(style==8){
				dateTimePick.setEndNum(number);
				dateTimePick.setStartNum(1);
				 dateTimePick.setNumberLabel(getResources().getString(R.string.txt_fangqu));
			}
			dateTimePick.show(dateTime);
		}
	    private void addDialogListener() {
	        dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {

	            @Override
	            public void onDateSet(String datetime) {
	              // Queries for a record with this zone, status "1" and the user name; its XinXi
	              // refills the message field, and otherwise the field is cleared so text typed
	              // for another zone does not carry over.
	              fangqu=datetime;
	              etFangqu.setText(String.format(getResources().getString(
	              		R.string.fangqu_number), datetime));
	              BaoJingDuanXinBean baoJingDuanXinBean=new BaoJingDuanXinBean();
	              baoJingDuanXinBean.setPosition(fangqu);
	              baoJingDuanXinBean.setUsername(preferences.getString("user_name", ""));
	              baoJingDuanXinBean.setStatus("1");
	      		  DBHelper dbHelper = DBHelper.getInstance(FangquSMSActivity.this);
	      		  BaoJingDuanXinBean saved=dbHelper.queryBaoJingDuanXinBean(baoJingDuanXinBean);
	      		  if(saved!=null){
	      			etSMS.setText(saved.getXinXi());
	      		  }else{
	      		      etSMS.setText("");
	      		  }
	            }

				@Override
				public void onDateCanceled(String datetime) {
				}
	        });
	    }
	    
}
