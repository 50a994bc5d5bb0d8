/*
 * Robolectric tests for the account screens: the account list, the details form in add and edit
 * mode, long-press delete, the plain add form, and the database rules those screens depend on.
 * Accounts go straight into DBHelper, screens are built with Robolectric and driven through
 * TestSupport, and results are checked against database rows, the selected-account preferences,
 * and started activities or broadcasts. current and row both format as model|number|password|name,
 * so one expected string checks both.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.activity.AddUserActivity;
import com.fendanex.gsmalarmsystem.activity.ChooseUserActivity;
import com.fendanex.gsmalarmsystem.activity.HomePagersActivity;
import com.fendanex.gsmalarmsystem.activity.UpdateCIDActivity;
import com.fendanex.gsmalarmsystem.activity.UpdatePwdActivity;
import com.fendanex.gsmalarmsystem.activity.UserSettingActivity;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.BaoJingDuanXinBean;
import com.fendanex.gsmalarmsystem.model.DianQiKaiGuanBean;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.model.YuJingHaoMaBean;
import com.selbenix.gsmalarmsystem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * DBHelper.getInstance is called with the test application, so these helpers and the screens
	 * under test see the same database.
	 */
	private final DBHelper db = DBHelper.getInstance(app);

	/**
	 * Inserts an account directly, skipping every screen check; the password is always 1234.
	 */
	private void add(String name, String tel, String model) {
		UserBean u = new UserBean();
		u.setUsername(name);
		u.setDevicepaw("1234");
		u.setDevicetel(tel);
		u.setDevicetitle(model);
		db.insertUserBody(u);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Fills name, password and number, then presses the finish button, in that order, so
	 * validation sees all three fields.
	 */
	private static void save(Activity a, String name, String pwd, String tel) {
		type(a, R.id.et_user_name, name);
		type(a, R.id.et_device_paw, pwd);
		type(a, R.id.et_device_number, tel);
		TestSupport.click(a, R.id.btn_finish);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * The selected account as the screens store it in preferences; a missing key shows as an empty
	 * field between the bars.
	 */
	private String current() {
		SharedPreferences p = app.getSharedPreferences(GSMConfig.CONFIG, 0);
		return p.getString("device_name", "") + "|" + p.getString("device_number", "") + "|"
				+ p.getString("password", "") + "|" + p.getString("user_name", "");
	}

	/**
	 * Reads the i-th row of queryUserAll, so the tests rely on rows coming back in insertion
	 * order.
	 */
	private String row(int i) {
		UserBean u = db.queryUserAll().get(i);
		return u.getDevicetitle() + "|" + u.getDevicetel() + "|" + u.getDevicepaw() + "|" + u.getUsername();
	}

	private ChooseUserActivity list() {
		return Robolectric.buildActivity(ChooseUserActivity.class).setup().get();
	}

	/**
	 * A plain tap selects an account: it is written to preferences, home is started, and the list
	 * closes.
	 */
	@Test
	public void listShowsAccountsInOrderAndTapOpensOne() {
		add("anna", "5550100", "G11");
		add("bob", "5550200", "8218G");
		ChooseUserActivity list = list();
		ListView lv = (ListView) list.findViewById(R.id.listView1);
		assertEquals(2, lv.getAdapter().getCount());
		// getView builds a fresh row view for position 1, so its texts come from the adapter's
		// second item.
		View second = lv.getAdapter().getView(1, null, lv);
		assertEquals("bob", text(second, R.id.tv_user_name));
		assertEquals("5550200", text(second, R.id.tv_device_number));
		shadowOf(lv).performItemClick(1);
		assertEquals("8218G|5550200|1234|bob", current());
		assertEquals(HomePagersActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(list.isFinishing());
	}

	/**
	 * The form refuses three inputs in turn (empty name, three-digit password, a name that already
	 * exists) before saving a valid one.
	 */
	@Test
	public void addAccountRefusesBadInputThenSavesAndAnnounces() {
		add("anna", "5550100", "G11");
		TestSupport.click(list(), R.id.btn_add);
		UserSettingActivity form = TestSupport.next();
		TestSupport.click(form, R.id.tv_account);
		// The model list opens in a popup window; row 6 must show the model that the saved row
		// expects.
		ListView models = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
		assertEquals("8218G", text(models.getAdapter().getView(6, null, models), R.id.tv_name));
		shadowOf(models).performItemClick(6);
		assertEquals("8218G", text(form.getWindow().getDecorView(), R.id.tv_account));
		String[][] refused = { { "", "1234", app.getString(R.string.please_input) + " " + app.getString(R.string.txt_userName) },
				{ "bob", "123", app.getString(R.string.please_input_password) },
				{ "anna", "1234", app.getString(R.string.deviceName_or_userName_is_exist) } };
		// Each refused save must show its own toast, leave the form open and keep the database at
		// one row.
		for (String[] r : refused) {
			save(form, r[0], r[1], "5550200");
			assertEquals(r[2], ShadowToast.getTextOfLatestToast());
			assertFalse(form.isFinishing());
			assertEquals(1, db.queryUserAll().size());
		}
		// A valid save inserts the row, makes it the selected account and announces it.
		save(form, "bob", "5678", "5550200");
		assertTrue(form.isFinishing());
		assertEquals("8218G|5550200|5678|bob", row(1));
		assertEquals("8218G|5550200|5678|bob", current());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The newest broadcast is the last in the list; it must carry the saved UserBean under the
		// "obj" extra.
		Intent change = sent.get(sent.size() - 1);
		assertEquals("mbean change", change.getAction());
		assertEquals("bob", ((UserBean) change.getSerializableExtra("obj")).getUsername());
	}

	@Test
	public void editModeTapOpensAccountAndUpdatesItsRow() {
		add("anna", "5550100", "G11");
		add("bob", "5550200", "8218G");
		ChooseUserActivity list = list();
		// Edit mode changes what a tap does: it opens the form for that account instead of
		// selecting it, so the list stays open.
		TestSupport.click(list, R.id.btn_edit);
		shadowOf((ListView) list.findViewById(R.id.listView1)).performItemClick(1);
		assertFalse(list.isFinishing());
		UserSettingActivity form = TestSupport.next();
		assertEquals("bob", text(form.getWindow().getDecorView(), R.id.et_user_name));
		assertEquals("8218G", text(form.getWindow().getDecorView(), R.id.tv_account));
		save(form, "bobby", "4321", "5550999");
		assertTrue(form.isFinishing());
		// Saving in edit mode updates the tapped row in place: the count stays two and the first
		// row is untouched.
		assertEquals(2, db.queryUserAll().size());
		assertEquals("8218G|5550999|4321|bobby", row(1));
		assertEquals("G11|5550100|1234|anna", row(0));
	}

	/** Presses the view with real touch events and holds past the long-press time. */
	private static void longPress(View v) {
		// Touches 5 pixels inside the view's top-left corner in window coordinates and sends the
		// events to the root, so they pass through the list's normal touch handling.
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View root = v.getRootView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		// Advancing the main looper 200 ms past the long-press timeout lets the pending long-press
		// callback run before the finger lifts.
		ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
		t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void longPressDeletesAfterConfirmOnly() {
		add("anna", "5550100", "G11");
		add("bob", "5550200", "8218G");
		ListView lv = (ListView) list().findViewById(R.id.listView1);
		// Negative comes first and must keep both rows; positive then deletes the first row.
		for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			longPress(lv.getChildAt(0));
			// A long press must not be taken as a tap, so no screen may start.
			assertNull(shadowOf(app).getNextStartedActivity());
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
			ShadowLooper.idleMainLooper();
		}
		// Both the adapter and the database must drop the first account and keep the second.
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("bob", ((UserBean) lv.getAdapter().getItem(0)).getUsername());
		assertEquals("8218G|5550200|1234|bob", row(0));
		assertEquals(1, db.queryUserAll().size());
	}

	@Test
	public void plainFormRefusesEmptyFieldThenInsertsAndCloses() {
		AddUserActivity form = Robolectric.buildActivity(AddUserActivity.class).setup().get();
		// A password of a single space is refused just like an empty one.
		save(form, "anna", " ", "5550100");
		assertEquals(app.getString(R.string.please_input) + " " + app.getString(R.string.txt_pwd),
				ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertTrue(db.queryUserAll().isEmpty());
		save(form, "anna", "1234", "5550100");
		assertTrue(form.isFinishing());
		// The plain form takes no model, yet the row is stored with one.
		assertEquals("7016G|5550100|1234|anna", row(0));
	}

	@Test
	public void databaseRulesTheScreensRelyOn() {
		// Starts home with a selected account for the screens below, which act on that account.
		Activity home = TestSupport.home("7016G");
		// relay saves dianqi only; the CID stored in between must survive
		TestSupport.click(home, R.id.btn_jidianqi);
		UpdateCIDActivity cid = Robolectric.buildActivity(UpdateCIDActivity.class).setup().get();
		type(cid, R.id.et_password, "0815");
		TestSupport.click(cid, R.id.btn_send);
		// The second relay click happens after the CID screen has written its value, so the relay
		// save must not overwrite the CID.
		TestSupport.click(home, R.id.btn_jidianqi);
		DianQiKaiGuanBean k = db.queryDeviceKaiGuan("anna");
		assertEquals("false|0815", k.getDianqi() + "|" + k.getCid());
		// password screen updates the row by user name (bean without id)
		UpdatePwdActivity pwd = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
		type(pwd, R.id.et_password, "5678");
		TestSupport.click(pwd, R.id.btn_send);
		assertEquals("7016G|5550100|5678|anna", row(0));
		// insert again with the same key replaces
		BaoJingDuanXinBean b = new BaoJingDuanXinBean();
		b.setPosition("3");
		b.setStatus("1");
		b.setUsername("anna");
		// Two inserts with the same position, status and user name leave one row holding the
		// second message.
		for (String x : new String[] { "fire", "smoke" }) {
			b.setXinXi(x);
			db.insertBaoJingDuanXinBean(b);
		}
		assertEquals("smoke", db.queryBaoJingDuanXinBean(b).getXinXi());
		// Status takes part in the lookup, so changing it alone finds nothing.
		b.setStatus("2");
		assertNull(db.queryBaoJingDuanXinBean(b));
		YuJingHaoMaBean y = new YuJingHaoMaBean();
		y.setIsMes("1");
		y.setUsername("anna");
		y.setIndex("1");
		// Same user, index and message flag: the second number replaces the first rather than
		// adding a row.
		for (String tel : new String[] { "111", "222" }) {
			y.setTel(tel);
			db.insertYuJingHaoMa(y);
		}
		List<YuJingHaoMaBean> rows = db.queryYuJingHaoMa(y);
		assertEquals(1, rows.size());
		assertEquals("222", rows.get(0).getTel());
	}
}
