/*
 * Lets tests act as a user under Robolectric. home() stores an account and opens it from the list,
 * next() builds whichever screen was asked for, click() and pick() press views or the latest
 * dialog's OK button, and lastSms() reads the shadow SmsManager. click() and pick() idle the main
 * looper after pressing, so started screens, dialogs and sent SMS are in place for the next call.
 * pick() needs the dialog that a click opened just before.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.fendanex.gsmalarmsystem.activity.ChooseUserActivity;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.selbenix.gsmalarmsystem.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the screen tests: an account, the screens it opens, the SMS sent, the picker. */
public final class TestSupport {
	/**
	 * lastSms checks that every SMS goes to this number.
	 */
	public static final String NUMBER = "5550100";

	private TestSupport() {
	}

	/**
	 * Stores account "anna" (password 1234) of the model and opens it from the account list; the
	 * SMS record, which outlives a test, is cleared.
	 */
	public static Activity home(String model) {
		UserBean user = new UserBean();
		user.setUsername("anna");
		user.setDevicepaw("1234");
		user.setDevicetel(NUMBER);
		user.setDevicetitle(model);
		DBHelper.getInstance(RuntimeEnvironment.getApplication()).insertUserBody(user);
		ChooseUserActivity list = Robolectric.buildActivity(ChooseUserActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.listView1);
		// Row 0 opens whichever account the list shows first.
		shadowOf(lv).performItemClick(0);
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		return next();
	}

	/** Starts the screen that the app asked for last, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next() {
		// Each call consumes one started intent; with none pending, the intent is null and the
		// next line throws NullPointerException.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			// A class name that cannot be loaded fails the test and keeps the cause.
			throw new AssertionError(e);
		}
	}

	/** Clicks a view of the activity by id and lets the main looper run. */
	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The text of the last SMS, which must have gone to the account's number. */
	public static String lastSms() {
		org.robolectric.shadows.ShadowSmsManager.TextSmsParams params = shadowOf(SmsManager.getDefault())
				.getLastSentTextMessageParams();
		assertEquals(NUMBER, params.getDestinationAddress());
		return params.getText();
	}

	/** Sets the open picker's columns to the values and presses OK. */
	public static void pick(int... values) {
		// The latest dialog must be an AlertDialog, or this cast throws.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		List<NumberPicker> pickers = new ArrayList<NumberPicker>();
		collect(dialog.getWindow().getDecorView(), pickers);
		// values[i] goes to the i-th picker in tree order, so pick(2024, 3, 9) sets the first
		// three; fewer values leave later pickers unchanged, and more throw
		// IndexOutOfBoundsException.
		for (int i = 0; i < values.length; i++) {
			pickers.get(i).setValue(values[i]);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void collect(View view, List<NumberPicker> pickers) {
		// NumberPicker is itself a ViewGroup, so it is tested first and its inner views are not
		// searched.
		if (view instanceof NumberPicker) {
			pickers.add((NumberPicker) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), pickers);
			}
		}
	}
}
