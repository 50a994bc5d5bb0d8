/*
 * Test screen for the date-time picker. A button opens DateTimePick with a fixed starting value,
 * and a confirmed choice is written into a text view. DBUtils.open is called with this activity
 * when the screen is created.
 */
package com.fendanex.gsmalarmsystem;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.db.DBUtils;
import com.fendanex.gsmalarmsystem.view.DateTimePick;
import com.selbenix.gsmalarmsystem.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
	private DateTimePick dateTimePick = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		DBUtils.open(this);
		
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the fixed value and style 5 unchanged to setDateTime.
				setDateTime("2012", 5);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	/**
	 * 显示日期时间选择对话框，首次调用时创建并设置监听
	 */
	private void setDateTime(String dateTime, int style) {
		// The picker and its listener are created once and then reused. Later calls keep the
		// constructor's first dateTime and style, and only show() receives the new value.
		if (dateTimePick == null) {
			dateTimePick = new DateTimePick(this, dateTime, style);
			addDialogListener();
		}
		// The extra list and its label are set again on every call, before show.
		List<String> otherList = new ArrayList<String>();
		otherList.add("d得到得得得得到");
		otherList.add("d大方大方地");
		dateTimePick.setOtherList(otherList);
		dateTimePick.setOtherLabel("秒");
		dateTimePick.show(dateTime);
	}
	
	/**
	 * 设置日期时间选择控件的监听
	 */
	private void addDialogListener() {
		// Attached only once, from the first setDateTime call. Confirming writes the returned
		// string into textView1.
		dateTimePick
		.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
			// 确认选中之后的动作
			@Override
			public void onDateSet(String datetime) {
				((TextView)findViewById(R.id.textView1)).setText(datetime);
			}

			// Cancelling does nothing, so textView1 keeps its last confirmed value.
			@Override
			public void onDateCanceled(String datetime) {

			}

		});
	}
}
