/*
 * Sends each command as one plain text to the number given at construction, with no sent or
 * delivered intents, so the call returns without any result.
 */
package com.fendanex.gsmalarmsystem.sms;

import android.content.Context;
import android.telephony.SmsManager;

/**
 * Sends command texts to the alarm panel's number.
 */
public class SMS {
	private Context context;
	private String number;

	public SMS(Context context, String number) {
		this.context = context;
		this.number = number;
	}

	public void sendSMS(String text) {
		SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
	}
}
