/*
 * Shows each category from the database as a checkable row, lets the user pick which ones to be
 * tested on, and starts a custom test from that set. The list is built once in onCreate into objs,
 * and the same Item objects go to MyAdapter, whose row listeners flip each Item's checked flag;
 * the start-test listener later reads those flags to collect category ids. Starting needs at least
 * 30 questions across the chosen categories; it then records a test row, sends test data and opens
 * TestPage with the ids. On the first visit a tutorial dialog is shown until its button is
 * pressed.
 */
package com.renvirio.pooyapp_ranandegi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvirio.database.CategoryTableItem;
import com.renvirio.database.DataTransmitter;
import com.renvirio.database.MySQLiteHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CategoryPageActivity extends Activity {
	/**
	 * One Item per category, in database order. The adapter holds this list by reference, so
	 * checkbox taps and the start button see the same state.
	 */
	List<Item> objs;
	MySQLiteHelper db;
	Typeface fontYekan;
	/**
	 * Read once in onCreate, so a change to the sound setting only takes effect when the activity
	 * is created again.
	 */
	private boolean soundEnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_page_layout);

		final SharedPreferences prefs = getSharedPreferences(
				"prefs", Context.MODE_PRIVATE);
		prefs.getBoolean(Constants.PURCHASED, false);
		soundEnable = prefs.getBoolean(Constants.SOUND_ENABLED, true);

		ListView list = (ListView) findViewById(R.id.category_page_listview);
		objs = new ArrayList<CategoryPageActivity.Item>();

		db = new MySQLiteHelper(this);

		// fill objects :
		Vector<CategoryTableItem> cats = db.getAllCategories();
		for (CategoryTableItem c : cats) {
			Item item = new Item();
			item.name = c.getName();
			item.id = c.getId();
			// Every category starts selected, so tapping start right away uses all categories.
			item.checked = true;
			objs.add(item);
		}
		MyAdapter adapter = new MyAdapter(this,
				R.layout.category_page_list_item, R.id.category_item_checkbox,
				objs);
		list.setAdapter(adapter);

		TextView tx = (TextView) findViewById(R.id.category_page_title);
		Button btn = (Button) findViewById(R.id.category_page_start_test_btn);
		fontYekan = Typeface.createFromAsset(getAssets(), "fonts/B YEKAN.TTF");
		btn.setTypeface(fontYekan);
		btn.setText(PersianReshape.reshape("شروع آزمون استاندارد"));
		tx.setText(PersianReshape.reshape("انتخاب بخش سوالات"));
		Typeface fontkoodak = Typeface.createFromAsset(getAssets(),
				"fonts/BKoodkBd.ttf");
		tx.setTypeface(fontkoodak);
		tx.setTextSize(Constants.getDefaultFontSize(getApplicationContext()) + 4);

		View startTest = findViewById(R.id.category_page_start_test_layout);
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (soundEnable) {
					// A new player is created for each click and released by RELEASE_ON_COMPLETION
					// when its sound ends, so each click owns its own player.
					MediaPlayer mp = MediaPlayer.create(
							CategoryPageActivity.this, R.raw.clicl);
					mp.setOnCompletionListener(Constants.RELEASE_ON_COMPLETION);
					mp.start();
				}
				ArrayList<Integer> cats = new ArrayList<Integer>();
				for (Item item : objs) {
					if (item.checked) {
						cats.add(item.id);
					}
				}
				// Needs 30 or more questions across the checked categories. For example, if the
				// checked ones hold 25 in total, only the toast is shown and nothing is recorded
				// or sent. With nothing checked, an empty id list is passed to the count.
				if (db.getQuestionCount(cats) >= 30) {
					System.out.println("dsjnfskdnf : : : "
							+ db.getAllTestDates().size());
					// The database row and the data send both happen before TestPage is launched.
					db.insertToTestDateTable(2, 0);
					DataTransmitter.sendTestData(CategoryPageActivity.this,
							true);
					// Intent extras take a primitive array, so the list is copied to int[].
					int[] c = new int[cats.size()];
					for (int i = 0; i < cats.size(); i++) {
						c[i] = cats.get(i);
					}
					Intent test = new Intent(CategoryPageActivity.this,
							TestPage.class);
					// TestPage gets the custom type plus the chosen ids under
					// TEST_PAGE_CATEGORIES.
					test.putExtra(Constants.TEST_PAGE_TYPE, Constants.TEST_PAGE_CUSTOM);
					test.putExtra(Constants.TEST_PAGE_CATEGORIES, c);
					startActivity(test);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				} else {
					Toast.makeText(
							CategoryPageActivity.this,
							"سوالات موجود در فصل های انتخابی کمتر از تعداد استاندارد است .",
							Toast.LENGTH_LONG).show();
				}
			}
		};
		startTest.setOnClickListener(clickListener);
		btn.setOnClickListener(clickListener);

		boolean firstTime = prefs.getBoolean(Constants.CATEGORY_PAGE_FIRST_TIME,
				true);
		// The dialog cannot be cancelled with back or an outside tap, so its button is the only
		// way to close it and clear the first-time flag.
		if (firstTime) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.tutorial_popup);
			TextView title = (TextView) dialog
					.findViewById(R.id.tutorial_popup_title);
			TextView desc = (TextView) dialog
					.findViewById(R.id.tutorial_desc_popup);
			Button button = (Button) dialog
					.findViewById(R.id.tutorial_popup_btn);
			button.setText(PersianReshape.reshape("ادامه"));
			Constants.implementFontStyle(getApplicationContext(), 2, button);
			Constants.implementFontStyle(getApplicationContext(), 4, title,
					desc);
			title.setText(PersianReshape.reshape("انتخاب بخش سوالات"));
			desc.setText(PersianReshape
					.reshape("در این قسمت شما میتوانید بخشهای سوالات خود را انتخاب کنید."));

			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// commit writes the flag synchronously before the dialog closes, so the
					// tutorial is not shown again on the next visit.
					prefs.edit()
							.putBoolean(Constants.CATEGORY_PAGE_FIRST_TIME,
									false).commit();
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	/**
	 * Renders each Item as a checkbox with a reshaped label. It holds the same list as objs, so
	 * its edits reach the start-test listener.
	 */
	class MyAdapter extends ArrayAdapter<CategoryPageActivity.Item> {

		List<CategoryPageActivity.Item> items;
		Context context;

		public MyAdapter(Context context, int resource, int textViewResourceId,
				List<Item> objects) {
			super(context, resource, textViewResourceId, objects);
			items = objects;
			this.context = context;
		}

		/**
		 * Inflates a new row on every call instead of reusing convertView, then sets the checkbox
		 * from the Item, so a row rebuilt after scrolling keeps its selection.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inf = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			String name = items.get(position).name;
			final int index = position;
			View row = inf.inflate(R.layout.category_page_list_item, parent,
					false);
			final MyGreenCheckBox checkbox = (MyGreenCheckBox) row
					.findViewById(R.id.category_item_checkbox);
			TextView tv = (TextView) row
					.findViewById(R.id.category_item_checkbox_txt);
			tv.setText(PersianReshape.reshape(name));
			Constants.implementFontStyle(getApplicationContext(), 4, tv);
			checkbox.setChecked(items.get(position).checked,
					getApplicationContext());
			tv.setOnClickListener(new OnClickListener() {// user can tap on
															// textview or the
															// checkbox
				@Override
				public void onClick(View v) {
					// Toggles the widget first, then copies its state back into the Item, so the
					// Item always matches what is drawn.
					checkbox.reverseChecked(getApplicationContext());
					items.get(index).checked = checkbox.isChecked();
				}
			});
			checkbox.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same toggle as the label, so a tap on either flips the selection once.
					checkbox.reverseChecked(getApplicationContext());
					items.get(index).checked = checkbox.isChecked();
				}
			});
			return row;
		}
	}

	/**
	 * checked defaults to false, but onCreate sets it true for each loaded category. id is the
	 * category id sent to TestPage.
	 */
	class Item {
		String name;
		boolean checked = false;
		int id;
	}
}
