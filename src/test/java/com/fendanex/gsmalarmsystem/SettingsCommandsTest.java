/*
 * Drives a home page's device-settings screens under Robolectric and checks the SMS text each
 * screen sends for each model, along with the toasts that refuse bad input. Each test opens a
 * model's home through home(), which turns the pager to a page and clicks views in order. It then
 * takes the screen started last with TestSupport.next() and fills that screen's fields, often
 * through the number pickers of TestSupport.pick(). What a screen stores is checked by reopening
 * the screen or by reading preferences and the database.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.view.CmdAdapter;
import com.selbenix.gsmalarmsystem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsCommandsTest {

	/** Home of the model on the page (1 or 2), with the views clicked in order. */
	private static Activity home(String model, int page, int... ids) {
		Activity home = HomeArmTest.home(model);
		((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(page);
		// Runs whatever the page change queued on the main looper before the first click.
		ShadowLooper.idleMainLooper();
		for (int id : ids) {
			TestSupport.click(home, id);
		}
		return home;
	}

	private static TextView text(Activity a, int id) {
		return (TextView) a.findViewById(id);
	}

	/** Sends each text from field id and expects the toast and no SMS. */
	private static void refuses(Activity a, int id, String toast, String... texts) {
		for (String t : texts) {
			text(a, id).setText(t);
			TestSupport.click(a, R.id.btn_send);
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
			HomeArmTest.noSms();
		}
	}

	@Test
	public void clockIsSentWithFourOrTwoDigitYear() {
		// Both models send the same picked date, 2024-03-09, and time, 07:05:30; 6120G writes the
		// year as 2024 and G12 as 24, and the rest of the two expected texts match.
		String[][] cases = { { "6120G", "12345620240309070530#" }, { "G12", "123456240309070530#" } };
		for (String[] c : cases) {
			// On page 1, layout_date and then layout_gengxin open the clock screen, whose two
			// fields each open a picker.
			home(c[0], 1, R.id.layout_date, R.id.layout_gengxin);
			Activity a = TestSupport.next();
			TestSupport.click(a, R.id.et_YMD);
			// Sets the picker's first three columns in tree order, which the expected text shows
			// to be year, month and day.
			TestSupport.pick(2024, 3, 9);
			TestSupport.click(a, R.id.et_HMS);
			TestSupport.pick(7, 5, 30);
			TestSupport.click(a, R.id.btn_send);
			assertEquals(c[1], TestSupport.lastSms());
		}
	}

	@Test
	public void statusQueryByModel() {
		String[][] cases = { { "8218G", "123456#" }, { "G11", "123422#" } };
		for (String[] c : cases) {
			// The click itself sends the query, with no screen to fill, so lastSms can read it at
			// once; the text differs by model.
			home(c[0], 1, R.id.layout_date, R.id.layout_chaxun);
			assertEquals(c[1], TestSupport.lastSms());
		}
	}

	@Test
	public void zoneTextIsRefusedWithoutZoneOrTextAndKeptPerZone() {
		Activity home = home("7016G", 2, R.id.layout_setting_fangqu_sms, R.id.layout_set_fangqu_sms);
		Activity a = TestSupport.next();
		// With no zone chosen yet, even a real text is refused.
		refuses(a, R.id.et_fangqu_sms, "Zone number", "Door");
		TestSupport.click(a, R.id.et_fangqu);
		TestSupport.pick(5);
		assertEquals("Zone 5", text(a, R.id.et_fangqu).getText().toString());
		// Once a zone is set, a blank text still counts as none.
		refuses(a, R.id.et_fangqu_sms, "Please input the message", " ");
		// This text is 26 characters; the field refuses anything past 25, shows the toast and
		// keeps the first 25, dropping the final 1.
		text(a, R.id.et_fangqu_sms).setText("Door 123456789012345678901");
		assertEquals("No more than 25 characters", ShadowToast.getTextOfLatestToast());
		assertEquals("Door 12345678901234567890", text(a, R.id.et_fangqu_sms).getText().toString());
		text(a, R.id.et_fangqu_sms).setText("Door");
		TestSupport.click(a, R.id.btn_send);
		assertEquals("12348005Door#", TestSupport.lastSms());
		// Reopening the screen shows the stored text for zone 5 and nothing for zone 6, so texts
		// are kept per zone.
		TestSupport.click(home, R.id.layout_set_fangqu_sms);
		a = TestSupport.next();
		for (int zone : new int[] { 5, 6 }) {
			TestSupport.click(a, R.id.et_fangqu);
			TestSupport.pick(zone);
			assertEquals(zone == 5 ? "Door" : "", text(a, R.id.et_fangqu_sms).getText().toString());
		}
	}

	@Test
	public void zoneTextSetAndQueryByModel() {
		// model, zone, set SMS, query SMS
		String[][] cases = { { "6120G", "7", "123480007Door#", "123481007#" }, { "G11", "3", "123483Door#", "123480#" },
				{ "G12", "10", "123490Door#", "123480#" }, { "5900G", "12", "12348012Door#", "12348112#" } };
		// Each model has its own expected set and query text for the same zone and message.
		for (String[] c : cases) {
			Activity home = home(c[0], 2, R.id.layout_setting_fangqu_sms, R.id.layout_set_fangqu_sms);
			Activity a = TestSupport.next();
			TestSupport.click(a, R.id.et_fangqu);
			TestSupport.pick(Integer.parseInt(c[1]));
			text(a, R.id.et_fangqu_sms).setText("Door");
			TestSupport.click(a, R.id.btn_send);
			assertEquals(c[2], TestSupport.lastSms());
			TestSupport.click(home, R.id.layout_search_fangqu_sms);
			// Models whose name starts with G send the query on the click; the others first open a
			// zone picker, which gets the same zone.
			if (!c[0].startsWith("G")) {
				TestSupport.pick(Integer.parseInt(c[1]));
			}
			assertEquals(c[3], TestSupport.lastSms());
		}
	}

	@Test
	public void alarmPasswordMustBeFourDigitsThenIsStoredAndSent() {
		Activity home = home("5800G", 2, R.id.layout_baojin_password);
		Activity a = TestSupport.next();
		// The 5800G account starts with password 1234, and the field shows it.
		assertEquals("1234", text(a, R.id.et_password).getText().toString());
		refuses(a, R.id.et_password, "The password must be 4 digits", "", "123", "12a4", "12345");
		text(a, R.id.et_password).setText("5678");
		TestSupport.click(a, R.id.btn_send);
		// The new password 5678 follows the stored 1234 here, and the next send starts with 5678,
		// so each send replaces the stored password.
		assertEquals("1234505678#", TestSupport.lastSms());
		text(a, R.id.et_password).setText("2468");
		TestSupport.click(a, R.id.btn_send);
		assertEquals("5678502468#", TestSupport.lastSms());
		// The change lands both in the config.xml preferences and in the first database account.
		Context app = RuntimeEnvironment.getApplication();
		assertEquals("2468", app.getSharedPreferences("config.xml", 0).getString("password", ""));
		assertEquals("2468", DBHelper.getInstance(app).queryUserAll().get(0).getDevicepaw());
		((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(0);
		// Arming from page 0 then starts its SMS with the new password, 2468.
		TestSupport.click(home, R.id.btn_bufang);
		assertEquals("24681#", TestSupport.lastSms());
	}

	@Test
	public void cidMustBeFourDigitsThenIsSentAndKept() {
		Activity home = home("8218G", 2, R.id.layout_cid_number);
		Activity a = TestSupport.next();
		// The refused texts are empty, three digits, one with a letter, and five digits.
		refuses(a, R.id.et_password, "Please input a 4-digit CID", "", "081", "08a5", "08155");
		text(a, R.id.et_password).setText("0815");
		TestSupport.click(a, R.id.btn_send);
		assertEquals("1234920815#", TestSupport.lastSms());
		// Reopening the screen shows the CID that was sent.
		TestSupport.click(home, R.id.layout_cid_number);
		assertEquals("0815", text(TestSupport.next(), R.id.et_password).getText().toString());
		// A home opened afresh for 8218G shows the btn_jidianqi box unchecked.
		assertFalse(((CheckBox) TestSupport.home("8218G").findViewById(R.id.btn_jidianqi)).isChecked());
	}

	@Test
	public void networkZoneCodeIsSentAndKeptPerZone() {
		Activity home = home("8218G", 2, R.id.layout_fangqu_internet);
		Activity a = TestSupport.next();
		GridView gv = (GridView) a.findViewById(R.id.gv);
		// An empty zone field is refused before any cell is chosen.
		refuses(a, R.id.et_fangqu, "Zone number", "");
		// Clicking grid cell 1 before a zone is picked only shows a toast.
		gv.performItemClick(null, 1, 1);
		assertEquals("Choose a zone", ShadowToast.getTextOfLatestToast());
		// Picking 20 and then 7 leaves zone 7 current, and that is the zone the send uses.
		for (int zone : new int[] { 20, 7 }) {
			TestSupport.click(a, R.id.et_fangqu);
			TestSupport.pick(zone);
		}
		gv.performItemClick(null, 1, 1);
		TestSupport.click(a, R.id.btn_send);
		assertEquals("12346407110#", TestSupport.lastSms());
		TestSupport.click(home, R.id.layout_fangqu_internet);
		a = TestSupport.next();
		// zone 7 shows the code sent (cell 1), zone 20 the default (cell 4)
		for (int zone : new int[] { 7, 20 }) {
			TestSupport.click(a, R.id.et_fangqu);
			TestSupport.pick(zone);
			// The adapter is read after each pick, so its isSelected flags belong to the zone just
			// picked.
			CmdAdapter adapter = (CmdAdapter) ((GridView) a.findViewById(R.id.gv)).getAdapter();
			assertEquals(zone == 7, adapter.isSelected.get(1));
			assertEquals(zone == 20, adapter.isSelected.get(4));
		}
	}
}
