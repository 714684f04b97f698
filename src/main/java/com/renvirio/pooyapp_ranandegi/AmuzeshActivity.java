/*
 * Lists the learning items through AmuzeshListAdapter and reopens the list where the user left it.
 * The position is saved to prefs on pause, stop and back, and read back once in onCreate. A
 * tutorial dialog appears on every visit until its button is pressed.
 */
package com.renvirio.pooyapp_ranandegi;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

public class AmuzeshActivity extends Activity {
	/**
	 * Kept as a field so the lifecycle methods can read its visible position.
	 */
	private ListView list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amuzesh_layout);
		list = (ListView)findViewById(R.id.amuzesh_page_listview);
		AmuzeshListAdapter adapter = new AmuzeshListAdapter(getApplicationContext());
		// The adapter reads this activity's display width to scale each row's image.
		adapter.setActivity(this);
		list.setAdapter(adapter);
		
		SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		int last = prefs.getInt(Constants.LAST_LEARNING_POSITION_ITEM, 0);
		// The saved value is the last visible row, and setSelection puts it at the top. If rows 10
		// to 17 were on screen, the list reopens starting at 17.
		list.setSelection(last);
		
		TextView title = (TextView) findViewById(R.id.amuzesh_layout_title);
		Typeface fontkoodak = Typeface.createFromAsset(getAssets(), "fonts/BKoodkBd.ttf");
		title.setTypeface(fontkoodak);
		// Four scaled pixels above the app's default font size.
		title.setTextSize(Constants.getDefaultFontSize(getApplicationContext())+4);
		title.setText(PersianReshape.reshape("آموزش تابلوهای راهنمایی"));
		
		boolean firstTime = prefs.getBoolean(Constants.AMOOZESH_PAGE_FIRST_TIME, true);
		if(firstTime){
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Neither back nor an outside touch closes the dialog. The button is the only way out,
			// and it is what clears the first-time flag.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.tutorial_popup);
			TextView textView = (TextView) dialog.findViewById(R.id.tutorial_popup_title);
			TextView tutorialDesc = (TextView) dialog.findViewById(R.id.tutorial_desc_popup);
			Button btn = (Button) dialog.findViewById(R.id.tutorial_popup_btn);
			btn.setText(PersianReshape.reshape("ادامه"));
			Constants.implementFontStyle(getApplicationContext(), 2, btn);
			Constants.implementFontStyle(getApplicationContext(), 4, textView , tutorialDesc);
			textView.setText(PersianReshape.reshape("آموزش"));
			tutorialDesc.setText(PersianReshape.reshape("در بخش آموزش میتوانید کلیه تابلوهای راهنمایی و رانندگی استاندارد ایران را مشاهده کنید"));
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
					prefs.edit().putBoolean(Constants.AMOOZESH_PAGE_FIRST_TIME, false).commit();
					dialog.dismiss();
				}
			});
			
			dialog.show();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		prefs.edit().putInt(Constants.LAST_LEARNING_POSITION_ITEM, list.getLastVisiblePosition()).commit();
		finish();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		prefs.edit().putInt(Constants.LAST_LEARNING_POSITION_ITEM, list.getLastVisiblePosition()).commit();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		// Runs before onStop, which writes the same value again.
		prefs.edit().putInt(Constants.LAST_LEARNING_POSITION_ITEM, list.getLastVisiblePosition()).commit();
	}
}
