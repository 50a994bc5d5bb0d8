/*
 * The dialog builder needs an activity context. Confirming calls finish on that one activity only,
 * so the app closes only when it is the last screen in the task.
 */
package com.fendanex.gsmalarmsystem.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.selbenix.gsmalarmsystem.R;

public class Utils {

	/** 退出程序确认对话框：确定关闭界面，取消留在当前界面 */
	public static void exitAppDialog(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle(R.string.alert_title)
				.setMessage(R.string.exit_app)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
