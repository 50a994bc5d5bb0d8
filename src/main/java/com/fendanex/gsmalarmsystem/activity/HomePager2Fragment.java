/*
 * Builds a settings page whose rows either open a settings activity, expand or collapse a group of
 * sub-rows, or send a command SMS to the alarm device. On view creation, findViews reads the
 * device number, password and model name from the "config.xml" preferences, and the model name
 * decides the delay limit and which rows and commands apply. Delay rows first record the chosen
 * command in action, then open a numeric picker. The picker's listener later reads action,
 * zero-pads the picked seconds and sends password, command code, value and "#" by SMS.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.DateTimePick;
import com.fendanex.gsmalarmsystem.view.control.TextViewSubject;
import com.selbenix.gsmalarmsystem.R;

public class HomePager2Fragment extends Fragment implements View.OnClickListener {

	/**
	 * Header row whose taps expand or collapse the backup phone, backup SMS and people-help rows
	 * below it.
	 */
	private LinearLayout layoutYujin;
	/** 备用接进电话 */
	private LinearLayout layoutYujinPhone;
	/** 备用短信联系人 */
	private LinearLayout layoutYujinSMS;
	/**
	 * Header row whose taps expand or collapse the timing rows: scheduled arming, time update,
	 * query and the two delay rows.
	 */
	private LinearLayout layoutDate;
	/** 定时设防 **/
	private LinearLayout layoutDingshi;
	/** 时间更新 **/
	private LinearLayout layoutGengxin;
	/**
	 * Query row; a tap sends a status command SMS without opening any screen.
	 */
	private LinearLayout layoutChaxun;
	/** 延迟布防 **/
	private LinearLayout layoutYanchiBufang;
	/** 延迟报警 **/
	private LinearLayout layoutYanchiBaojin;

	private LinearLayout layoutInternet;

	private LinearLayout layoutPeopleHelp;

	private LinearLayout layoutWired;
	/**
	 * Filled in findViews and given a typeface in setTypeface, so they must be found before
	 * setTypeface runs.
	 */
	private TextViewSubject a1, a2, a3, b1, b2, b3, b4, b5, b6, c1;
	/**
	 * The two arrow images switch between arraw_down and arraw_right to show whether their group
	 * is expanded, and the dividers are shown and hidden together with their group's rows.
	 */
	private ImageView ivArraw1, ivDate, divider1, divider2, divider3, divider4,
			divider5, divider6, divider7, dividerpeople;
	/**
	 * Sends to the "device_number" preference value read when the view is built.
	 */
	private SMS sms;
	private SharedPreferences preferences;
	/**
	 * Prefixed to every command SMS this page sends.
	 */
	private String password = "";
	/**
	 * Set by the delay-row clicks just before the picker opens, so the picker listener knows
	 * whether to send code 51 or 52.
	 */
	private String action = "";
	/**
	 * Upper bound of the delay picker, taken from the model name: 255 for 7016G, 99 for the other
	 * listed models, otherwise left at 0.
	 */
	private int endNum = 0;
	private String deviceName = "";
	public static HomePager2Fragment newInstance() {
		return new HomePager2Fragment();
	}

	/**
	 * Reads the "language" preference, treating a missing value as simplified Chinese. Only the
	 * Russian setting loads the CYRIL1.ttf asset font; every other language resets the ten labels
	 * to the default typeface.
	 */
	void setTypeface() {
		preferences = getActivity().getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);
		if (preferences.getInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE) == GSMConfig.GSM_RUSSIAN) {
			Typeface typeFace = Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/CYRIL1.ttf");
			a1.setTypeface(typeFace);
			a2.setTypeface(typeFace);
			a3.setTypeface(typeFace);
			b1.setTypeface(typeFace);
			b2.setTypeface(typeFace);
			b3.setTypeface(typeFace);
			b4.setTypeface(typeFace);
			b5.setTypeface(typeFace);
			b6.setTypeface(typeFace);
			c1.setTypeface(typeFace);
		} else {
			Typeface typeFace = Typeface.DEFAULT;
			a1.setTypeface(typeFace);
			a2.setTypeface(typeFace);
			a3.setTypeface(typeFace);
			b1.setTypeface(typeFace);
			b2.setTypeface(typeFace);
			b3.setTypeface(typeFace);
			b4.setTypeface(typeFace);
			b5.setTypeface(typeFace);
			b6.setTypeface(typeFace);
			c1.setTypeface(typeFace);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layoutView = inflater
				.inflate(R.layout.activity_homepager2, container, false);
		// Preferences must be loaded before findViews, which reads the device number, password and
		// model name from them.
		preferences = getActivity().getSharedPreferences("config.xml",
				Activity.MODE_PRIVATE);
		findViews(layoutView);
		return layoutView;
	}

	/**
	 * Binds every row, registers this fragment as each row's click listener, builds the SMS sender
	 * and sets per-model limits, then applies the typeface once the labels are found.
	 */
	private void findViews(View layoutView) {
		layoutYujin = (LinearLayout) layoutView
				.findViewById(R.id.layout_yujinzhanghao);
		layoutYujinPhone = (LinearLayout) layoutView
				.findViewById(R.id.layout_jiejin_phone);
		layoutPeopleHelp = (LinearLayout) layoutView
				.findViewById(R.id.layout_people_help);
		layoutYujinSMS = (LinearLayout) layoutView
				.findViewById(R.id.layout_jiejin_sms);
		layoutDate = (LinearLayout) layoutView.findViewById(R.id.layout_date);
		layoutDingshi = (LinearLayout) layoutView
				.findViewById(R.id.layout_dingshi);
		layoutGengxin = (LinearLayout) layoutView
				.findViewById(R.id.layout_gengxin);
		layoutChaxun = (LinearLayout) layoutView
				.findViewById(R.id.layout_chaxun);
		layoutYanchiBufang = (LinearLayout) layoutView
				.findViewById(R.id.layout_yanchibufang);
		layoutYanchiBaojin = (LinearLayout) layoutView
				.findViewById(R.id.layout_yanchibaojin);

		layoutInternet = (LinearLayout) layoutView
				.findViewById(R.id.layout_internet);

		layoutWired = (LinearLayout) layoutView.findViewById(R.id.layout_wired);

		layoutYujin.setClickable(true);
		layoutYujinPhone.setClickable(true);
		layoutPeopleHelp.setClickable(true);
		layoutYujinSMS.setClickable(true);
		layoutDate.setClickable(true);
		layoutDingshi.setClickable(true);
		layoutYanchiBaojin.setClickable(true);
		layoutYanchiBufang.setClickable(true);
		layoutGengxin.setClickable(true);
		layoutChaxun.setClickable(true);
		layoutInternet.setClickable(true);
		layoutWired.setClickable(true);

		layoutYujin.setOnClickListener(this);
		layoutYujinPhone.setOnClickListener(this);
		layoutPeopleHelp.setOnClickListener(this);
		layoutYujinSMS.setOnClickListener(this);
		layoutDate.setOnClickListener(this);
		layoutInternet.setOnClickListener(this);
		layoutWired.setOnClickListener(this);
		layoutDingshi.setOnClickListener(this);
		layoutYanchiBaojin.setOnClickListener(this);
		layoutYanchiBufang.setOnClickListener(this);
		layoutGengxin.setOnClickListener(this);
		layoutChaxun.setOnClickListener(this);

		a1 = (TextViewSubject) layoutView.findViewById(R.id.a1);
		a2 = (TextViewSubject) layoutView.findViewById(R.id.a2);
		a3 = (TextViewSubject) layoutView.findViewById(R.id.a3);
		b1 = (TextViewSubject) layoutView.findViewById(R.id.b1);
		b2 = (TextViewSubject) layoutView.findViewById(R.id.b2);
		b3 = (TextViewSubject) layoutView.findViewById(R.id.b3);
		b4 = (TextViewSubject) layoutView.findViewById(R.id.b4);
		b5 = (TextViewSubject) layoutView.findViewById(R.id.b5);
		b6 = (TextViewSubject) layoutView.findViewById(R.id.b6);
		c1 = (TextViewSubject) layoutView.findViewById(R.id.c1);
		divider1 = (ImageView) layoutView.findViewById(R.id.divider1);
		divider2 = (ImageView) layoutView.findViewById(R.id.divider2);
		divider3 = (ImageView) layoutView.findViewById(R.id.divider3);
		divider4 = (ImageView) layoutView.findViewById(R.id.divider4);
		divider5 = (ImageView) layoutView.findViewById(R.id.divider5);
		divider6 = (ImageView) layoutView.findViewById(R.id.divider6);
		divider7 = (ImageView) layoutView.findViewById(R.id.divider7);
		dividerpeople = (ImageView) layoutView
				.findViewById(R.id.dividerpeoplehelp);
		ivArraw1 = (ImageView) layoutView.findViewById(R.id.iv_yujinzhanghao);
		ivDate = (ImageView) layoutView.findViewById(R.id.iv_date);

		sms = new SMS(getActivity(), preferences.getString("device_number", ""));
		password = preferences.getString("password", "");
		deviceName = preferences.getString("device_name", "");
		// Model names are compared exactly and case-sensitively; an unlisted name keeps endNum at
		// 0 and leaves the internet row visible.
		if("7016G".equals(deviceName)){
			endNum=255;
		}else if("G11".equals(deviceName)||"G12".equals(deviceName)||"5800G".equals(deviceName)||"5900G".equals(deviceName)||"6120G".equals(deviceName)){
			endNum=99;
			// These five models hide the internet row, so it can't be tapped on them.
			layoutInternet.setVisibility(View.GONE);
		}else if("8218G".equals(deviceName)){
			endNum=99;
		}
		setTypeface();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Expands only when both the phone and SMS rows are hidden; otherwise collapses. Either
		// row being visible counts as expanded.
		case R.id.layout_yujinzhanghao:
			if (layoutYujinPhone.getVisibility() != View.VISIBLE
					&& layoutYujinSMS.getVisibility() != View.VISIBLE) {
				 // The people-help row is shown only for the 8218G, but the collapse branch hides
				 // it for every model.
				 if("8218G".equals(deviceName)){
					 layoutPeopleHelp.setVisibility(View.VISIBLE);
					 dividerpeople.setVisibility(View.VISIBLE);
				 }
				layoutYujinPhone.setVisibility(View.VISIBLE);
				layoutYujinSMS.setVisibility(View.VISIBLE);
				ivArraw1.setBackgroundResource(R.drawable.arraw_down);
				divider1.setVisibility(View.VISIBLE);
				divider2.setVisibility(View.VISIBLE);
			} else {
				layoutPeopleHelp.setVisibility(View.GONE);
				dividerpeople.setVisibility(View.GONE);
				layoutYujinPhone.setVisibility(View.GONE);
				layoutYujinSMS.setVisibility(View.GONE);
				ivArraw1.setBackgroundResource(R.drawable.arraw_right);
				divider1.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
			}
			break;
		case R.id.layout_jiejin_phone:
			intent.setClass(getActivity(), JieJinPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_people_help:
			intent.setClass(getActivity(), PeopleHelpPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_jiejin_sms:
			intent.setClass(getActivity(), JieJinSMSActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_date:
			// Expansion is decided by four rows; the query row is not checked but is shown and
			// hidden with them.
			if (layoutDingshi.getVisibility() != View.VISIBLE
					&& layoutYanchiBaojin.getVisibility() != View.VISIBLE
					&& layoutYanchiBufang.getVisibility() != View.VISIBLE
					&& layoutGengxin.getVisibility() != View.VISIBLE) {
				layoutDingshi.setVisibility(View.VISIBLE);
				layoutYanchiBaojin.setVisibility(View.VISIBLE);
				layoutYanchiBufang.setVisibility(View.VISIBLE);
				layoutGengxin.setVisibility(View.VISIBLE);
				layoutChaxun.setVisibility(View.VISIBLE);
				ivDate.setBackgroundResource(R.drawable.arraw_down);
				divider3.setVisibility(View.VISIBLE);
				divider4.setVisibility(View.VISIBLE);
				divider5.setVisibility(View.VISIBLE);
				divider6.setVisibility(View.VISIBLE);
				divider7.setVisibility(View.VISIBLE);
			} else {
				layoutDingshi.setVisibility(View.GONE);
				layoutYanchiBaojin.setVisibility(View.GONE);
				layoutYanchiBufang.setVisibility(View.GONE);
				layoutGengxin.setVisibility(View.GONE);
				layoutChaxun.setVisibility(View.GONE);
				ivDate.setBackgroundResource(R.drawable.arraw_right);
				divider3.setVisibility(View.GONE);
				divider4.setVisibility(View.GONE);
				divider5.setVisibility(View.GONE);
				divider6.setVisibility(View.GONE);
				divider7.setVisibility(View.GONE);
			}
			break;
		case R.id.layout_dingshi:
			intent.setClass(getActivity(), DingshiChefangActivity.class);
			startActivity(intent);
			break;
		// The delay rows pass an empty initial value, style 8 and the per-model endNum, so an
		// 8218G picker runs 0 to 99 seconds.
		case R.id.layout_yanchibufang:
			action="yanchibufang";
			setDateTime("",8,endNum);
			break;
		case R.id.layout_yanchibaojin:
			action="yanchibaojin";
			setDateTime("",8,endNum);
			break;
		case R.id.layout_gengxin:
			intent.setClass(getActivity(), UpdateTimeActivity.class);
			startActivity(intent);
			break;
		// 7016G, 5800G, 5900G, 6120G and 8218G use query code 56, G11 and G12 use 22, and any
		// other model sends nothing.
		case R.id.layout_chaxun:
			if("7016G".equals(deviceName)||"5800G".equals(deviceName)||"5900G".equals(deviceName)||"6120G".equals(deviceName)||"8218G".equals(deviceName)){
				sms.sendSMS(password + "56#");
			}else if("G11".equals(deviceName)||"G12".equals(deviceName)){
				sms.sendSMS(password + "22#");
			}
			break;
		case R.id.layout_internet:
			intent.setClass(getActivity(), InternetActivity.class);
			startActivity(intent);
			break;
		}
	}
	/**
	 * Replaced on each setDateTime call; only the newest picker is held.
	 */
	private DateTimePick dateTimePick = null;

	/**
	 * Each call builds a new picker and attaches the result listener before show. For style 8 the
	 * picker offers whole seconds from 0 to num.
	 */
	private void setDateTime(String date, int style, int num) {
		dateTimePick = new DateTimePick(getActivity(), date, style);
		// The listener is attached before show so a value chosen right away is still delivered.
		addDialogListener();
		// style 8 is the numeric picker (seconds)
		if (style == 8) {
			dateTimePick.setEndNum(num);
			dateTimePick.setStartNum(0);
			dateTimePick.setNumberLabel(getResources().getString(R.string.second));
		}
		dateTimePick.show(date);
	}
	/** 对话框事件 */
	private void addDialogListener() {
		dateTimePick
				.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
					@Override
					public void onDateSet(String date) {
						// The picker returns the chosen number as a string, which is padded before
						// it goes into the SMS.
						Log.d("Result", "number:" + date);
						String pre = "";
						// The padding width equals the digit count of endNum. For endNum 99, pre
						// is "00", and a picked "5" becomes "005", of which the last two
						// characters "05" are kept. For endNum 255, "30" becomes "00030", and the
						// last three, "030", are kept.
						switch (String.valueOf(endNum).length()) {
						case 2:
							pre = "00";
							break;
						case 3:
							pre = "000";
							break;
						default:
							break;
						}
						// left-pad with zeros to the digit count of endNum
						date = (pre + date).substring((pre + date).length()
								- pre.length());
						// Delay alarm uses code 52 and delay arming uses 51. With password "1234",
						// alarm delay 5 on a 99-limit model sends "12345205#".
						if ("yanchibaojin".equals(action)) {
							sms.sendSMS(password + "52" + date + "#");
						}else if ("yanchibufang".equals(action)) {
							sms.sendSMS(password + "51" + date + "#");
						}
					}

					// Cancelling sends nothing, and action keeps its last value until the next
					// delay-row tap.
					@Override
					public void onDateCanceled(String date) {
					}
				});
	}

}
