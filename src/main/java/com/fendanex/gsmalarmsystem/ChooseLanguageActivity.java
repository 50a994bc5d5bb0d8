/*
 * Language picker screen with six buttons. Each button stores one GSMConfig language code under
 * the LANGUAGE key in the CONFIG preferences file, opens the user-selection screen, and then
 * closes this screen. Every case builds the same Intent, so only the stored code differs between
 * buttons.
 */
package com.fendanex.gsmalarmsystem;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fendanex.gsmalarmsystem.activity.ChooseUserActivity;
import com.selbenix.gsmalarmsystem.R;

/**
 * GSM语言选择界面
 */
public class ChooseLanguageActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_cn, btn_en, btn_ru;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activit_choose_language);
		// The file name and key used here are the CONFIG file and LANGUAGE key from GSMConfig.
		preferences = getSharedPreferences(GSMConfig.CONFIG, MODE_PRIVATE);
		
		findViews();
	}

	private void findViews() {
		btn_cn = (Button) findViewById(R.id.btn_cn);
		btn_en = (Button) findViewById(R.id.btn_en);
		btn_ru = (Button) findViewById(R.id.btn_ru);
		
		btn_ru.setOnClickListener(this);
		btn_cn.setOnClickListener(this);
		btn_en.setOnClickListener(this);
		// The French, Portuguese and Spanish buttons are looked up only to register this listener,
		// so no fields keep them.
		findViewById(R.id.btn_fr).setOnClickListener(this);
		findViewById(R.id.btn_pt).setOnClickListener(this);
		findViewById(R.id.btn_sp).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(ChooseLanguageActivity.this,
				ChooseUserActivity.class);
		switch (v.getId()) {
		case R.id.btn_cn:
			// commit() writes synchronously, so the code is saved before the next screen starts.
			preferences.edit().putInt(GSMConfig.LANGUAGE, GSMConfig.GSM_SIMPLIFIED_CHINESE).commit();
			startActivity(intent);
			break;
		case R.id.btn_en:
			preferences.edit().putInt(GSMConfig.LANGUAGE, GSMConfig.GSM_ENGLISH).commit();
			startActivity(intent);
			break;
		case R.id.btn_ru:
			preferences.edit().putInt(GSMConfig.LANGUAGE, GSMConfig.GSM_RUSSIAN).commit();
			startActivity(intent);
			break;
		case R.id.btn_fr:
			preferences.edit().putInt(GSMConfig.LANGUAGE, GSMConfig.GSM_FRANCE).commit();
			startActivity(intent);
			break;
		case R.id.btn_pt:
			preferences.edit().putInt(GSMConfig.LANGUAGE, GSMConfig.GSM_PORTUGAL).commit();
			startActivity(intent);
			break;
		case R.id.btn_sp:
			preferences.edit().putInt(GSMConfig.LANGUAGE, GSMConfig.GSM_SPAIN).commit();
			startActivity(intent);
			break;

		// An unknown id starts nothing, but finish() below still closes this screen.
		default:
			break;
		}
		// Closing here takes the picker off the back stack, so Back from the next screen does not
		// return to it.
		finish();
	}
}
