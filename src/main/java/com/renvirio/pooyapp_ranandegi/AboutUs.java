/*
 * Shows the about screen. Persian texts go through PersianReshape.reshape and are set in the
 * Koodak font. Two links open web pages, and a button opens this app's page in a store app. Each
 * link first targets the stock browser activity and falls back to any app that handles the URL.
 */
package com.renvirio.pooyapp_ranandegi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AboutUs extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		// Loaded from assets once and shared by all seven text views.
		Typeface typefaceKoodak = Typeface.createFromAsset(this.getAssets(), "fonts/BKoodkBd.ttf");
		
		TextView t1 = (TextView) findViewById(R.id.textView1);
		TextView t2 = (TextView) findViewById(R.id.textView2);
		TextView t6 = (TextView) findViewById(R.id.textView6);
		TextView t7 = (TextView) findViewById(R.id.textView7);
		TextView t8 = (TextView) findViewById(R.id.textView8);
		// textView3 and textView9 act as links. Their text comes from the layout, and only the
		// font is set here.
		TextView pooyaLink = (TextView) findViewById(R.id.textView3);
		TextView nikroLink = (TextView) findViewById(R.id.textView9);
		
		t1.setText(PersianReshape.reshape("برنامه جامع آزمون\n  آیین نامه راهنمایی و رانندگی\n استاندارد ایران\n"+"نسخه 1.0.5"));
		t2.setText(PersianReshape.reshape("گروه نرم افزاری نمونه"));
		t7.setText(PersianReshape.reshape("ما را از نظرات خود بهره مند کنید ."));
		t6.setText(PersianReshape.reshape("درباره سازندگان"));
		t8.setText(PersianReshape.reshape("ناشر نمونه"));

		
		t1.setTypeface(typefaceKoodak);
		t2.setTypeface(typefaceKoodak);
		t6.setTypeface(typefaceKoodak);
		t7.setTypeface(typefaceKoodak);
		t8.setTypeface(typefaceKoodak);
		pooyaLink.setTypeface(typefaceKoodak);
		nikroLink.setTypeface(typefaceKoodak);

		pooyaLink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example"));
				// The intent names one browser activity explicitly. Devices without that component
				// open the page in any browser.
				browserIntent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
				// Opens the page in a new task, apart from this screen's back stack.
				browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(browserIntent);
				} catch (ActivityNotFoundException anfe) {
					// no stock browser: any browser opens the page
					startActivity(browserIntent.setComponent(null));
				}
			}
		});
		
		// The same stock-browser-first handling as the first link, for the second address.
		nikroLink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.publisher.example"));
				browserIntent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
				browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(browserIntent);
				} catch (ActivityNotFoundException anfe) {
					// no stock browser: any browser opens the page
					startActivity(browserIntent.setComponent(null));
				}
			}
		});
		
		Button btn = (Button) findViewById(R.id.button1);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String appPackageName = getPackageName();
				// The app's own package name is the id, so the store opens this app's page.
				Uri uri = Uri.parse("bazaar://details?id=" + appPackageName);
				try {
					// A device with no app for this action and URI ends up in the catch below.
					startActivity(new Intent(Intent.ACTION_EDIT, uri));
				} catch (ActivityNotFoundException anfe) {
					// no store app installed, open the store page in a browser
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://cafebazaar.ir/app/?id=" + appPackageName)));
				}
			}
		});

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
