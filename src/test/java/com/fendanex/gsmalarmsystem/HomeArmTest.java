/*
 * Robolectric tests for the home screen's main actions: leaving through back, arm and disarm
 * commands, the relay switch and the delay pickers. Each test selects an account with the given
 * model, opens home through TestSupport and checks the exact SMS text last sent by the shadow
 * SmsManager.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.widget.CheckBox;

import com.fendanex.gsmalarmsystem.activity.ChooseUserActivity;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.selbenix.gsmalarmsystem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeArmTest {

	/** Like TestSupport.home, but a second call switches anna's model. */
	static Activity home(String model) {
		// Rewrites the stored account with the same name and number but the given model, then
		// opens home for it.
		UserBean u = new UserBean();
		u.setUsername("anna");
		u.setDevicepaw("1234");
		u.setDevicetel(TestSupport.NUMBER);
		u.setDevicetitle(model);
		DBHelper.getInstance(RuntimeEnvironment.getApplication()).alterUserAll(u);
		return TestSupport.home(model);
	}

	static void noSms() {
		// Checks that the shadow SmsManager has no sent message since its last clear.
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	public void backAsksBeforeLeavingListAndHome() {
		Activity home = home("G12");
		Activity list = Robolectric.buildActivity(ChooseUserActivity.class).setup().get();
		for (Activity a : new Activity[] { list, home }) {
			for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
				a.onBackPressed();
				// The looper must run before the check so any posted finish would already have
				// happened.
				ShadowLooper.idleMainLooper();
				assertFalse(a.isFinishing());
				((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
				ShadowLooper.idleMainLooper();
			}
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void armDisarmAndHomeArmSendTheirCommands() {
		Activity home = home("7016G");
		TestSupport.click(home, R.id.btn_bufang);
		assertEquals("12341#", TestSupport.lastSms());
		TestSupport.click(home, R.id.btn_chefang);
		assertEquals("12340#", TestSupport.lastSms());
		TestSupport.click(home, R.id.btn_home);
		assertEquals("12342#", TestSupport.lastSms());
	}

	@Test
	public void relaySendsOnOffAndIsRestoredSilentlyForTheUser() {
		// The first pass turns the relay on and the second turns it off, because the state stored
		// by the first pass carries over.
		for (boolean on : new boolean[] { true, false }) {
			Activity home = home("5800G");
			TestSupport.click(home, R.id.btn_jidianqi);
			assertEquals(on ? "12343#" : "12344#", TestSupport.lastSms());
			// Clearing the last message lets noSms prove that the freshly opened home restores the
			// checkbox without sending anything.
			shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
			assertEquals(on, ((CheckBox) TestSupport.home("5800G").findViewById(R.id.btn_jidianqi)).isChecked());
			noSms();
		}
	}

	@Test
	public void delayPickerSendsPaddedSeconds() {
		Activity home = home("G11");
		TestSupport.click(home, R.id.layout_date);
		TestSupport.click(home, R.id.layout_yanchibufang);
		TestSupport.pick(7);
		assertEquals("12345107#", TestSupport.lastSms());
		home = home("7016G");
		TestSupport.click(home, R.id.layout_date);
		TestSupport.click(home, R.id.layout_yanchibaojin);
		TestSupport.pick(45);
		assertEquals("123452045#", TestSupport.lastSms());
	}
}
