/*
 * A Button that styles itself from saved app settings as it is built. Both constructors size the
 * text from the font-size choice that SharePrefrenceUtils' config returns. They then use a
 * Cyrillic font from the assets when the saved language equals GSM_RUSSIAN, and the default
 * typeface otherwise. toString applies the size setting again, so calling it refreshes the button
 * after that setting changes.
 */
package com.fendanex.gsmalarmsystem.view.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;

public class ButtonSubject extends Button {
	SharedPreferences preferences ;
	public ButtonSubject(Context context) {
		super(context);
		resetTextSize(context);
		// The language is read from the private "config.xml" preferences. A missing key yields the
		// GSM_SIMPLIFIED_CHINESE value and so takes the default branch.
		preferences=context.getSharedPreferences("config.xml",Context.MODE_PRIVATE);
		if(preferences.getInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE)==GSMConfig.GSM_RUSSIAN){
			Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"fonts/CYRIL1.ttf");
			this.setTypeface(typeFace);
		}else{
			this.setTypeface(Typeface.DEFAULT);
		}
	}

	public ButtonSubject(Context context, AttributeSet attrs) {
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
	 * This maps the stored size to sp. FONT_LARGER gives 22 and FONT_SMALL gives 15; FONT_MEDIUM
	 * or any other value keeps 18.
	 */
	public void resetTextSize(Context context) {
		if (isInEditMode()) {
			return;
		}
		int size = 18;

		int sizeStyle = SharePrefrenceUtils.getConfig(context).getSize();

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
		resetTextSize(getContext());
		// Setting the text to a plain String copy of itself drops any styling spans the text held.
		setText(getText().toString());
		return super.toString();
	}

}
