/*
 * Shows the splash layout, then a Handler on the main thread finishes the activity after
 * SPLASH_TIME (2000 ms), uncovering the screen beneath it.
 */
package com.zentatia.cars.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.zentatia.cars.R;

/**
 * Shows the splash picture over the main screen and closes itself after a short time.
 */
public class splashActivity extends Activity {

	static final int SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);

		new Handler().postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, SPLASH_TIME);
	}
}
