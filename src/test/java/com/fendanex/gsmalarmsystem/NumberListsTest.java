/*
 * Robolectric tests for the home screen's number lists. For each model and list, check opens the
 * list from home, verifies its size, then sets, queries and deletes a number in one row, checking
 * each SMS and that the number persists on a newly opened screen.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selbenix.gsmalarmsystem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NumberListsTest {

	/**
	 * getView with a null convertView inflates a fresh row, so each call gives a new view bound to
	 * the adapter's data.
	 */
	private static View row(Activity a, int i) {
		ListView lv = (ListView) a.findViewById(R.id.lv);
		return lv.getAdapter().getView(i, null, lv);
	}

	private static void tap(View row, int id) {
		row.findViewById(id).performClick();
	}

	private static EditText et(View row) {
		return (EditText) row.findViewById(R.id.et_number);
	}

	/**
	 * Opens the list from home (group header, then rowId), checks the row count, refuses an empty
	 * number in row i, then sets 555 there, queries it, and deletes it; the number is shown on a
	 * new screen until deleted. sms: set, query, delete.
	 */
	private static void check(String model, int rowId, int rows, int i, String toast, String... sms) {
		Activity home = HomeArmTest.home(model);
		TestSupport.click(home, R.id.layout_yujinzhanghao);
		TestSupport.click(home, rowId);
		// The entry must be visible for this model; hidden entries differ between models.
		assertEquals(View.VISIBLE, home.findViewById(rowId).getVisibility());
		Activity a = TestSupport.next();
		assertEquals(rows, ((ListView) a.findViewById(R.id.lv)).getAdapter().getCount());
		View r = row(a, i);
		tap(r, R.id.btn_setting);
		// An empty number is refused with a toast naming the row, numbered from 1, and nothing is
		// sent.
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		HomeArmTest.noSms();
		// Spaces around the number are trimmed before it goes into the command.
		et(r).setText(" 555 ");
		tap(r, R.id.btn_setting);
		assertEquals(sms[0], TestSupport.lastSms());
		tap(r, R.id.btn_search);
		assertEquals(sms[1], TestSupport.lastSms());
		// Reopening the list must show the saved number, so it is stored, not just kept in the row
		// view.
		TestSupport.click(home, rowId);
		r = row(TestSupport.next(), i);
		assertEquals("555", et(r).getText().toString().trim());
		tap(r, R.id.btn_delete);
		assertEquals(sms[2], TestSupport.lastSms());
		// Delete empties the field at once and again in a newly opened list.
		assertEquals("", et(r).getText().toString());
		TestSupport.click(home, rowId);
		assertEquals("", et(row(TestSupport.next(), i)).getText().toString());
	}

	@Test
	public void alarmPhoneNumbers() {
		// The query commands differ per model: one sends the row in its command, the other sends a
		// fixed command.
		check("5900G", R.id.layout_jiejin_phone, 9, 1, "Alarm phone 2", "123432555#", "12343002#", "123432#");
		check("G12", R.id.layout_jiejin_phone, 6, 5, "Alarm phone 6", "123436555#", "123421#", "123436#");
	}

	@Test
	public void alarmSmsNumbers() {
		check("7016G", R.id.layout_jiejin_sms, 6, 2, "Alarm phone 3", "123443555#", "12344003#", "123443#");
		check("G11", R.id.layout_jiejin_sms, 3, 0, "Alarm phone 1", "123437555#", "123421#", "123437#");
	}

	@Test
	public void helpCallNumbersOn8218G() {
		check("8218G", R.id.layout_people_help, 3, 1, "Help phone 2", "123438555#", "12343008#", "123438#");
	}

	@Test
	public void networkNumbers() {
		check("7016G", R.id.layout_internet, 2, 0, "Network number 1", "123437555#", "12343007#", "123437#");
		check("8218G", R.id.layout_internet, 2, 1, "Network number 2", "123448555#", "12344008#", "123448#");
	}
}
