/*
 * An EditText that takes its text size and typeface from saved app settings when constructed. The
 * size comes from SharePrefrenceUtils' config, and a Cyrillic asset font is used only when the
 * "language" preference equals GSM_RUSSIAN. toString applies the size again so callers can refresh
 * it later.
 */
package com.fendanex.gsmalarmsystem.view.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;

public class EditTextSubject extends EditText {

	SharedPreferences preferences ;
    
	public EditTextSubject(Context context) {
		super(context);
			
		resetTextSize(context);
		// Only this constructor forces white text. The XML-inflated constructor keeps whatever
		// colour the layout or theme supplies.
		this.setTextColor(Color.WHITE);
		preferences=context.getSharedPreferences("config.xml",Context.MODE_PRIVATE);
		if(preferences.getInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE)==GSMConfig.GSM_RUSSIAN){
			Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"fonts/CYRIL1.ttf");
			this.setTypeface(typeFace);
		}else{
			this.setTypeface(Typeface.DEFAULT);
		}
	}

	public EditTextSubject(Context context, AttributeSet attrs) {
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

	
	public void resetTextSize(Context context) {
		// In the layout editor preview the method returns at once, so the app config is never read
		// there and the view keeps its inflated size.
		if (isInEditMode()) {
			return;
		}
		int size = 18;

		int sizeStyle = SharePrefrenceUtils.getConfig(context).getSize();

		// For example, a stored FONT_SMALL sets 15 sp and FONT_LARGER sets 22 sp, while an
		// unrecognised value falls through to default and keeps 18 sp.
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
		// This applies the size setting again without touching the entered text.
		resetTextSize(getContext());
		return super.toString();
	}
}
