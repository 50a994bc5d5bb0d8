/*
 * Shows three help images in a ViewPager, one inflated page per image, under a single start
 * button. Pressing start stores ISFIRST as false in the config preferences, then replaces this
 * screen with ChooseLanguageActivity, so back does not return here.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.ChooseLanguageActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.selbenix.gsmalarmsystem.R;

/**
 * Help pages shown on the first launch; start marks the app as launched and opens the language
 * choice.
 */
public class HelpPagersActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Page order and count come from this array; adding a drawable here adds a page.
	 */
	private static final int[] PAGES = { R.drawable.help_page1, R.drawable.help_page2, R.drawable.help_page3 };
	private Button btnStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_pagers);
		ViewPager viewPager = (ViewPager) findViewById(R.id.help_pager);
		viewPager.setAdapter(new HelpAdapter());
		btnStart = (Button) findViewById(R.id.btn_start);
		btnStart.setOnClickListener(this);
		if (getSharedPreferences(GSMConfig.CONFIG, MODE_PRIVATE).getInt(GSMConfig.LANGUAGE, GSMConfig.GSM_SIMPLIFIED_CHINESE) == GSMConfig.GSM_RUSSIAN) {
			btnStart.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/CYRIL1.ttf"));
		}
	}

	@Override
	public void onClick(View v) {
		// commit writes synchronously, so the flag is already stored before the next screen
		// starts.
		getSharedPreferences(GSMConfig.CONFIG, MODE_PRIVATE).edit().putBoolean(GSMConfig.ISFIRST, false).commit();
		startActivity(new Intent(this, ChooseLanguageActivity.class));
		finish();
	}

	/**
	 * Each page view is both added to the container and returned as its key object, which is why
	 * isViewFromObject can compare by identity and destroyItem can remove the key directly.
	 */
	class HelpAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return PAGES.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = getLayoutInflater().inflate(R.layout.help_page, container, false);
			((ImageView) page.findViewById(R.id.iv_help)).setImageResource(PAGES[position]);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
