/*
 * Runs the home screen of the alarm app. It shows a ViewPager holding three fragments and three
 * dot images that both show and pick the current page. A sliding side menu shows the logged-in
 * user name and device number and opens user settings, user switching and an about page. Text
 * comes from the "config.xml" preferences, which findViews loads before anything else reads them;
 * onResume then refreshes the menu text and applies the stored Chinese or English locale. A
 * receiver, registered in onCreate and unregistered in onDestroy, swaps the current UserBean on a
 * user-change broadcast and rebuilds the pager.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eoe.app.slidingmenu.SlidingMenu;

import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.baseui.BaseSlidingFragmentActivity;
import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.utils.Utils;
import com.selbenix.gsmalarmsystem.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomePagersActivity extends BaseSlidingFragmentActivity implements
		View.OnClickListener {

	private ViewPager viewPager;
	private ImageView dot1, dot2, dot3;
	private TextView tvTitle, tvUser;
	private TextView btnSetting, btnUsers;
	private CusFragmentAdapter cAdapter;
	/**
	 * User taken from the "obj" extra of the starting intent; it is replaced whenever the change
	 * broadcast arrives and is passed on to UserSettingActivity from the side menu.
	 */
	private UserBean mBean;
	/**
	 * The "config.xml" preferences, assigned in findViews; onResume and the receiver read
	 * user_name, device_name and device_number from it, so findViews must run first.
	 */
	private SharedPreferences preferences;
	private SlidingMenu sm;
	private ChooseUserAdapter mAdapter;
	private DrawerLayout drawerLayout;
	private boolean left = false, right = false;
	private float lastValue = -1f;
	private static final String ACTION_NAME = "mbean change";
	
	/**
	 * Picks the font for the settings button, the users button and the about entry from the stored
	 * language. It reads tv_about, so it is called only at the end of findViews, after that view
	 * has been found.
	 */
	void setTypeface() {
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		int language = preferences
				.getInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE);
		// language 3 uses the Cyrillic font
		if (language == GSMConfig.GSM_RUSSIAN) {
			Typeface mTypeface = Typeface.createFromAsset(getAssets(),
					"fonts/CYRIL1.ttf");
			btnSetting.setTypeface(mTypeface);
			btnUsers.setTypeface(mTypeface);
			tv_about.setTypeface(mTypeface);
		} else {
			btnSetting.setTypeface(Typeface.DEFAULT);
			btnUsers.setTypeface(Typeface.DEFAULT);
			tv_about.setTypeface(Typeface.DEFAULT);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepagers);
		mBean = (UserBean) getIntent().getSerializableExtra("obj");
		
		// Registered here and removed in onDestroy, so the receiver lives exactly as long as the
		// activity. findViews must precede init because init sets the adapter on the viewPager
		// found there.
		registerBroadcastReceiver();
		findViews();
		init();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		languageSet();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		languageSet();
	}

	@Override
	protected void onResume() {

		super.onResume();
		languageSet();
		// Re-reads the user name and device number on every resume, using "***" when a key is
		// missing. The locale is applied first, so these resource strings come from the updated
		// language.
		String userName = preferences.getString("user_name", "***");
		btn_accountButton.setText(String.format(getResources().getString(
				R.string.current_longinId)+"\n", userName));
		String userNum = preferences.getString("device_number", "***");
		btn_num.setText(getResources()
				.getString(R.string.device_number)+"\n"+userNum );
	}

	protected void languageSet() {

		Resources resources = getResources();// 获得res资源对象
		Configuration config = resources.getConfiguration();// 获得设置对象
		DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。

		// Reads the language through SharePrefrenceUtils rather than the preferences field. Only
		// the simplified Chinese and English codes set a locale; any other value keeps the locale
		// the configuration already has.
		int language = SharePrefrenceUtils.getConfig(this).getLanguage();

		switch (language) {
		case GSMConfig.GSM_SIMPLIFIED_CHINESE:
			config.locale = Locale.SIMPLIFIED_CHINESE;
			break;
		case GSMConfig.GSM_ENGLISH:
			config.locale = Locale.ENGLISH;
			break;

		default:
			break;
		}

		// Pushes the changed locale into the app resources so later getString calls use it. Views
		// already showing text keep their old strings until they are set again.
		resources.updateConfiguration(config, dm);
	}

	/**
	 * 找到viewid
	 */
	private void findViews() {

		btnSetting = (Button) findViewById(R.id.btn_setting);
		btnUsers = (Button) findViewById(R.id.btn_users);

		viewPager = (ViewPager) findViewById(R.id.viewPager);

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvUser = (TextView) findViewById(R.id.tv_user);
		dot1 = (ImageView) findViewById(R.id.dot_1);
		dot2 = (ImageView) findViewById(R.id.dot_2);
		dot3 = (ImageView) findViewById(R.id.dot_3);

		dot1.setOnClickListener(HomePagersActivity.this);
		dot2.setOnClickListener(HomePagersActivity.this);
		dot3.setOnClickListener(HomePagersActivity.this);

		btnSetting.setOnClickListener(HomePagersActivity.this);
		btnUsers.setOnClickListener(HomePagersActivity.this);

		// Loaded here because setTypeface, onResume and the receiver all read this field. The
		// title shows the stored device name, or nothing when none is stored.
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		tvTitle.setText(preferences.getString("device_name", ""));
		String userName = preferences.getString("user_name", "**");
		tvUser.setText(String.format(getResources().getString(R.string.current_longinId) , userName));

		initSlidingMenu();
		// These side-menu entries are looked up only after initSlidingMenu has installed the
		// dreawlay behind view.
		btn_accountButton = (TextView) findViewById(R.id.a11);
		btn_num = (TextView) findViewById(R.id.a22);
		btn_set = (TextView) findViewById(R.id.a33);
		btn_exit = (TextView) findViewById(R.id.a44);
		tv_about = (TextView) findViewById(R.id.a55);
		btn_accountButton.setText(String.format(
				getResources().getString(R.string.current_longinId), "\n" + userName));
		String userNum = preferences.getString("device_number", "***");
		btn_num.setText(getResources()
				.getString(R.string.device_number) + userNum);
		btn_set.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("obj", mBean);
				intent.setClass(HomePagersActivity.this,
						UserSettingActivity.class);
				startActivity(intent);
			}
		});
		// Switching user opens the chooser and finishes this activity, so going back from the
		// chooser does not return to this screen.
		btn_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HomePagersActivity.this,
						ChooseUserActivity.class);
				startActivity(intent);
				finish();
			}
		});

		tv_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(HomePagersActivity.this,
						SettingAboutUsActivity.class);
				startActivity(i);

			}
		});

		setTypeface();
	}

	/**
	 * 初始化界面
	 */
	private void init() {
		// Three new fragments and a new adapter are built on each call. The receiver calls init
		// again, so every user change gets fresh page instances.
		Fragment fragment1 = HomePager1Fragment.newInstance();
		Fragment fragment2 = HomePager2Fragment.newInstance();
		Fragment fragment3 = HomePager3Fragment.newInstance();
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(fragment1);
		fragments.add(fragment2);
		fragments.add(fragment3);
		cAdapter = new CusFragmentAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(cAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_setting:
			intent.setClass(this, SettingActivity.class);
			// Request code 11 is sent, but onActivityResult looks only at the result code.
			intent.putExtra("flag", true);
			startActivityForResult(intent, 11);
			break;

		case R.id.btn_users:
			showMenu();
			break;

		case R.id.dot_1:
			viewPager.setCurrentItem(0);
			break;
		case R.id.dot_2:
			viewPager.setCurrentItem(1);
			break;
		case R.id.dot_3:

			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not close the activity directly; Utils.exitAppDialog handles it instead.
		Utils.exitAppDialog(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 12 from any started activity sends the user back to ChooseUserActivity and
		// closes this screen. Every other result is ignored.
		if (resultCode == 12) {
			Intent intent = new Intent(this, ChooseUserActivity.class);
			startActivity(intent);
			finish();
		}
	}



	private TextView btn_accountButton, btn_num, btn_set, btn_exit, tv_about;

	/**
	 * 添加滑动menu页面
	 */
	private void initSlidingMenu() {

		setBehindContentView(R.layout.dreawlay);

		// Configures the menu supplied by the sliding base activity once its behind layout has
		// been set; the numbers are passed through as given.
		sm = getSlidingMenu();
		sm.setTouchModeAbove(0);
		sm.setShadowDrawable(R.drawable.slidingmenu_shadow);// 侧边背景阴影
		sm.setBehindOffset(300);// 侧边栏宽度
		sm.setShadowWidth(30);// 阴影宽度
		sm.setBehindScrollScale(0);// 左侧边界重影
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The new user comes from the broadcast's "obj" extra, but the title and user line are
			// read from config.xml, not from the bean.
			mBean=(UserBean)intent.getSerializableExtra("obj");
			tvTitle.setText(preferences.getString("device_name", ""));
			String userName = preferences.getString("user_name", "**");
			tvUser.setText(String.format(getResources().getString(R.string.current_longinId) , userName));
			
			// Back to page 0 through the listener first, so the dots follow the rebuilt pager.
			viewPager.setCurrentItem(0);
			cAdapter.notifyDataSetChanged();
			// After the pager's views are cleared, init installs a brand new adapter with three
			// new fragments rather than reusing cAdapter.
			viewPager.removeAllViews();
			init();
		}
	};

	/**
	 * Serves fragments straight from the list given at construction, by index; init always uses
	 * the list constructor.
	 */
	class CusFragmentAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragmentsList;

		public CusFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		public CusFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragmentsList = fragments;
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		@Override
		public Fragment getItem(int position) {

			return fragmentsList.get(position);
		}

		@Override
		public int getItemPosition(Object object) {

			// Keeps the default answer, which for a FragmentPagerAdapter leaves existing pages in
			// place when notifyDataSetChanged is called.
			return super.getItemPosition(object);
		}
	}

	/**
	 * Keeps the three dot images in step with the page. The selected page's dot gets its
	 * highlighted drawable and the other two get their plain ones.
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		int position;

		@Override
		public void onPageScrollStateChanged(int state) {
			Log.i("wen", "onPageScrollStateChanged" + state);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int selected) {

			// Reads the pager's current item rather than the callback argument. Positions outside
			// 0 to 2 leave the dots unchanged.
			position = viewPager.getCurrentItem();

			if (position == 0) {
				dot1.setImageResource(R.drawable.tab_function_select);
				dot2.setImageResource(R.drawable.tab_number);
				dot3.setImageResource(R.drawable.tab_fangqu);
			} else if (position == 1) {

				dot1.setImageResource(R.drawable.tab_function);
				dot2.setImageResource(R.drawable.tab_number_select);
				dot3.setImageResource(R.drawable.tab_fangqu);
			} else if (position == 2) {

				dot1.setImageResource(R.drawable.tab_function);
				dot2.setImageResource(R.drawable.tab_number);
				dot3.setImageResource(R.drawable.tab_select_select);
			}
		}
	}

	/**
	 * Listens only for the ACTION_NAME action; the receiver expects a serialized UserBean under
	 * "obj".
	 */
	public void registerBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME);
		registerReceiver(mBroadcastReceiver, myIntentFilter);

	}
}
