/*
 * Shows a home page fragment whose image buttons and checkbox each send a short fixed SMS command
 * to the device number stored in the "config.xml" preferences: the stored password, a digit and
 * "#". findViews restores the btnJidianqi checkbox from the state saved for the current user in
 * the database. Every later change of the checkbox sends its command and writes the new state
 * back.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.DianQiKaiGuanBean;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.selbenix.gsmalarmsystem.R;

public class HomePager1Fragment extends Fragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,View.OnTouchListener{

	private ImageView btnBufang;
	private ImageView btnChefang;
	private CheckBox btnJidianqi;
	private ImageView btnhome;
 
	
	private Bitmap  bmp_jidianqi;
	private Bitmap  bmp_chefang;
	private Bitmap  bmp_home;
	private Bitmap  bmp_bufang;
	
	private CheckBox cb;
	
	private SharedPreferences preferences;
	private String password;

	private SMS sms;
	
	 /**
	  * Holds the last touch-down or touch-up coordinates from onTouch; they are only printed.
	  */
	 private int x;     
     private int  y=0;  

	public  static HomePager1Fragment newInstance(){
		return new HomePager1Fragment();
	}
	
	 void setTypeface(){
	      preferences = getActivity().getSharedPreferences("config.xml",
	     	       Context.MODE_PRIVATE);
	     if(preferences.getInt("language",GSMConfig.GSM_SIMPLIFIED_CHINESE)==GSMConfig.GSM_RUSSIAN){
	    	 Typeface typeFace =Typeface.createFromAsset(getActivity().getAssets(),"fonts/CYRIL1.ttf");
	    	
	     }
	 }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_homepager1, container, false);
		preferences = getActivity().getSharedPreferences("config.xml",
     	       Context.MODE_PRIVATE);
		findViews(view);
		return view;
	}

	private void findViews(View view) {
		btnBufang = (ImageView)view.findViewById(R.id.btn_bufang);
		btnChefang = (ImageView)view.findViewById(R.id.btn_chefang);
		btnJidianqi = (CheckBox)view.findViewById(R.id.btn_jidianqi);
		btnhome=(ImageView)view.findViewById(R.id.btn_home);
		
		//初始化按键状态
		DianQiKaiGuanBean dianQiKaiGuanBean=DBHelper.getInstance(getActivity()).queryDeviceKaiGuan(preferences.getString("user_name", ""));
		// The stored value is the text "true" or "false"; with no stored record the checkbox keeps
		// its layout state.
		if(dianQiKaiGuanBean!=null){
			btnJidianqi.setChecked(Boolean.parseBoolean(dianQiKaiGuanBean.getDianqi()));
		}
		
		btnBufang.setOnClickListener(this);
		btnChefang.setOnClickListener(this);
		btnhome.setOnClickListener(this);
		// The listener is attached after the checked state is restored, so the setChecked call
		// above sends no SMS and writes nothing back.
		btnJidianqi.setOnCheckedChangeListener(this);
		sms = new SMS(getActivity(), preferences
				.getString("device_number", ""));
		password=preferences.getString("password", "");
		setTypeface();

	}

	@Override
	public void onClick(View v) {
		// These commands are only sent; unlike the checkbox, they store no record.
		switch (v.getId()) {
		case R.id.btn_bufang:
			sms.sendSMS(password+"1#");
			break;
		case R.id.btn_chefang:
			sms.sendSMS(password+"0#");
			break;
		case R.id.btn_home:
			sms.sendSMS(password+"2#");
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // Records the pointer position on down and up and returns false, so the touch is not
        // consumed and the view's own handling still runs.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // 捕获手指触摸按下动作
            x = (int) event.getX();
            y = (int) event.getY();
            System.out.println(x+":"+y+"ondown");
            break;
        case MotionEvent.ACTION_MOVE:
           // 捕获手指触摸移动动作
            System.out.println();
            break;
        case MotionEvent.ACTION_UP:
           // 捕获手指触摸离开动作
            x = (int) event.getX();
            y = (int) event.getY();
            System.out.println(x+":"+y+"up");
            break;
        }
        return false;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Checking sends "3#" and stores "true", and unchecking sends "4#" and stores "false",
		// which are the texts findViews parses at startup.
		DianQiKaiGuanBean dianQiKaiGuanBean=new DianQiKaiGuanBean();
		dianQiKaiGuanBean.setUsername(preferences.getString("user_name", ""));
        if(buttonView.getId()==R.id.btn_jidianqi){
        	if(isChecked){
        		sms.sendSMS(password+"3#");
        		dianQiKaiGuanBean.setDianqi("true");
        	}else{
        		sms.sendSMS(password+"4#");
        		dianQiKaiGuanBean.setDianqi("false");
        	}
        }
		// The insert runs for any button passed in, but only btn_jidianqi sets the dianqi value.
		DBHelper dbHelper = DBHelper.getInstance(getActivity());
		dbHelper.insertDeviceKaiGuan(dianQiKaiGuanBean);
	}
	
}
