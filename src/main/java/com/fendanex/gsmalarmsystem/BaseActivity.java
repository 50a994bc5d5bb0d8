/*
 * Base screen that plays the zoom-in and zoom-out transition before the parent setup runs. It also
 * offers a helper that checks a text field for blank input and tells the user what to fill in.
 */
package com.fendanex.gsmalarmsystem;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.selbenix.gsmalarmsystem.R;

public class BaseActivity extends SubjectActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 判断TextView中的输入内容是否为空，为空时提示输入
	 * 
	 * @param tv
	 *            要检查的输入框
	 * @param showFirst
	 *            提示输入的内容
	 * @return TRUE/FALSE
	 */
	public boolean viewIsEmpty(TextView tv, String showFirst) {
		boolean bl = false;
		// Trimming makes a field that holds only spaces count as empty too. The toast shows the
		// please_input string, a space, then showFirst.
		if (tv.getText().toString().trim().equals("")) {
			Toast.makeText(this,getResources().getString(R.string.please_input)+" "+ showFirst, 100).show();
			bl = true;
		}
		return bl;
	}
}
