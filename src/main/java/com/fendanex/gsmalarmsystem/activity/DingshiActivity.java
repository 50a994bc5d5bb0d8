/*
 * Edits one timed arm/disarm schedule made of an arm time, a disarm time and a set of weekdays. A
 * bean passed as "obj" pre-fills the two time buttons and checks each day box whose digit appears
 * in its weekday string; with no bean, all seven boxes start checked. Tapping a time button
 * records which one in tag and opens a DateTimePick whose callback writes the chosen value back to
 * that button. Send requires both times and returns them, the weekday digits and a combined string
 * to the caller through setResult.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;
import com.fendanex.gsmalarmsystem.view.DateTimePick;
import com.selbenix.gsmalarmsystem.R;

public class DingshiActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * etBufang and etChefang are buttons, not text fields, so their text is set only by the picker
	 * callback or from the incoming bean.
	 */
	private Button btnBack, btnSend, etBufang, etChefang;// 布防时间,撤防时间

	/**
	 * Holds "bufang" or "chefang" for the picker that is currently open, so the shared callback
	 * knows which button to fill.
	 */
	private String tag = "";
	private DateTimePick dateTimePick = null;
	private CheckBox one, two, three, four, five, six, seven;
	private TextView tvTitle;
	private DingShiBuCheFangBean mBean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dingshi);
		// This is null when the caller sends no "obj" extra, and that case selects the all-days
		// default below.
		mBean = (DingShiBuCheFangBean) getIntent().getSerializableExtra("obj");
		findViews();
	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_dingshi));
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		etBufang = (Button) findViewById(R.id.et_bufang);
		etChefang = (Button) findViewById(R.id.et_chefang);
		etBufang.setHint(getResources().getString(R.string.please_input_bufang_date));
		etChefang.setHint(getResources().getString(R.string.please_input_chefang_date));

		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		etBufang.setOnClickListener(this);
		etChefang.setOnClickListener(this);

		one = (CheckBox) findViewById(R.id.cb1);
		two = (CheckBox) findViewById(R.id.cb2);
		three = (CheckBox) findViewById(R.id.cb3);
		four = (CheckBox) findViewById(R.id.cb4);
		five = (CheckBox) findViewById(R.id.cb5);
		six = (CheckBox) findViewById(R.id.cb6);
		seven = (CheckBox) findViewById(R.id.cb7);
		if (mBean != null) {
			etBufang.setText(mBean.getBufang());
			etChefang.setText(mBean.getChefang());
			// Each box is matched with contains on the weekday string, so "135" checks boxes one,
			// three and five and leaves the others unchecked.
			if (mBean.getXingqi().contains("1")) {
				one.setChecked(true);
			}
			if (mBean.getXingqi().contains("2")) {
				two.setChecked(true);
			}
			if (mBean.getXingqi().contains("3")) {
				three.setChecked(true);
			}
			if (mBean.getXingqi().contains("4")) {
				four.setChecked(true);
			}
			if (mBean.getXingqi().contains("5")) {
				five.setChecked(true);
			}
			if (mBean.getXingqi().contains("6")) {
				six.setChecked(true);
			}
			if (mBean.getXingqi().contains("7")) {
				seven.setChecked(true);
			}
		} else {
			one.setChecked(true);
			two.setChecked(true);
			three.setChecked(true);
			four.setChecked(true);
			five.setChecked(true);
			six.setChecked(true);
			seven.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_send:// 确定
			String bufang = etBufang.getText().toString().trim();
			String chefang = etChefang.getText().toString().trim();
			// The arm time is checked first, so when both times are empty only the arm prompt
			// appears.
			if (TextUtils.isEmpty(bufang)) {
				Toast.makeText(this, getResources().getString(R.string.please_input_bufang_date), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (TextUtils.isEmpty(chefang)) {
				Toast.makeText(this, getResources().getString(R.string.please_input_chefang_date), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// setResult does not start the named class; the intent only carries the four result
			// extras back to the caller.
			Intent intent = new Intent(this, DingshiChefangActivity.class);
			intent.putExtra("date", getData());
			intent.putExtra("bufang", bufang);
			intent.putExtra("chefang", chefang);
			intent.putExtra("xingqi", getXingQi());
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.et_bufang:// 布防
			tag = "bufang";
			// The picker opens with empty text rather than the button's current value, and 6 is
			// the only style this screen passes.
			setDateTime("", 6);
			break;
		case R.id.et_chefang:// 撤防
			tag = "chefang";
			setDateTime("", 6);
			break;

		default:
			break;
		}
	}

	/** 拼接布防时间、撤防时间和星期，末尾加# */
	private String getData() {
		// Colons are removed from both times. For example, arm "08:30", disarm "18:00" and boxes
		// one, three and five checked give "08301800135#".
		String bufangStr = etBufang.getText().toString().trim().replace(":", "");
		String chefangStr = etChefang.getText().toString().trim().replace(":", "");
		// Days are appended in box order from one to seven, so the digit string is always
		// ascending with no separators.
		StringBuffer sb = new StringBuffer();
		if (one.isChecked()) {
			sb.append("1");
		}
		if (two.isChecked()) {
			sb.append("2");
		}
		if (three.isChecked()) {
			sb.append("3");
		}
		if (four.isChecked()) {
			sb.append("4");
		}
		if (five.isChecked()) {
			sb.append("5");
		}
		if (six.isChecked()) {
			sb.append("6");
		}
		if (seven.isChecked()) {
			sb.append("7");
		}
		return bufangStr + chefangStr + sb.toString() + "#";
	}

	private String getXingQi() {
		// Builds the same ascending day digits as getData, without the times or the trailing "#".
		// The result is empty if no box is checked, and send does not block that case.
		StringBuffer sb = new StringBuffer();
		if (one.isChecked()) {
			sb.append("1");
		}
		if (two.isChecked()) {
			sb.append("2");
		}
		if (three.isChecked()) {
			sb.append("3");
		}
		if (four.isChecked()) {
			sb.append("4");
		}
		if (five.isChecked()) {
			sb.append("5");
		}
		if (six.isChecked()) {
			sb.append("6");
		}
		if (seven.isChecked()) {
			sb.append("7");
		}
		return sb.toString();
	}

	/** 设置DateTimePick控件 */
	private void setDateTime(String text, int style) {

		// Only style 8 sets a range of 1 to 120. This screen always passes 6, so that branch never
		// runs here.
		dateTimePick = new DateTimePick(this, text, style);
		// The listener is attached before show, so a value picked in the dialog reaches the
		// callback.
		addDialogListener();
		if (style == 8) {
			dateTimePick.setEndNum(120);
			dateTimePick.setStartNum(1);
		}
		dateTimePick.show(text);
	}

	// 给DateTimePick设置回调，把选中的时间填到对应按钮
	private void addDialogListener() {
		dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {

			public void onDateSet(String datetime) {
				// A tag other than the two known values leaves both buttons unchanged.
				if ("bufang".equals(tag)) {
					etBufang.setText(datetime);
				} else if ("chefang".equals(tag)) {
					etChefang.setText(datetime);
				}
			}

			// Cancelling keeps the button's previous text.
			public void onDateCanceled(String datetime) {
			}

		});
	}

}
