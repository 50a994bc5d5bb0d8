/*
 * Robolectric tests for the help pages on first launch, timed arming and disarming, and zone
 * attribute commands. Screens share settings through the "config.xml" preferences, so several
 * tests change device_name there and then build a new activity to switch model.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.fendanex.gsmalarmsystem.activity.DingshiActivity;
import com.fendanex.gsmalarmsystem.activity.DingshiChefangActivity;
import com.fendanex.gsmalarmsystem.activity.FangquAttrActivity;
import com.fendanex.gsmalarmsystem.activity.HomePagersActivity;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;
import com.selbenix.gsmalarmsystem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewScreensTest {

	/**
	 * The preferences file that holds device_name and the first-launch flag read by these screens.
	 */
	private static SharedPreferences prefs(Activity a) {
		return a.getSharedPreferences("config.xml", 0);
	}

	@Test
	public void helpPagesStartStoresFirstLaunchDone() {
		Robolectric.buildActivity(InitActivity.class).setup();
		// 1.5 s lets the start screen's delayed step run and open the help pages.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		Activity help = TestSupport.next();
		ViewPager pager = (ViewPager) help.findViewById(R.id.help_pager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		TestSupport.click(help, R.id.btn_start);
		// The start button stores the first-launch flag as false before moving on to language
		// choice.
		assertFalse(prefs(help).getBoolean(GSMConfig.ISFIRST, true));
		assertTrue(help.isFinishing());
		assertTrue(TestSupport.next() instanceof ChooseLanguageActivity);
	}

	@Test
	public void timedArmingIsSentStoredAndOfferedForEditing() {
		Activity home = TestSupport.home("7016G");
		TestSupport.click(home, R.id.layout_date);
		TestSupport.click(home, R.id.layout_dingshi);
		Activity list = TestSupport.next();
		assertEquals(list.getString(R.string.dingshi_none), PickerTest.text(list, R.id.tv_dingshi));
		TestSupport.click(list, R.id.tv_dingshi);
		// Robolectric does not start activities for result, so the test builds the editor from the
		// same intent and hands its result back with receiveResult.
		Intent ask = shadowOf(list).getNextStartedActivityForResult().intent;
		Activity edit = Robolectric.buildActivity(DingshiActivity.class, ask).setup().get();
		TestSupport.click(edit, R.id.et_bufang);
		// Arm time 08:30 and disarm time 18:00; the two day boxes below are then toggled.
		TestSupport.pick(8, 30);
		TestSupport.click(edit, R.id.et_chefang);
		TestSupport.pick(18, 0);
		TestSupport.click(edit, R.id.cb6);
		TestSupport.click(edit, R.id.cb7);
		TestSupport.click(edit, R.id.btn_send);
		shadowOf(list).receiveResult(ask, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		// The sent command contains both times without their colons.
		assertEquals("1234530830180012345#", TestSupport.lastSms());
		String shown = list.getString(R.string.dingshi_info, "08:30", "18:00", "12345");
		assertEquals(shown, PickerTest.text(list, R.id.tv_dingshi));
		// A fresh list must show the stored schedule, so it survives leaving the screen.
		list = Robolectric.buildActivity(DingshiChefangActivity.class).setup().get();
		assertEquals(shown, PickerTest.text(list, R.id.tv_dingshi));
		TestSupport.click(list, R.id.tv_dingshi);
		// Tapping a stored schedule passes it to the editor as the "obj" extra.
		DingShiBuCheFangBean obj = (DingShiBuCheFangBean) shadowOf(list).getNextStartedActivityForResult().intent
				.getSerializableExtra("obj");
		assertEquals("08:30 18:00 12345", obj.getBufang() + " " + obj.getChefang() + " " + obj.getXingqi());
	}

	@Test
	public void zoneAttributesAreSetAndQueried() {
		Activity home = TestSupport.home("7016G");
		TestSupport.click(home, R.id.dot_3);
		TestSupport.click(home, R.id.layout_fangqu_attr);
		TestSupport.click(home, R.id.layout_fangqu_search);
		TestSupport.pick(7);
		// Querying zone 7 on this model sends the zone as two digits.
		assertEquals("123460" + "07#", TestSupport.lastSms());
		TestSupport.click(home, R.id.layout_fangqu_set);
		Activity attr = TestSupport.next();
		TestSupport.click(attr, R.id.btn_send);
		// Sending without a zone number is refused with a toast.
		assertEquals(attr.getString(R.string.please_input_fangqu_number), ShadowToast.getTextOfLatestToast());
		// Zone 7 with grid item 3: two digits on the first model, three digits after switching to
		// the second.
		String[] sent = { "1234" + "61" + "07" + "3#", "1234" + "61" + "007" + "3#" };
		for (int i = 0; i < sent.length; i++) {
			TestSupport.click(attr, R.id.et_fangqu);
			TestSupport.pick(7);
			((GridView) attr.findViewById(R.id.gv)).performItemClick(null, 3, 3);
			TestSupport.click(attr, R.id.btn_send);
			assertEquals(sent[i], TestSupport.lastSms());
			// The model change only takes effect in a newly built screen, hence the rebuild below.
			prefs(home).edit().putString("device_name", "6120G").commit();
			attr = Robolectric.buildActivity(FangquAttrActivity.class).setup().get();
		}
		prefs(home).edit().putString("device_name", "G11").commit();
		home = Robolectric.buildActivity(HomePagersActivity.class).setup().get();
		TestSupport.click(home, R.id.dot_3);
		// On this model the query sends a fixed command at once, with no zone picked.
		TestSupport.click(home, R.id.layout_fangqu_search);
		assertEquals("123423#", TestSupport.lastSms());
	}
}
