/*
 * Robolectric test of the home frame: the three-page pager and its dot indicators, the side menu
 * with the current account, and the screens it opens. It also checks that editing the account's
 * model refreshes the home title, and that leaving home unregisters its "mbean change" receiver.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;

import com.fendanex.gsmalarmsystem.activity.ChooseUserActivity;
import com.fendanex.gsmalarmsystem.activity.HomePagersActivity;
import com.fendanex.gsmalarmsystem.activity.SettingAboutUsActivity;
import com.fendanex.gsmalarmsystem.activity.UserSettingActivity;
import com.selbenix.gsmalarmsystem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class HomeFrameTest {

	/**
	 * peekNextStartedActivity leaves the intent queued, so TestSupport.next can still build that
	 * screen afterwards.
	 */
	private static void opens(Activity from, int id, Class<?> screen) {
		TestSupport.click(from, id);
		assertEquals(screen.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
				.getComponent().getClassName());
	}

	@Test
	public void pagesDotsSideMenuAndTitleRefresh() {
		HomePagersActivity home = (HomePagersActivity) TestSupport.home("7016G");
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		int[] dots = { R.id.dot_1, R.id.dot_2, R.id.dot_3 };
		int[] selected = { R.drawable.tab_function_select, R.drawable.tab_number_select, R.drawable.tab_select_select };
		// Dots are clicked from last to first so that every click moves the pager off the page it
		// is on.
		for (int i = 2; i >= 0; i--) {
			TestSupport.click(home, dots[i]);
			assertEquals(i, pager.getCurrentItem());
			ImageView dot = (ImageView) home.findViewById(dots[i]);
			// The selected dot must show its own selected drawable resource.
			assertEquals(selected[i], shadowOf(dot.getDrawable()).getCreatedFromResId());
		}
		TestSupport.click(home, R.id.btn_users);
		assertTrue(home.getSlidingMenu().isMenuShowing());
		// The side menu shows the current account's name and device number.
		assertTrue(PickerTest.text(home, R.id.a11).contains("anna"));
		assertTrue(PickerTest.text(home, R.id.a22).contains(TestSupport.NUMBER));
		opens(home, R.id.a55, SettingAboutUsActivity.class);
		TestSupport.next();
		opens(home, R.id.a33, UserSettingActivity.class);
		Activity edit = TestSupport.next();
		// The fourth argument below is a 0-based index, so the fifth model is row 4.
		TestSupport.click(edit, R.id.tv_account); // model list: 6120G is the fifth
		ListView models = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv);
		shadowOf(models).performItemClick(4);
		TestSupport.click(edit, R.id.btn_finish);
		// The home title follows the new model after the edit is saved, without reopening home.
		assertEquals("6120G", PickerTest.text(home, R.id.tv_title));
		opens(home, R.id.a44, ChooseUserActivity.class);
		// Switching accounts from the side menu closes home.
		assertTrue(home.isFinishing());
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(home);
		// After destroy no receiver may remain for "mbean change".
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("mbean change")));
	}
}
