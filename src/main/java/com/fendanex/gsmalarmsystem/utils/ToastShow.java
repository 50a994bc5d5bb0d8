/*
 * Shows a short toast with the given text; it must be called on the main thread.
 */
package com.fendanex.gsmalarmsystem.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastShow {

	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
