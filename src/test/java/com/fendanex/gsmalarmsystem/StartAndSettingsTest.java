/*
 * Checks the app's start and settings screens under Robolectric: the splash delay and where it
 * leads, and the language and font choices saved in the GSMConfig preferences and how the account
 * list shows them. It also checks the about screen and the copy of the bundled config database.
 * Screens are built with start() or taken from the queue of started intents. Each choice is read
 * back from preferences before the screen it affects is opened.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.activity.ChooseUserActivity;
import com.fendanex.gsmalarmsystem.activity.HelpPagersActivity;
import com.fendanex.gsmalarmsystem.activity.SettingAboutUsActivity;
import com.fendanex.gsmalarmsystem.activity.SettingActivity;
import com.fendanex.gsmalarmsystem.db.DBUtils;
import com.selbenix.gsmalarmsystem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartAndSettingsTest {
	/**
	 * Robolectric gives each test a new application, so these preferences start empty.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private SharedPreferences config() {
		return app.getSharedPreferences(GSMConfig.CONFIG, 0);
	}

	private static <T extends Activity> T start(Class<T> cls) {
		// setup() takes the activity through create, start and resume, so its views exist and can
		// be clicked.
		return Robolectric.buildActivity(cls).setup().get();
	}

	@Test
	public void splashOpensHelpOnFirstLaunchElseAccountList() {
		// The first pass leaves ISFIRST unstored; the second stores false before the splash is
		// built.
		for (boolean first : new boolean[] { true, false }) {
			if (!first) {
				config().edit().putBoolean(GSMConfig.ISFIRST, false).commit();
			}
			InitActivity init = start(InitActivity.class);
			// Nothing has started at 1400 ms, and 100 ms more, 1500 ms in all, brings the next
			// screen, so the splash waits between those two times.
			ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
			assertNull(shadowOf(app).getNextStartedActivity());
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			assertEquals((first ? HelpPagersActivity.class : ChooseUserActivity.class).getName(),
					shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			assertTrue(init.isFinishing());
		}
	}

	@Test
	public void russianOrSpanishChosenShowsOnAccountList() {
		String english = app.getString(R.string.txt_accounts);
		ChooseLanguageActivity lang = start(ChooseLanguageActivity.class);
		// The Russian button stores GSM_RUSSIAN and finishes; the account list it starts shows its
		// title in Russian with a typeface other than the default.
		TestSupport.click(lang, R.id.btn_ru);
		assertEquals(GSMConfig.GSM_RUSSIAN, config().getInt(GSMConfig.LANGUAGE, 0));
		assertTrue(lang.isFinishing());
		ChooseUserActivity list = TestSupport.next();
		TextView title = (TextView) list.findViewById(R.id.b1);
		assertEquals("Учётные записи", title.getText().toString());
		assertNotEquals(english, title.getText().toString());
		assertNotEquals(Typeface.DEFAULT, title.getTypeface());
		// Spanish sets the next screen's locale language to es.
		TestSupport.click(start(ChooseLanguageActivity.class), R.id.btn_sp);
		list = TestSupport.next();
		assertEquals("es", list.getResources().getConfiguration().locale.getLanguage());
		assertEquals("Cuentas", ((TextView) list.findViewById(R.id.b1)).getText().toString());
	}

	@Test
	public void settingsFromHomeStoreChoicesAndReturnToAccountList() {
		Activity home = TestSupport.home("7016G");
		TestSupport.click(home, R.id.btn_setting);
		// Settings is started for a result with the extra flag set to true, so it is built here
		// from that intent.
		IntentForResult req = shadowOf(home).getNextStartedActivityForResult();
		assertTrue(req.intent.getBooleanExtra("flag", false));
		SettingActivity set = Robolectric.buildActivity(SettingActivity.class, req.intent).setup().get();
		TestSupport.click(set, R.id.btn_small);
		TestSupport.click(set, R.id.btn_fr);
		TestSupport.click(set, R.id.btn_sure);
		assertEquals(GSMConfig.FONT_SMALL, config().getInt(GSMConfig.FONT_SIZE, 0));
		assertEquals(GSMConfig.GSM_FRANCE, config().getInt(GSMConfig.LANGUAGE, 0));
		// Pressing sure stores both choices and then finishes with result code 12.
		assertEquals(12, shadowOf(set).getResultCode());
		assertTrue(set.isFinishing());
		// Handing code 12 back makes home finish and open the account list, now in French.
		shadowOf(home).receiveResult(req.intent, 12, shadowOf(set).getResultIntent());
		assertTrue(home.isFinishing());
		ChooseUserActivity list = TestSupport.next();
		assertEquals("Comptes", ((TextView) list.findViewById(R.id.b1)).getText().toString());
		// font size 1/2/3 -> 22/18/15 sp in the *Subject views
		int[] sp = { 22, 18, 15 };
		for (int size = 1; size <= 3; size++) {
			config().edit().putInt(GSMConfig.FONT_SIZE, size).commit();
			list = start(ChooseUserActivity.class);
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp[size - 1],
					list.getResources().getDisplayMetrics());
			// The sp-to-pixel scaling gives a float, hence the 0.01 tolerance.
			assertEquals(px, ((TextView) list.findViewById(R.id.b1)).getTextSize(), 0.01f);
		}
	}

	@Test
	public void settingsFromAccountListStoreChoiceAndAskForTheListBeforeTheProcessEnds() {
		TestSupport.click(start(ChooseUserActivity.class), R.id.btn_setting);
		SettingActivity set = TestSupport.next();
		TestSupport.click(set, R.id.btn_pt);
		// This manager allows every permission but turns System.exit into a SecurityException that
		// carries the status, so the test sees the process end while the test JVM keeps running.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The exception is thrown out of the click, so reaching fail means the app went on
			// without exiting.
			set.findViewById(R.id.btn_sure).performClick();
			fail("the process is to end");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			// Removed in finally so that later tests in the same JVM run without it.
			System.setSecurityManager(null);
		}
		// Portuguese was stored and the account list was started before the exit.
		assertEquals(GSMConfig.GSM_PORTUGAL, config().getInt(GSMConfig.LANGUAGE, 0));
		assertEquals(ChooseUserActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(set.isFinishing());
	}

	@Test
	public void aboutShowsManifestVersion() {
		SettingAboutUsActivity about = start(SettingAboutUsActivity.class);
		TextView logo = (TextView) about.findViewById(R.id.tv_logo);
		// Two spaces separate the word from the version.
		assertEquals("Version  1.0", logo.getText().toString());
		// Index 1 of the compound drawables is the top one.
		assertNotNull("logo with no language stored", logo.getCompoundDrawables()[1]);
	}

	@Test
	public void bundledConfigDatabaseIsCopiedAndOpened() throws Exception {
		start(DeviceConfigActivity.class);
		SharedPreferences sp = app.getSharedPreferences(GSMConfig.SP_USERCONFIG, 0);
		// Polls up to 500 times at 10 ms each, about 5 seconds, until the flag drops to false; the
		// default of true keeps the loop going while the flag is unstored.
		for (int i = 0; i < 500 && sp.getBoolean("need_copy_data", true); i++) {
			Thread.sleep(10); // the copy runs on its own thread
			ShadowLooper.idleMainLooper();
		}
		File copy = new File(app.getFilesDir(), "gsmdb/config.db");
		// The copy under gsmdb must match the asset byte for byte.
		assertArrayEquals(app.getAssets().open("config.db").readAllBytes(), Files.readAllBytes(copy.toPath()));
		assertFalse(sp.getBoolean("need_copy_data", true));
		start(MainActivity.class);
		// MainActivity then opens the copied file and not some other path.
		assertEquals(copy.getPath(), DBUtils.open(app).getPath());
	}
}
