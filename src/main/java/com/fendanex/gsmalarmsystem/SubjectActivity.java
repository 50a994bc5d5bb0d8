/*
 * Root of the screen hierarchy. Each screen sets the saved language as its resource locale when it
 * is created and again on every resume. On resume it also walks its whole view tree depth-first.
 * BaseActivity extends this class, so every BaseActivity screen inherits this behaviour.
 */
package com.fendanex.gsmalarmsystem;

import android.app.ActivityGroup;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;

import java.util.Locale;

public class SubjectActivity extends ActivityGroup {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs inside super.onCreate, before subclasses call setContentView, so layouts
		// inflated afterwards use the chosen locale.
		languageSet();
	}

	@Override
	protected void onResume() {
		super.onResume();
		change2Subject();
		// Repeated on resume so a language chosen elsewhere takes effect on return. Views that
		// were already inflated keep their text.
		languageSet();
	}
	
	
	/**
	 * 遍历界面中的所有View
	 */
	protected void change2Subject() {
		View root = getWindow().getDecorView();
		findAllView(root);
	}

	protected void languageSet() { 
        Resources resources = getResources();// 获得res资源对象 
        Configuration config = resources.getConfiguration();// 获得设置对象 
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。 
        // A value outside 1 to 6 falls to the default branch and keeps the locale the
        // configuration already has.
        int language = SharePrefrenceUtils.getConfig(SubjectActivity.this).getLanguage();  
        switch (language) { 
        case GSMConfig.GSM_SIMPLIFIED_CHINESE: 
        		// 简体中文 
                config.locale = Locale.SIMPLIFIED_CHINESE; 
                break; 
        case GSMConfig.GSM_ENGLISH:
        		// 英文 
                config.locale = Locale.ENGLISH; 
                break; 
        case GSMConfig.GSM_RUSSIAN:
        		// 俄语 
                config.locale = new Locale("ru", "Ru"); 
                break; 
        case GSMConfig.GSM_FRANCE:
        		// 法语 
			config.locale = new Locale("fr", "FR"); 
			break; 
		case GSMConfig.GSM_PORTUGAL:
				// 葡萄牙语 
			config.locale = new Locale("pt", "PT"); 
			break; 
		case GSMConfig.GSM_SPAIN:
				// 西班牙 
			config.locale = new Locale("es", "ES"); 
			break; 
        default: 
                break; 
        } 
        // This changes the shared Resources object, so string lookups after this call use the new
        // locale.
        resources.updateConfiguration(config, dm); 
	}
	
	/**
	 * 遍历所有View
	 */
	private void findAllView(View root) {
		// Each view is handled before its children. For example, a decor view holding a layout
		// with two TextViews leads to four processView calls.
		processView(root);
		if (root instanceof ViewGroup) {
			ViewGroup v = (ViewGroup) root;
			for (int i = 0; i < v.getChildCount(); i++) {
				findAllView(v.getChildAt(i));
			}
		}
	}

	private void processView(View view) {
		view.toString();
	}
}
