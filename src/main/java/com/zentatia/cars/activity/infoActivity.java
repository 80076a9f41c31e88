/*
 * Shows the about screen: the back image button finishes the activity, and a WebView loads a
 * bundled HTML page picked by the device's default language, with UTF-8 as its default text
 * encoding.
 */
package com.zentatia.cars.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zentatia.cars.R;

import java.util.Locale;

public class infoActivity extends Activity {
	
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstaceState) {
		super.onCreate(savedInstaceState);
		setContentView(R.layout.activity_info);
		
		ImageView btnBack = (ImageView)findViewById(R.id.iBtnBack);
		
		btnBack.setOnClickListener(new View.OnClickListener() { 			
            public void onClick(View v) {           	
            	finish();      	
            }
        });
		
		String lang = Locale.getDefault().getLanguage();
		
		WebView web = (WebView)findViewById(R.id.webView1);
		web.getSettings().setDefaultTextEncodingName("utf-8");
		
		// Russian and Ukrainian locales both load the Russian page. Any other language code,
		// including an empty one, falls through to the English page.
		if (lang.equals("ru") ) 
			web.loadUrl("file:///android_asset/about-ru.html");
		else if (lang.equals("uk") )
			web.loadUrl("file:///android_asset/about-ru.html");
		else
			web.loadUrl("file:///android_asset/about-en.html");
		
	}

}
