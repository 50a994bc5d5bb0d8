/*
 * Splash screen that waits 1.5 seconds, then closes itself. It opens the help pages or the user
 * chooser, depending on the ISFIRST flag in the CONFIG preferences.
 */
package com.fendanex.gsmalarmsystem;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.fendanex.gsmalarmsystem.activity.ChooseUserActivity;
import com.fendanex.gsmalarmsystem.activity.HelpPagersActivity;
import com.selbenix.gsmalarmsystem.R;

public class InitActivity extends BaseActivity {
	
	private Handler handler;
	private SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);
		preferences = getSharedPreferences(GSMConfig.CONFIG, MODE_PRIVATE);
		// Bound to the main thread because onCreate runs there. onDestroy uses this same handler
		// to drop the delayed task.
		handler=new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Calling finish() first still lets the next screen start; it only removes this
				// screen from the back stack.
				finish();
				// A missing ISFIRST key counts as a first launch, so a fresh install sees the help
				// pages. The flag is not written here.
				if (preferences.getBoolean(GSMConfig.ISFIRST, true)) {
					startActivity(new Intent(InitActivity.this,HelpPagersActivity.class));
				}else {
					startActivity(new Intent(InitActivity.this,ChooseUserActivity.class));
				}
			}
		}, 1500);
		
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash screen early cancels the pending switch to the next screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
