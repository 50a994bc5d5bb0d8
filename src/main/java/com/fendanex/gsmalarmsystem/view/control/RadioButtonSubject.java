/*
 * A RadioButton that sizes its text from the stored font-size setting and chooses its typeface
 * from the saved language preference. That preference is read from the private "config.xml". Both
 * constructors do the same work, and toString applies the size again on demand.
 */
package com.fendanex.gsmalarmsystem.view.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;

public class RadioButtonSubject extends RadioButton {
	 SharedPreferences preferences ;
	public RadioButtonSubject(Context context) {
		super(context);
		resetTextSize(context);
		preferences=context.getSharedPreferences("config.xml",Context.MODE_PRIVATE);
		// When the "language" key is missing, the GSM_SIMPLIFIED_CHINESE value is used. The
		// Cyrillic asset font is loaded again on each construction.
		if(preferences.getInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE)==GSMConfig.GSM_RUSSIAN){
			Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"fonts/CYRIL1.ttf");
			this.setTypeface(typeFace);
		}else{
			this.setTypeface(Typeface.DEFAULT);
		}
	}

	public RadioButtonSubject(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetTextSize(context);
		preferences=context.getSharedPreferences("config.xml",Context.MODE_PRIVATE);
		if(preferences.getInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE)==GSMConfig.GSM_RUSSIAN){
			Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"fonts/CYRIL1.ttf");
			this.setTypeface(typeFace);
		}else{
			this.setTypeface(Typeface.DEFAULT);
		}
	}

	/**
	 * Unlike the other views in this package, this method has no edit-mode check, so it always
	 * reads the size configuration.
	 */
	public void resetTextSize(Context context) {
		int size = 18;

		int sizeStyle = SharePrefrenceUtils.getConfig(context).getSize();

		// The size maps as FONT_LARGER to 22 sp, FONT_MEDIUM to 18 sp and FONT_SMALL to 15 sp. Any
		// other value leaves the 18 sp default.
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
		this.setTextSize(size);
	}
	
	@Override
	public String toString() {
		// Calling toString picks up a changed size setting without rebuilding the view.
		resetTextSize(getContext());
		return super.toString();
	}

}
