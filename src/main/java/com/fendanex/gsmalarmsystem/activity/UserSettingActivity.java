/*
 * Adds a new account or edits an existing one: user name, four-digit device password, device phone
 * number, and a device model chosen from a drop-down. An account passed in the intent under "obj"
 * fills the fields and switches saveUser from insert to update. A successful save writes the
 * account to the database and makes it current in the shared preferences read by the other
 * screens. It then broadcasts the account under "mbean change" and closes the screen.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.utils.ToastShow;
import com.fendanex.gsmalarmsystem.view.control.ButtonSubject;
import com.fendanex.gsmalarmsystem.view.control.TextViewSubject;
import com.selbenix.gsmalarmsystem.R;

import java.util.regex.Pattern;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText mEtPaw;
	private EditText mEtTel;
	private EditText mEtName;
	private Button mTvDeviceName;
	private Button btn_device_icon1;
	private UserBean mBean;
	/**
	 * Turned false only when the intent carries a bean; saveUser reads it to choose between insert
	 * and update.
	 */
	private boolean isNew = true;
	private ButtonSubject btn_back;
	private ButtonSubject btn_finish;
	/**
	 * The same action string the password screen sends with its changed account under "obj".
	 */
	private static final String ACTION_NAME = "mbean change";

	private TextViewSubject tvLabel1;
	private TextViewSubject tvLabel2;
	private TextViewSubject tvLabel3;
	private TextViewSubject tvLabel4;
	private SharedPreferences preferences;
	/**
	 * Applies the Cyrillic font to the name field, the four labels and both buttons for Russian,
	 * and the default font otherwise; it needs initView's lookups done first.
	 */
	void setTypeface(){
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		int language = preferences.getInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE);
		if(language == GSMConfig.GSM_RUSSIAN){
			Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/CYRIL1.ttf");
			mEtName.setTypeface(typeFace);
			tvLabel1.setTypeface(typeFace);
			tvLabel2.setTypeface(typeFace);
			tvLabel3.setTypeface(typeFace);
			tvLabel4.setTypeface(typeFace);
			btn_back.setTypeface(typeFace);
			btn_finish.setTypeface(typeFace);
		}else{
			mEtName.setTypeface(Typeface.DEFAULT);
			tvLabel1.setTypeface(Typeface.DEFAULT);
			tvLabel2.setTypeface(Typeface.DEFAULT);
			tvLabel3.setTypeface(Typeface.DEFAULT);
			tvLabel4.setTypeface(Typeface.DEFAULT);
			btn_back.setTypeface(Typeface.DEFAULT);
			btn_finish.setTypeface(Typeface.DEFAULT);
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_user);
		Intent mIntent = getIntent();
		// initView must run before the bean is read, because the fields it finds are filled from
		// that bean.
		initView();
		mBean = (UserBean) mIntent.getSerializableExtra("obj");
		// New accounts default to the first model in GSMConfig.listName; an edit overwrites this
		// with the stored model.
		mTvDeviceName.setText(GSMConfig.listName[0]);
		if(mBean != null){
			// A passed bean makes saveUser update that user instead of inserting a new one.
			isNew = false;
			mTvDeviceName.setText(mBean.getDevicetitle());
			mEtPaw.setText(mBean.getDevicepaw());
			mEtTel.setText(mBean.getDevicetel());
			mEtName.setText(mBean.getUsername());
			String deviceName = mBean.getDevicetitle();
			if("7016G".equals(deviceName) || "G11".equals(deviceName) ||"G12".equals(deviceName)
					|| "5800G".equals(deviceName) || "5900G".equals(deviceName)
					|| "6120G".equals(deviceName) || "8218G".equals(deviceName) ){
			}
		}
		findViewById(R.id.btn_finish).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	private void initView() {
		mTvDeviceName = (Button) findViewById(R.id.tv_account);
		mTvDeviceName.setOnClickListener(this);
		btn_device_icon1 = (Button)findViewById(R.id.btn_device_icon1);

		mEtPaw = (EditText) findViewById(R.id.et_device_paw);
		mEtTel = (EditText) findViewById(R.id.et_device_number);
		mEtName = (EditText) findViewById(R.id.et_user_name);
		
		tvLabel1 = (TextViewSubject) findViewById(R.id.b1);
		tvLabel2 = (TextViewSubject) findViewById(R.id.b2);
		tvLabel3 = (TextViewSubject) findViewById(R.id.b3);
		tvLabel4 = (TextViewSubject) findViewById(R.id.b4);
		btn_back = (ButtonSubject) findViewById(R.id.btn_back);
		btn_finish = (ButtonSubject) findViewById(R.id.btn_finish);
		setTypeface();
	
	}

	/**
	 * Each failed check returns, or shows a toast, and leaves the screen open. Only an entry that
	 * passes every check and that the database accepts reaches the preferences and the broadcast.
	 */
	private void saveUser(){
		if(viewIsEmpty(mEtName,getResources().getString(R.string.txt_userName))
				|| viewIsEmpty(mEtPaw,getResources().getString(R.string.txt_pwd))
				|| viewIsEmpty(mEtTel,getResources().getString(R.string.txt_deviceName))){
			return;
		}else{
			String pwdStr = mEtPaw.getText().toString().trim();
			// matches() must fit the whole trimmed text, so the password is exactly four digits:
			// "1234" passes, "123" and "12345" do not.
			Pattern p = Pattern.compile("^\\d{4}");//设置密码只能输入4位数字
			if(!p.matcher(pwdStr).matches()){
				Toast.makeText(this, getResources().getString(R.string.please_input_password), Toast.LENGTH_SHORT).show();
			}else{
				String deviceNum = mEtTel.getText().toString().trim();
				if(TextUtils.isEmpty(deviceNum)){
					Toast.makeText(this, getResources().getString(R.string.phone_number_is_11), Toast.LENGTH_SHORT).show();
				}else{
					// An edit reuses the passed bean, so any field not set below keeps its stored
					// value when it goes to alterUserAll.
					if (isNew) {
						mBean = new UserBean();
					}
					
					mBean.setDevicepaw(pwdStr);
					mBean.setDevicetel(deviceNum);
					mBean.setDevicetitle(mTvDeviceName.getText().toString());
					mBean.setUsername(mEtName.getText().toString());
					
					if(isNew){
						// An insert result of -1 is shown as a duplicate device or user name; the
						// method returns before the preferences change, so the current account
						// stays as it was.
						if(DBHelper.getInstance(this).insertUserBody(mBean) == -1){
							ToastShow.showMessage(this,getResources().getString(R.string.deviceName_or_userName_is_exist));
							return;
						}
					}else{
						DBHelper.getInstance(this).alterUserAll(mBean);
					}
					// These four keys are what the other screens read for the SMS prefix, target
					// number, model-specific formats and record lookup, so the saved account
					// becomes the current one.
					preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
					preferences.edit().putString("device_name", mBean.getDevicetitle()).commit();
					preferences.edit().putString("device_number", mBean.getDevicetel()).commit();
					preferences.edit().putString("password", mBean.getDevicepaw()).commit();
					preferences.edit().putString("user_name", mBean.getUsername()).commit();
					Log.i("UserSetting", "1111:"+mBean.getUsername());
					// The whole bean is sent under "obj", matching the extra name that onCreate
					// reads.
					Intent intent = new Intent();
					intent.setAction(ACTION_NAME);
					intent.putExtra("obj", mBean);
					sendBroadcast(intent);
					finish();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			saveUser();
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_account:
			Log.d("Result", "poupwindow---->");
			showPopupWindow(mTvDeviceName);
			break;
		default:
			break;
		}
	}
	/**
	 * The drop-down is as wide as the anchor's measured width and lists the names and icons from
	 * GSMConfig. Picking a row writes that name into the model button and dismisses the popup.
	 */
	public PopupWindow showPopupWindow(View anchor) {
		View view = this.getLayoutInflater().inflate(R.layout.poup, null);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		lv.setAdapter(new ChooseDeviceAdapter(UserSettingActivity.this, GSMConfig.listName, GSMConfig.listIcon));

		final PopupWindow popup = new PopupWindow(view, anchor.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions index listName, the same array given to the adapter, so each
				// position maps to the name shown in that row.
				String deviceName = GSMConfig.listName[position];
				mTvDeviceName.setText(deviceName);
				if("7016G".equals(deviceName) || "G11".equals(deviceName) ||"G12".equals(deviceName)
						|| "5800G".equals(deviceName) || "5900G".equals(deviceName)
						|| "6120G".equals(deviceName) || "8218G".equals(deviceName) 
						){
				}
				popup.dismiss();
			}
		});
		
		popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.poup_list_bg));
		// With a background drawable set, outside touches and focus let a tap elsewhere or the
		// back key dismiss the popup.
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.showAsDropDown(anchor, 0, 0);
		return popup;
	}

}
