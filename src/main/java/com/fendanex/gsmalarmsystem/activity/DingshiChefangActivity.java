/*
 * Reads the current user name, device number and password from config.xml, loads that user's
 * stored schedule through DBHelper and shows it as one line of text. Tapping the line opens
 * DingshiActivity with request code 1, passing the stored bean under "obj" when there is one. On
 * an OK result the returned "date" string is texted after the password and 53. The returned arm
 * time, disarm time and week days then replace the user's row, and the text is refreshed.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.selbenix.gsmalarmsystem.R;

/**
 * Shows the current user's timed arm/disarm schedule; a tap edits it in DingshiActivity, and the
 * result is sent to the device (command 53) and stored.
 */
public class DingshiChefangActivity extends BaseActivity implements View.OnClickListener {
	private Button btnBack;
	private TextView tvTitle;
	private TextView tvDingshi;
	private SharedPreferences preferences;
	private SMS sms;
	private String password = "";
	/**
	 * Schedule last read by showDingshi; null when the user has none, and DingshiActivity then
	 * starts without an "obj" extra.
	 */
	private DingShiBuCheFangBean mBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dingshi_chefang);
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_dingshi));
		btnBack = (Button) findViewById(R.id.btn_back);
		tvDingshi = (TextView) findViewById(R.id.tv_dingshi);
		btnBack.setOnClickListener(this);
		tvDingshi.setOnClickListener(this);
		sms = new SMS(this, preferences.getString("device_number", ""));
		password = preferences.getString("password", "");
		// Russian is drawn with a font from assets; every other language keeps the default
		// typeface.
		if (preferences.getInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE) == GSMConfig.GSM_RUSSIAN) {
			Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/CYRIL1.ttf");
			btnBack.setTypeface(typeFace);
			tvTitle.setTypeface(typeFace);
			tvDingshi.setTypeface(typeFace);
		}
		showDingshi();
	}

	private void showDingshi() {
		// Runs again after each save, so the text always matches the row just written.
		mBean = DBHelper.getInstance(this).queryDingShiBuCheFang(preferences.getString("user_name", ""));
		if (mBean == null) {
			tvDingshi.setText(getResources().getString(R.string.dingshi_none));
		} else {
			tvDingshi.setText(getResources().getString(R.string.dingshi_info, mBean.getBufang(), mBean.getChefang(),
					mBean.getXingqi()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_dingshi:
			Intent intent = new Intent(this, DingshiActivity.class);
			if (mBean != null) {
				intent.putExtra("obj", mBean);
			}
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK counts; a cancelled edit sends nothing and leaves the stored schedule as
		// it was.
		if (resultCode == Activity.RESULT_OK) {
			// date ends with "#" already
			sms.sendSMS(password + "53" + data.getStringExtra("date"));
			DingShiBuCheFangBean bean = new DingShiBuCheFangBean();
			bean.setBufang(data.getStringExtra("bufang"));
			bean.setChefang(data.getStringExtra("chefang"));
			bean.setXingqi(data.getStringExtra("xingqi"));
			bean.setUsername(preferences.getString("user_name", ""));
			// The dingshi table is keyed on username with replace on conflict, so this overwrites
			// the earlier schedule instead of adding a second one.
			DBHelper.getInstance(this).insertDingShiBuCheFang(bean);
			showDingshi();
		}
	}
}
