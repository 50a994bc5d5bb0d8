/*
 * Robolectric tests for DateTimePick as used by the screens: the list style on the demo screen,
 * the date and time styles on the clock screen, and the number style on the zone screen whose
 * range depends on the stored model. column finds a dialog's first NumberPicker so its range and
 * start value can be checked.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.activity.FangquSMSActivity;
import com.fendanex.gsmalarmsystem.activity.UpdateTimeActivity;
import com.selbenix.gsmalarmsystem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Depth-first search returning the first NumberPicker under v, or null if none exists.
	 */
	static NumberPicker column(View v) {
		if (v instanceof NumberPicker) {
			return (NumberPicker) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			NumberPicker p = column(((ViewGroup) v).getChildAt(i));
			if (p != null) {
				return p;
			}
		}
		return null;
	}

	@Test
	public void demoScreenShowsChosenItemAndInflatesMenu() {
		Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.click(a, R.id.button1);
		TestSupport.pick(1);
		// The demo screen writes the chosen list item into its text view.
		assertEquals("d大方大方地", text(a, R.id.textView1));
		Menu menu = new PopupMenu(a, a.findViewById(R.id.button1)).getMenu();
		// The options menu must inflate exactly one item.
		assertTrue(a.onCreateOptionsMenu(menu));
		assertEquals(1, menu.size());
	}

	@Test
	public void dateAndTimeStylesGiveTheFormatsTheClockScreenParses() {
		Activity t = Robolectric.buildActivity(UpdateTimeActivity.class).setup().get();
		String today = text(t, R.id.et_YMD);
		TestSupport.click(t, R.id.et_YMD);
		// Confirming without changes returns the preset day, which shows the picker opened on the
		// date already displayed.
		TestSupport.pick(); // opens on today
		assertEquals(today, text(t, R.id.et_YMD));
		TestSupport.click(t, R.id.et_YMD);
		// February 31 is cut back to the last day of the month.
		TestSupport.pick(2023, 2, 31);
		assertEquals("2023-02-28", text(t, R.id.et_YMD));
		TestSupport.click(t, R.id.et_HMS);
		// Each part is zero-padded to two digits.
		TestSupport.pick(7, 5, 9);
		assertEquals("07:05:09", text(t, R.id.et_HMS));
	}

	@Test
	public void zonePickerOffersTheModelsRangeAndPlainNumbers() {
		String[] models = { "7016G", "6120G" };
		int[] max = { 16, 120 };
		for (int i = 0; i < models.length; i++) {
			// The zone screen reads the model from device_name when built, so the value is written
			// before the screen.
			RuntimeEnvironment.getApplication().getSharedPreferences("config.xml", 0).edit()
					.putString("device_name", models[i]).commit();
			Activity f = Robolectric.buildActivity(FangquSMSActivity.class).setup().get();
			TestSupport.click(f, R.id.et_fangqu);
			NumberPicker p = column(ShadowDialog.getLatestDialog().getWindow().getDecorView());
			assertEquals(1, p.getMinValue());
			assertEquals(max[i], p.getMaxValue());
			// The range runs from 1 to the model's zone count (16 or 120) and always starts at 1.
			assertEquals(1, p.getValue());
			TestSupport.pick(7);
			// The picked number is shown through the fangqu_number string, not as a bare number.
			assertEquals(f.getString(R.string.fangqu_number, "7"), text(f, R.id.et_fangqu));
		}
	}
}
