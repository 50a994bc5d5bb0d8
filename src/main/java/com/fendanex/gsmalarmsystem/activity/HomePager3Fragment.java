/*
 * Builds the third home tab of a GSM alarm-panel app, holding rows for zone alarm SMS, zone
 * attributes, the alarm password, the CID number and networked zones. onCreateView inflates the
 * layout, and findViews wires up the rows, reads the device number, password and device model from
 * the "config.xml" preferences, picks a font and shows or hides rows by model. onClick either
 * expands or collapses a row group, opens another activity, or starts a query. For G11 and G12 a
 * query SMS is sent at once; for other models the query kind is stored in action and a zone-number
 * picker is opened, and the picker's callback builds the SMS from it.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

/**
 * Serves as the click listener for every clickable row, so all row handling goes through onClick.
 */
public class HomePager3Fragment extends Fragment implements View.OnClickListener {
	/** 防区报警设置 */
	private LinearLayout layoutSettingFangquSMS, layoutSetFangquSMS,
			layoutSearchFangquSMS;
	/**
	 * The arrow image and the two dividers belong to the zone alarm SMS group and change together
	 * when that group is toggled.
	 */
	private ImageView iv_fangqubaojin, divider1, divider2;
	/** 报警密码 */
	private LinearLayout layoutBaojinPassword;
	/** 防区属性 */
	private LinearLayout layoutFangquAttr, layoutFangquSet, layoutFangquSearch;
	/** 联网防区 */
	private LinearLayout layoutFangquInternet;
	/**
	 * The arrow image and the two dividers belong to the zone attribute group and change together
	 * when that group is toggled.
	 */
	private ImageView ivFangquAttr, divider3, divider4;

	/**
	 * Shown only for 7016G and 8218G, and hidden for the models listed in findViews.
	 */
	private LinearLayout layoutCID;

	/**
	 * Assigned in onCreateView and again in setTypeface; both use the same "config.xml" file.
	 */
	private SharedPreferences preferences;
	/** 操作标识 search_fangqu_sms:查询防区短信，search_fangqu_attr:查询防区属性 */
	private String action = "";
	/** 时间控件 */
	private DateTimePick dateTimePick = null;
	/** sms发送类 */
	private SMS sms;
	/** 密码 */
	private String password;
	/** 设备型号 */
	private String deviceName;

	/**
	 * Heading text views whose font follows the stored language setting.
	 */
	private TextViewSubject subjectA1, subjectA2, subjectA3, subjectB1,
			subjectC1, subjectD1, subjectD2, subjectD3, subjectE1;

	/**
	 * Dereferences every subject field, so it must run only after findViews has looked them up.
	 * The language defaults to simplified Chinese when none is stored. Russian loads a font from
	 * the app assets, and every other language resets to the default typeface.
	 */
	void setTypeface() {
		preferences = getActivity().getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);
		int language = preferences.getInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE);
		// 语言 3 使用西里尔字体
		if (language == GSMConfig.GSM_RUSSIAN) {
			Typeface typeFace = Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/CYRIL1.ttf");
			subjectA1.setTypeface(typeFace);
			subjectA2.setTypeface(typeFace);
			subjectA3.setTypeface(typeFace);
			subjectB1.setTypeface(typeFace);
			subjectC1.setTypeface(typeFace);
			subjectD1.setTypeface(typeFace);
			subjectD2.setTypeface(typeFace);
			subjectD3.setTypeface(typeFace);
			subjectE1.setTypeface(typeFace);
		} else {
			subjectA1.setTypeface(Typeface.DEFAULT);
			subjectA2.setTypeface(Typeface.DEFAULT);
			subjectA3.setTypeface(Typeface.DEFAULT);
			subjectB1.setTypeface(Typeface.DEFAULT);
			subjectC1.setTypeface(Typeface.DEFAULT);
			subjectD1.setTypeface(Typeface.DEFAULT);
			subjectD2.setTypeface(Typeface.DEFAULT);
			subjectD3.setTypeface(Typeface.DEFAULT);
			subjectE1.setTypeface(Typeface.DEFAULT);
		}
	}

	/**
	 * Takes no arguments; all settings come from preferences when the view is created.
	 */
	public static HomePager3Fragment newInstance() {
		return new HomePager3Fragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passes false for attachToRoot because the fragment manager adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.activity_homepager3, container,
				false);
		this.preferences = this.getActivity().getSharedPreferences(
				"config.xml", Activity.MODE_PRIVATE);

		this.findViews(v);

		return v;
	}

	private void findViews(View v) {
		layoutSettingFangquSMS = (LinearLayout) v
				.findViewById(R.id.layout_setting_fangqu_sms);
		layoutSetFangquSMS = (LinearLayout) v
				.findViewById(R.id.layout_set_fangqu_sms);
		layoutSearchFangquSMS = (LinearLayout) v
				.findViewById(R.id.layout_search_fangqu_sms);

		layoutBaojinPassword = (LinearLayout) v
				.findViewById(R.id.layout_baojin_password);
		layoutCID = (LinearLayout) v.findViewById(R.id.layout_cid_number);

		layoutFangquAttr = (LinearLayout) v
				.findViewById(R.id.layout_fangqu_attr);
		layoutFangquSet = (LinearLayout) v.findViewById(R.id.layout_fangqu_set);
		layoutFangquSearch = (LinearLayout) v
				.findViewById(R.id.layout_fangqu_search);

		layoutFangquInternet = (LinearLayout) v
				.findViewById(R.id.layout_fangqu_internet);

		layoutSettingFangquSMS.setClickable(true);
		layoutSetFangquSMS.setClickable(true);
		layoutSearchFangquSMS.setClickable(true);
		layoutBaojinPassword.setClickable(true);
		layoutCID.setClickable(true);
		layoutFangquAttr.setClickable(true);
		layoutFangquSet.setClickable(true);
		layoutFangquSearch.setClickable(true);
		layoutFangquInternet.setClickable(true);

		subjectA1 = (TextViewSubject) v.findViewById(R.id.a1);
		subjectA2 = (TextViewSubject) v.findViewById(R.id.a2);
		subjectA3 = (TextViewSubject) v.findViewById(R.id.a3);
		subjectB1 = (TextViewSubject) v.findViewById(R.id.b1);
		subjectC1 = (TextViewSubject) v.findViewById(R.id.c1);
		subjectD1 = (TextViewSubject) v.findViewById(R.id.d1);
		subjectD2 = (TextViewSubject) v.findViewById(R.id.d2);
		subjectD3 = (TextViewSubject) v.findViewById(R.id.d3);
		subjectE1 = (TextViewSubject) v.findViewById(R.id.e1);

		layoutSettingFangquSMS.setOnClickListener(this);
		layoutSetFangquSMS.setOnClickListener(this);
		layoutSearchFangquSMS.setOnClickListener(this);
		layoutBaojinPassword.setOnClickListener(this);
		layoutCID.setOnClickListener(this);
		layoutFangquAttr.setOnClickListener(this);
		layoutFangquSet.setOnClickListener(this);
		layoutFangquSearch.setOnClickListener(this);
		layoutFangquInternet.setOnClickListener(this);

		iv_fangqubaojin = (ImageView) v.findViewById(R.id.iv_fangqubaojin);
		ivFangquAttr = (ImageView) v.findViewById(R.id.iv_fangqu_attr);

		divider1 = (ImageView) v.findViewById(R.id.divider1);
		divider2 = (ImageView) v.findViewById(R.id.divider2);
		divider3 = (ImageView) v.findViewById(R.id.divider3);
		divider4 = (ImageView) v.findViewById(R.id.divider4);

		// Missing keys fall back to empty strings. The SMS sender, password and model are read
		// only here, so they reflect the preferences at the time the view was created.
		this.sms = new SMS(getActivity(), preferences.getString(
				"device_number", ""));
		this.password = preferences.getString("password", "");
		this.deviceName = preferences.getString("device_name", "");

		// Must come after the subject views have been found above.
		setTypeface();

		// 7016G、8218G显示联网防区和CID号码设置
		if ("7016G".equals(deviceName) || "8218G".equals(deviceName)) {
			layoutFangquInternet.setVisibility(View.VISIBLE);
			layoutCID.setVisibility(View.VISIBLE);
		} else if ("G11".equals(deviceName) || "G12".equals(deviceName)
				|| "5800G".equals(deviceName) || "5900G".equals(deviceName)
				|| "6120G".equals(deviceName)) {
			// Any model outside both lists, including an empty name, keeps the visibility set in
			// the layout.
			layoutFangquInternet.setVisibility(View.GONE);
			layoutCID.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// One intent serves every case that opens an activity; the toggle and query cases leave it
		// unused.
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.layout_setting_fangqu_sms:
			// If either child row is visible the whole group collapses, otherwise it expands, and
			// the arrow switches between right and down to match.
			if (layoutSetFangquSMS.getVisibility() == View.VISIBLE
					|| layoutSearchFangquSMS.getVisibility() == View.VISIBLE) {
				layoutSetFangquSMS.setVisibility(View.GONE);
				layoutSearchFangquSMS.setVisibility(View.GONE);
				iv_fangqubaojin.setBackgroundResource(R.drawable.arraw_right);
				divider1.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
			} else {
				layoutSetFangquSMS.setVisibility(View.VISIBLE);
				layoutSearchFangquSMS.setVisibility(View.VISIBLE);
				iv_fangqubaojin.setBackgroundResource(R.drawable.arraw_down);
				divider1.setVisibility(View.VISIBLE);
				divider2.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.layout_set_fangqu_sms:
			intent.setClass(getActivity(), FangquSMSActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_search_fangqu_sms:
			// Records the query kind first so the picker callback knows which command to send.
			action = "search_fangqu_sms";
			if ("G11".equals(deviceName) || "G12".equals(deviceName)) {
				// These models take no zone number; with password "1234" the message is "123480#".
				sms.sendSMS(password + "80" + "#");
			} else {
				// The picker's upper bound depends on the model: 16 for 7016G, 99 for 5800G, 5900G
				// and 8218G, and 120 for 6120G.
				int endNum = 0;
				if ("7016G".equals(deviceName)) {
					endNum = 16;
				} else if ("5800G".equals(deviceName)
						|| "5900G".equals(deviceName)
						|| "8218G".equals(deviceName)) {
					endNum = 99;
				} else if ("6120G".equals(deviceName)) {
					endNum = 120;
				}
				// Style 8 is the zone-number picker, opened with no initial value.
				setDateTime("", 8, endNum);
			}
			break;
		case R.id.layout_baojin_password:
			intent.setClass(getActivity(), UpdatePwdActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_fangqu_attr:
			if (layoutFangquSet.getVisibility() == View.VISIBLE
					|| layoutFangquSearch.getVisibility() == View.VISIBLE) {
				layoutFangquSet.setVisibility(View.GONE);
				layoutFangquSearch.setVisibility(View.GONE);
				ivFangquAttr.setBackgroundResource(R.drawable.arraw_right);
				divider3.setVisibility(View.GONE);
				divider4.setVisibility(View.GONE);
			} else {
				layoutFangquSet.setVisibility(View.VISIBLE);
				layoutFangquSearch.setVisibility(View.VISIBLE);
				ivFangquAttr.setBackgroundResource(R.drawable.arraw_down);
				divider3.setVisibility(View.VISIBLE);
				divider4.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.layout_cid_number:
			intent.setClass(getActivity(), UpdateCIDActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_fangqu_set:
			intent.setClass(getActivity(), FangquAttrActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_fangqu_search:
			// Same flow as the zone SMS query, with a different command code.
			action = "search_fangqu_attr";
			if ("G11".equals(deviceName) || "G12".equals(deviceName)) {
				// With password "1234" this sends "123423#".
				sms.sendSMS(password + "23" + "#");
			} else {
				int endNum = 0;
				if ("7016G".equals(deviceName)) {
					endNum = 16;
				} else if ("5800G".equals(deviceName)
						|| "5900G".equals(deviceName)
						|| "8218G".equals(deviceName)) {
					endNum = 99;
				} else if ("6120G".equals(deviceName)) {
					endNum = 120;
				}
				setDateTime("", 8, endNum);
			}
			break;
		case R.id.layout_fangqu_internet:
			intent.setClass(getActivity(), FangquInternetActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * @description 设置并弹出选择控件（样式 8 为防区编号选择）
	 */
	private void setDateTime(String dateTime, int style, int endNum) {

		// Each call creates a new picker that replaces the reference to the previous one.
		dateTimePick = new DateTimePick(getActivity(), dateTime, style);

		// The listener is attached before the dialog is shown, so the first confirmation is
		// already handled.
		addDialogListener();

		// Only style 8 gets a numeric range, title and label; other styles keep the picker's own
		// defaults.
		if (style == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(1);
			dateTimePick.setTitle(this.getResources().getString(
					R.string.please_input_fangqu));
			dateTimePick.setNumberLabel(this.getResources().getString(
					R.string.txt_fangqu));
		}

		dateTimePick.show(dateTime);
	}

	/**
	 * @description 日期时间控件，对弹出框Button的监听事件
	 */
	private void addDialogListener() {

		dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {

			@Override
			public void onDateSet(String datetimeStr) {
				// G11 and G12, and any model not matched below, use the picked value unpadded.
				String strValue = datetimeStr;

				// 按设备型号将防区编号补零到两位或三位
				if ("7016G".equals(deviceName) || "5800G".equals(deviceName)
						|| "5900G".equals(deviceName)
						|| "8218G".equals(deviceName)) {
					// Keeps the last two characters after prefixing "00", so "5" becomes "005" and
					// then "05", while "12" stays "12".
					strValue = ("00" + datetimeStr).substring(("00"
							+ datetimeStr).length() - 2);
				} else if ("6120G".equals(deviceName)) {
					// Pads to three digits in the same way, so "7" becomes "0007" and then "007".
					strValue = ("000" + datetimeStr).substring(("000"
							+ datetimeStr).length() - 3);
				}

				// With password "1234" and zone "05", a zone SMS query sends "12348105#" and an
				// attribute query sends "12346005#".
				if ("search_fangqu_sms".equals(action)) {
					sms.sendSMS(password + "81" + strValue + "#");
				} else if ("search_fangqu_attr".equals(action)) {
					sms.sendSMS(password + "60" + strValue + "#");
				}
			}

			// Cancelling sends nothing and leaves action unchanged.
			@Override
			public void onDateCanceled(String datetimeStr) {

			}
		});
	}
}
