/*
 * Lets the user pick a font size and a UI language. Each radio click stages its choice in mEditor
 * and applies it at once: languageSet switches the resources locale and typeface, and resetSize
 * reapplies the text size and reloads the labels in the current locale. Nothing reaches config.xml
 * until the OK button commits the editor. OK then either returns result code 12 to the caller
 * (when started with the "flag" extra) or opens ChooseUserActivity and ends the process.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;
import com.selbenix.gsmalarmsystem.R;

import java.util.Locale;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private Button btnBack;
	private Button btnOk;
	private RadioButton rbLarger;
	private RadioButton rbMedium;
	private RadioButton rbSmall;
	private RadioButton rbChinese;
	private RadioButton rbEnglish;
	private RadioButton rbRu;
	private RadioButton rbFr;
	private RadioButton rbPt;
	private RadioButton rbSp;
	private TextView tvLanguage;//语言
	private TextView tvSize;//字体大小
	private TextView tvFr;
	private TextView tvPt;
	private TextView tvSp;
	private TextView tvLarge;
	private TextView tvMedium;
	private TextView tvSmall;
	private TextView tvEn;
	private TextView tvChinese;
	private TextView tvRu;
	private SharedPreferences preferences;
	/**
	 * A single editor serves the whole screen, so staged font and language values build up until
	 * OK commits them. Leaving by Back finishes without commit, so those values are never written.
	 */
	private SharedPreferences.Editor mEditor;
	/**
	 * Current size style, seeded from SharePrefrenceUtils in onCreate and updated on each size
	 * click. It lets a later language change redraw at the chosen size.
	 */
	private int textSize = GSMConfig.FONT_LARGER;
	/**
	 * True when the launching intent carries "flag" set to true; it decides how the OK button
	 * leaves the screen.
	 */
	private Boolean isFragment = false;
	
	/**
	 * Reads the saved language from config.xml (default simplified Chinese) and applies its
	 * typeface. It needs the views assigned by findViews.
	 */
	void setTypeface(){
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		int language = preferences.getInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE);
		// Russian loads the CYRIL1.ttf font from assets for the listed buttons and labels. Every
		// other language sets Typeface.DEFAULT on the same views.
		if(language == GSMConfig.GSM_RUSSIAN ){
		    Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/CYRIL1.ttf"); 
		    btnBack.setTypeface(typeFace);
		    btnOk.setTypeface(typeFace);
		    rbLarger.setTypeface(typeFace);
		    rbMedium.setTypeface(typeFace);
		    rbSmall.setTypeface(typeFace);
		    rbChinese.setTypeface(typeFace);
		    rbEnglish.setTypeface(typeFace);
		    rbRu.setTypeface(typeFace);
		    tvSize.setTypeface(typeFace);
		    tvLanguage.setTypeface(typeFace);
		    tvLarge.setTypeface(typeFace);
		    tvMedium.setTypeface(typeFace);
		    tvSmall.setTypeface(typeFace);
		    tvEn.setTypeface(typeFace);
		    tvChinese.setTypeface(typeFace);
		    tvRu.setTypeface(typeFace);
		}else{
		    btnBack.setTypeface(Typeface.DEFAULT);
		    btnOk.setTypeface(Typeface.DEFAULT);
		    rbLarger.setTypeface(Typeface.DEFAULT);
		    rbMedium.setTypeface(Typeface.DEFAULT);
		    rbSmall.setTypeface(Typeface.DEFAULT);
		    rbChinese.setTypeface(Typeface.DEFAULT);
		    rbEnglish.setTypeface(Typeface.DEFAULT);
		    rbRu.setTypeface(Typeface.DEFAULT);
		    tvSize.setTypeface(Typeface.DEFAULT);
		    tvLanguage.setTypeface(Typeface.DEFAULT);
		    tvLarge.setTypeface(Typeface.DEFAULT);
		    tvMedium.setTypeface(Typeface.DEFAULT);
		    tvSmall.setTypeface(Typeface.DEFAULT);
		    tvEn.setTypeface(Typeface.DEFAULT);
		    tvChinese.setTypeface(Typeface.DEFAULT);
		    tvRu.setTypeface(Typeface.DEFAULT);
		}
	}
	
	/**
	 * Works like setTypeface() but takes the language as an argument. This lets languageSet apply
	 * a newly picked language before it is committed to config.xml.
	 */
	void setTypeface(int language){
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		if(language == GSMConfig.GSM_RUSSIAN ){
		    Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/CYRIL1.ttf"); 
		    btnBack.setTypeface(typeFace);
		    btnOk.setTypeface(typeFace);
		    rbLarger.setTypeface(typeFace);
		    rbMedium.setTypeface(typeFace);
		    rbSmall.setTypeface(typeFace);
		    rbChinese.setTypeface(typeFace);
		    rbEnglish.setTypeface(typeFace);
		    rbRu.setTypeface(typeFace);
		    tvSize.setTypeface(typeFace);
		    tvLanguage.setTypeface(typeFace);
		    tvLarge.setTypeface(typeFace);
		    tvMedium.setTypeface(typeFace);
		    tvSmall.setTypeface(typeFace);
		    tvEn.setTypeface(typeFace);
		    tvChinese.setTypeface(typeFace);
		    tvRu.setTypeface(typeFace);
		}else{
		    btnBack.setTypeface(Typeface.DEFAULT);
		    btnOk.setTypeface(Typeface.DEFAULT);
		    rbLarger.setTypeface(Typeface.DEFAULT);
		    rbMedium.setTypeface(Typeface.DEFAULT);
		    rbSmall.setTypeface(Typeface.DEFAULT);
		    rbChinese.setTypeface(Typeface.DEFAULT);
		    rbEnglish.setTypeface(Typeface.DEFAULT);
		    rbRu.setTypeface(Typeface.DEFAULT);
		    tvSize.setTypeface(Typeface.DEFAULT);
		    tvLanguage.setTypeface(Typeface.DEFAULT);
		    tvLarge.setTypeface(Typeface.DEFAULT);
		    tvMedium.setTypeface(Typeface.DEFAULT);
		    tvSmall.setTypeface(Typeface.DEFAULT);
		    tvEn.setTypeface(Typeface.DEFAULT);
		    tvChinese.setTypeface(Typeface.DEFAULT);
		    tvRu.setTypeface(Typeface.DEFAULT);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// The editor is created here, before findViews; its setTypeface reopens the same
		// config.xml.
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		mEditor = preferences.edit();
		// textSize comes from SharePrefrenceUtils, while init checks the size radios from the
		// config.xml key "font_size"; the two are read separately.
		textSize = SharePrefrenceUtils.getConfig(this).getSize();
		isFragment = getIntent().getBooleanExtra("flag", false);
		// findViews must run before init, because init uses the radio fields it assigns.
		findViews();
		init();
	}

	private void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnOk = (Button) findViewById(R.id.btn_sure);
		rbLarger = (RadioButton) findViewById(R.id.btn_larger);
		rbMedium = (RadioButton) findViewById(R.id.btn_medium);
		rbSmall = (RadioButton) findViewById(R.id.btn_small);
		rbChinese = (RadioButton) findViewById(R.id.btn_cn);
		rbEnglish = (RadioButton) findViewById(R.id.btn_en);
		rbRu = (RadioButton) findViewById(R.id.btn_ru);
		rbFr = (RadioButton) findViewById(R.id.btn_fr);
		rbPt = (RadioButton) findViewById(R.id.btn_pt);
		rbSp = (RadioButton) findViewById(R.id.btn_sp);
		tvLanguage =(TextView) findViewById(R.id.tv_language);
		tvSize = (TextView) findViewById(R.id.tv_size);
		tvFr = (TextView) findViewById(R.id.tv_fr);
		tvPt = (TextView) findViewById(R.id.tv_pt);
		tvSp = (TextView) findViewById(R.id.tv_sp);
		tvLarge = (TextView) findViewById(R.id.tv_larger);
		tvMedium = (TextView) findViewById(R.id.tv_medium);
		tvSmall = (TextView) findViewById(R.id.tv_small);
		tvEn = (TextView) findViewById(R.id.tv_en);
		tvChinese = (TextView) findViewById(R.id.tv_chinese);
		tvRu = (TextView) findViewById(R.id.tv_ru);
		
		btnBack.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		rbLarger.setOnClickListener(this);
		rbMedium.setOnClickListener(this);
		rbSmall.setOnClickListener(this);
		rbChinese.setOnClickListener(this);
		rbEnglish.setOnClickListener(this);
		rbRu.setOnClickListener(this);
		rbFr.setOnClickListener(this);
		rbPt.setOnClickListener(this);
		rbSp.setOnClickListener(this);
		// Runs last in findViews, because it sets typefaces on the views assigned above.
		setTypeface();
	}

	private void init() {
		// Defaults to simplified Chinese when no language is saved. A stored value matching none
		// of the six codes leaves every language radio unchecked.
		int language = preferences.getInt("language",
				GSMConfig.GSM_SIMPLIFIED_CHINESE);
		if (language == GSMConfig.GSM_SIMPLIFIED_CHINESE) {  
			rbChinese.setChecked(true);
		} else if (language == GSMConfig.GSM_ENGLISH) {
			rbEnglish.setChecked(true);
		} else if (language == GSMConfig.GSM_RUSSIAN) {
			rbRu.setChecked(true);
		} else if (language == GSMConfig.GSM_FRANCE) {
			rbFr.setChecked(true);
		} else if (language == GSMConfig.GSM_PORTUGAL) {
			rbPt.setChecked(true);
		} else if (language == GSMConfig.GSM_SPAIN) {
			rbSp.setChecked(true);
		}
		// Defaults to FONT_MEDIUM when no size is saved. An unknown value leaves all three size
		// radios unchecked.
		int font = preferences.getInt("font_size",
				GSMConfig.FONT_MEDIUM);
		if (font == GSMConfig.FONT_LARGER) {
			rbLarger.setChecked(true);
		} else if (font == GSMConfig.FONT_MEDIUM) {
			rbMedium.setChecked(true);
		} else if (font == GSMConfig.FONT_SMALL) {
			rbSmall.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		// Each size case checks one radio and clears the other two by hand. It then stages the
		// value, redraws at that size and stores it in textSize for later language changes.
		case R.id.btn_larger:
			rbLarger.setChecked(true);
			rbMedium.setChecked(false);
			rbSmall.setChecked(false);
			mEditor.putInt("font_size", GSMConfig.FONT_LARGER);
			resetSize(GSMConfig.FONT_LARGER);
			textSize = GSMConfig.FONT_LARGER;
			break;
		case R.id.btn_medium:
			rbLarger.setChecked(false);
			rbMedium.setChecked(true);
			rbSmall.setChecked(false);
			mEditor.putInt("font_size", GSMConfig.FONT_MEDIUM);
			resetSize(GSMConfig.FONT_MEDIUM);
			textSize = GSMConfig.FONT_MEDIUM;
			break;
		case R.id.btn_small:
			rbLarger.setChecked(false);
			rbMedium.setChecked(false);
			rbSmall.setChecked(true);
			mEditor.putInt("font_size", GSMConfig.FONT_SMALL);
			resetSize(GSMConfig.FONT_SMALL);
			textSize = GSMConfig.FONT_SMALL;
			break;
		// Each language case checks its radio and clears the other five. It stages the code,
		// switches locale and typeface, then calls resetSize so the labels reload in the new
		// language at the current size.
		case R.id.btn_cn:
			rbFr.setChecked(false);
			rbSp.setChecked(false);
			rbPt.setChecked(false);
			rbRu.setChecked(false);
			rbChinese.setChecked(true);
			rbEnglish.setChecked(false);
			mEditor.putInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE);
			languageSet(GSMConfig.GSM_SIMPLIFIED_CHINESE);
			resetSize(textSize);
			break;
		case R.id.btn_en:
			rbFr.setChecked(false);
			rbSp.setChecked(false);
			rbPt.setChecked(false);
			rbRu.setChecked(false);
			rbChinese.setChecked(false);
			rbEnglish.setChecked(true);
			mEditor.putInt("language", GSMConfig.GSM_ENGLISH);
			languageSet(GSMConfig.GSM_ENGLISH);
			resetSize(textSize);
			break;
		case R.id.btn_ru:
			rbFr.setChecked(false);
			rbSp.setChecked(false);
			rbPt.setChecked(false);
			rbRu.setChecked(true);
			rbChinese.setChecked(false);
			rbEnglish.setChecked(false);
			mEditor.putInt("language", GSMConfig.GSM_RUSSIAN);
			languageSet(GSMConfig.GSM_RUSSIAN);
			resetSize(textSize);
			break;

		case R.id.btn_fr:
			rbFr.setChecked(true);
			rbSp.setChecked(false);
			rbPt.setChecked(false);
			rbRu.setChecked(false);
			rbChinese.setChecked(false);
			rbEnglish.setChecked(false);
			mEditor.putInt("language", GSMConfig.GSM_FRANCE);
			languageSet(GSMConfig.GSM_FRANCE);
			resetSize(textSize);
			break;
		case R.id.btn_pt:
			rbFr.setChecked(false);
			rbSp.setChecked(false);
			rbPt.setChecked(true);
			rbRu.setChecked(false);
			rbChinese.setChecked(false);
			rbEnglish.setChecked(false);
			mEditor.putInt("language", GSMConfig.GSM_PORTUGAL);
			languageSet(GSMConfig.GSM_PORTUGAL);
			resetSize(textSize);
			break;
		case R.id.btn_sp:
			rbFr.setChecked(false);
			rbSp.setChecked(true);
			rbPt.setChecked(false);
			rbRu.setChecked(false);
			rbChinese.setChecked(false);
			rbEnglish.setChecked(false);
			mEditor.putInt("language", GSMConfig.GSM_SPAIN);
			languageSet(GSMConfig.GSM_SPAIN);
			resetSize(textSize);
			break;
		case R.id.btn_sure:
			// 设置语言
			mEditor.commit();
			// The commit above comes before both exit paths, so staged choices reach config.xml
			// before the caller resumes or the process ends.
			if (isFragment) {
				Intent intent = new Intent(SettingActivity.this, ChooseUserActivity.class);
				// Returns result code 12 with an intent naming ChooseUserActivity to the caller;
				// the finish below then closes this screen.
				setResult(12, intent);
			} else {
				Intent intent = new Intent(SettingActivity.this, ChooseUserActivity.class);
				startActivity(intent);
				// The account list is asked for and this screen closed before the process ends.
				finish();
				System.exit(0);
			}
			finish();

			break;
		}
	}

	/**
	 * Maps a size style to sp: FONT_LARGER gives 22, FONT_MEDIUM 18 and FONT_SMALL 15. Any other
	 * value keeps the starting 18.
	 */
	private void resetSize(int sizeStyle) {
		int size = 18;
		switch (sizeStyle) {
		case GSMConfig.FONT_LARGER:
			size = 22;
			break;
		case GSMConfig.FONT_MEDIUM:
			size = 18;
			break;
		case GSMConfig.FONT_SMALL:
			size = 15;
			break;
		default:
			break;
		}
		// Setting each label's text again re-reads its string, so after languageSet the labels
		// appear in the new locale.
		tvLarge.setTextSize(size);
		tvLarge.setText(getResources().getString(R.string.larger));
		tvMedium.setTextSize(size);
		tvMedium.setText(getResources().getString(R.string.medium));
		tvSmall.setTextSize(size);
		tvSmall.setText(getResources().getString(R.string.small));
		rbChinese.setTextSize(size);
		rbEnglish.setTextSize(size);
		btnBack.setTextSize(size);
		tvLanguage.setTextSize(size);
		tvLanguage.setText(getResources().getString(R.string.setting_languages));
		tvSize.setTextSize(size);
		tvSize.setText(getResources().getString(R.string.setting_font_size));
		tvChinese.setTextSize(size);
		tvChinese.setText(getResources().getString(R.string.chinese));
		tvEn.setTextSize(size);
		tvEn.setText(getResources().getString(R.string.english));
		btnOk.setTextSize(size);
	}

	/**
	 * Sets Configuration.locale for the chosen code and pushes it with updateConfiguration, so
	 * later string lookups through these Resources use it. An unknown code leaves the locale
	 * unchanged but still calls updateConfiguration.
	 */
	protected void languageSet(int language) {
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		switch (language) {
		case GSMConfig.GSM_ENGLISH:
			config.locale = Locale.ENGLISH;
			setTypeface(GSMConfig.GSM_ENGLISH);
			break;
		case GSMConfig.GSM_SIMPLIFIED_CHINESE:
			config.locale = Locale.SIMPLIFIED_CHINESE;
			setTypeface(GSMConfig.GSM_SIMPLIFIED_CHINESE);
			break;
		case GSMConfig.GSM_RUSSIAN:
			// Russian uses a locale built from "ru" and "Ru"; the log lines only print its country
			// and a marker.
			Locale locale = new Locale("ru", "Ru");
			Log.i("wen", "Country IS :" + locale.getCountry());
			Log.i("wen", "hehehe");
			config.locale = locale;
			setTypeface(GSMConfig.GSM_RUSSIAN);
			break;
		case GSMConfig.GSM_FRANCE:
			config.locale = Locale.FRANCE;
			setTypeface(GSMConfig.GSM_FRANCE);
			break;
		case GSMConfig.GSM_PORTUGAL:
			// Portuguese uses a locale built from a language and region pair rather than a Locale
			// constant.
			config.locale = new Locale("pt", "PT");
			setTypeface(GSMConfig.GSM_PORTUGAL);
			break;
		case GSMConfig.GSM_SPAIN:
			// Code 6 maps to Spanish, language "es" with region ES.
			config.locale = new Locale("es", "ES");
			setTypeface(GSMConfig.GSM_SPAIN);
			break;
		default:
			break;
		}
		resources.updateConfiguration(config, dm);
	}

}
