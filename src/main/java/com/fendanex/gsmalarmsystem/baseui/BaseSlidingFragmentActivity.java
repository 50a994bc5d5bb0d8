/*
 * Wraps every content view set on the activity in one SlidingMenu created in onCreate. Subclasses
 * must therefore call super.onCreate before setContentView or setBehindContentView.
 */
package com.fendanex.gsmalarmsystem.baseui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.eoe.app.slidingmenu.SlidingMenu;

/**
 * FragmentActivity whose content lies above a sliding menu; both are in the window, so
 * findViewById finds the menu's views too.
 */
public class BaseSlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated without a parent so it can be handed to the menu as content; it then goes
		// through the View overload below.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
		super.setContentView(slidingMenu);
	}

	public void setBehindContentView(int layoutResID) {
		slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void showMenu() {
		slidingMenu.showMenu();
	}
}
