/*
 * Shows the about screen. A logo chosen by the saved language sits above a label that joins the
 * version caption with the app's version name, and a back button closes the screen.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;
import com.fendanex.gsmalarmsystem.view.control.ButtonSubject;
import com.selbenix.gsmalarmsystem.R;

public class SettingAboutUsActivity extends BaseActivity {

	private ButtonSubject btn_back;
	private TextView tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_aboutus);

		tv = (TextView) findViewById(R.id.tv_logo);
		btn_back = (ButtonSubject) findViewById(R.id.btn_back);
		// The logo and the version text go on the same TextView; the logo is set as its top
		// compound drawable.
		resetDrawable();
		tv.setText(getResources().getString(R.string.setting_about_us_vesion)
				+ "  " + getVersionName(this));
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SettingAboutUsActivity.this.finish();

			}
		});
	}
	 /**
	  * Simplified Chinese gets about_c_logo. English, Russian, French, Portuguese and Spanish all
	  * get about_e_logo. Any other language code keeps whatever drawable the layout gave the view.
	  */
	 private void resetDrawable()
	    {
	    	int language = SharePrefrenceUtils.getConfig(this).getLanguage();
	    	
	    	switch (language) {
			case GSMConfig.GSM_SIMPLIFIED_CHINESE:
				tv.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.about_c_logo),null,null);
				break;
			case GSMConfig.GSM_ENGLISH:
				tv.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.about_e_logo),null,null);
				break;
			case GSMConfig.GSM_RUSSIAN:
				tv.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.about_e_logo),null,null);
				break;
			case GSMConfig.GSM_FRANCE:
				tv.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.about_e_logo),null,null);
				break;
			case GSMConfig.GSM_PORTUGAL:
				tv.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.about_e_logo),null,null);
				break;
			case GSMConfig.GSM_SPAIN:
				tv.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.about_e_logo),null,null);
				break;
			default:
				break;
			}  	
	    }
	/**
	 * Reads this app's versionName from the PackageManager. If the lookup throws
	 * NameNotFoundException, the placeholder "--" is returned instead.
	 */
	private String getVersionName(Context context) {
		PackageManager pm = context.getPackageManager();
		String versionName = "--";
		try {
			PackageInfo pi = pm.getPackageInfo(context.getApplicationContext()
					.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}
}
