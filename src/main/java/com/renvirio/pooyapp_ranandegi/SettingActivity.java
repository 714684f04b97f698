/*
 * Shows a settings screen where the user picks the app font, text size and sound state, and lists
 * the device's screen size class, OS release and pixel size. Each choice is stored in the "prefs"
 * SharedPreferences file under keys from Constants. onCreate loads the current size, font, font
 * index and sound flag into fields, labels and styles the views, then previews the sample text.
 * Taps go through onClick to a font list dialog backed by mylistadapter, a seek-bar size dialog,
 * or a reset confirmation. Each of these updates the fields, writes the preference and calls
 * showSampleText again.
 */
package com.renvirio.pooyapp_ranandegi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The fields are shared by onCreate, the dialog callbacks and the inner adapter, so a change made
 * in one dialog is seen by the next one and by the sample preview.
 */
public class SettingActivity extends Activity implements OnClickListener {

	/**
	 * App text size in sp, written as FONT_SIZE_PREFERENCE; the size dialog maps it to the seek
	 * bar as size minus 10.
	 */
	int size;
	TextView TextsizeText;
	TextView fontText;
	Button fontTitle, textSizeTitle, resetText;
	TextView sampleText, specification;
	TextView title3;
	/**
	 * Index into both Constants.fonts (display names) and Constants.fontNames (asset file names);
	 * the adapter also reads it to highlight the selected row.
	 */
	int font_id_refrence;
	/**
	 * File name under the assets fonts/ folder; showSampleText loads the preview typeface from it.
	 */
	String font;
	String layoutType;
	String os;
	String dimension;
	private boolean soundEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testnew);

		// Both values come from Constants helpers and feed showSampleText at the end of onCreate.
		size = Constants.getAppFontSize(getApplicationContext());
		font = Constants.getAppFontString(getApplicationContext());

		fontTitle = (Button) findViewById(R.id.setting_font_title);
		fontText = (TextView) findViewById(R.id.setting_font_text);

		textSizeTitle = (Button) findViewById(R.id.setting_textsize_title);
		TextsizeText = (TextView) findViewById(R.id.setting_textsize_text);

		sampleText = (TextView) findViewById(R.id.setting_text_sample);
		resetText = (Button) findViewById(R.id.setting_text_reset);
		title3 = (TextView) findViewById(R.id.setting_title3);
		specification = (TextView) findViewById(R.id.setting_text_specification);

		WindowManager wm = getWindowManager();
		Display d = wm.getDefaultDisplay();
		final int x = d.getWidth();
		int dialog_width = 3 * x / 4;

		TextsizeText.setClickable(true);
		fontText.setClickable(true);

		textSizeTitle.setOnClickListener(this);
		TextsizeText.setOnClickListener(this);
		fontTitle.setOnClickListener(this);
		fontText.setOnClickListener(this);
		resetText.setOnClickListener(this);

		// Masking screenLayout with SCREENLAYOUT_SIZE_MASK leaves only the size class bits, which
		// are matched against the four named classes.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			layoutType = "SMALL";
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			layoutType = "NORMAL";
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			layoutType = "LARGE";
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			layoutType = "XLARGE";
			break;
		// Any other size class leaves layoutType null, which the specification text prints as
		// "null".
		default:
		}

		os = Build.VERSION.RELEASE;

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		int height = metric.heightPixels;

		// Height comes first, so a 1080 by 1920 portrait screen shows as "1920 * 1080".
		dimension = height + " * " + width;

		fontTitle.setText(PersianReshape
				.reshape("فونت نوشته ها "));
		// With no stored index this falls back to 0, the first entry of Constants.fonts.
		font_id_refrence = getSharedPreferences("prefs", MODE_PRIVATE).getInt(
				Constants.FONT_ID_PREFERENCE, 0);
		fontText.setText(PersianReshape.reshape(Constants.fonts[font_id_refrence]));

		textSizeTitle.setText(PersianReshape.reshape("سایز نوشته ها"));
		TextsizeText.setText(PersianReshape.reshape(size + ""));

		sampleText
				.setText(PersianReshape
						.reshape("متون برنامه به این شکل خواهند بود."));

		resetText.setText(PersianReshape.reshape("بازگشت به حالت اولیه"));

		title3.setText(PersianReshape.reshape("مشخصات دستکاه"));

		specification.setText(PersianReshape.reshape("Layout : " + layoutType
				+ "\n" + "OS : " + os + "\n" + "Screen : " + dimension));

		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/BKoodkBd.ttf");
		// This local size hides the field for the rest of onCreate, so these widgets get the
		// default size, while showSampleText still uses the field holding the app size.
		int size = Constants.getDefaultFontSize(getApplicationContext());
		fontTitle.setTextSize(size);
		fontTitle.setTypeface(typeface);
		fontText.setTypeface(typeface);
		TextsizeText.setTypeface(typeface);
		textSizeTitle.setTypeface(typeface);
		resetText.setTypeface(typeface);
		title3.setTypeface(typeface);

		final SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);

		// Sound counts as enabled until a false value has been stored.
		soundEnabled = prefs.getBoolean(Constants.SOUND_ENABLED, true);
		final TextView check = (TextView) findViewById(R.id.soundenable_text);
		Button soundTxt = (Button) findViewById(R.id.soundenable_button);
		soundTxt.setTypeface(typeface);
		soundTxt.setTextSize(size);
		check.setTypeface(typeface);
		check.setTextSize(size);
		if (soundEnabled) {
			check.setText(PersianReshape.reshape("فعال"));
		} else {
			check.setText(PersianReshape.reshape("غیر فعال"));
		}
		soundTxt.setText(PersianReshape.reshape("صدا"));

		// One listener is attached to both the sound button and its state label, so tapping either
		// one toggles the setting.
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				// soundEnabled is a field, so each click flips the state left by the previous one;
				// the label and the stored SOUND_ENABLED value change together.
				if (soundEnabled) {// is true? disable sound
					check.setText(PersianReshape.reshape("غیر فعال"));
					prefs.edit().putBoolean(Constants.SOUND_ENABLED, false).commit();
					soundEnabled = false;
				} else {// is false? enable sound
					check.setText(PersianReshape.reshape("فعال"));
					prefs.edit().putBoolean(Constants.SOUND_ENABLED, true).commit();
					soundEnabled = true;
				}
			}
		};

		soundTxt.setOnClickListener(listener);
		check.setOnClickListener(listener);

		TextView title = (TextView) findViewById(R.id.setting_page_title);
		title.setTypeface(typeface);
		// The page title is drawn 4 sp larger than the other labels.
		title.setTextSize(size + 4);
		title.setText(PersianReshape.reshape("تنظیمات"));

		showSampleText();

	}

	/**
	 * Rebuilds the typeface from the font field on every call and applies the size field, so the
	 * preview follows any change that updates those two fields before calling it.
	 */
	public void showSampleText() {
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/" + font);
		sampleText.setTypeface(typeface);
		sampleText.setTextSize(size);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), MainPageActivity.class));
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}

	@Override
	public void onClick(View v) {

		if ((v.getId() == R.id.setting_font_title)
				|| (v.getId() == R.id.setting_font_text)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					SettingActivity.this);
			builder.setTitle("فونت ها");

			// which is the tapped row, which is also an index into Constants.fonts, so
			// fontNames[which] and fonts[which] must describe the same font.
			builder.setAdapter(new mylistadapter(),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							font = Constants.fontNames[which];
							fontText.setText(Constants.fonts[which]);
							font_id_refrence = which;
							SharedPreferences prefs = getSharedPreferences(
									"prefs", MODE_PRIVATE);
							// commit writes the index synchronously, so the stored value is in
							// place before the preview is redrawn.
							prefs.edit().putInt(Constants.FONT_ID_PREFERENCE, which).commit();
							showSampleText();

						}
					});

			AlertDialog alert = builder.create();
			alert.show();

		}
		if (v.getId() == R.id.setting_textsize_title
				|| v.getId() == R.id.setting_textsize_text) {

			AlertDialog.Builder builder = new AlertDialog.Builder(
					SettingActivity.this);
			builder.setTitle("اندازه فونت ");

			View view = getLayoutInflater().inflate(
					R.layout.setting_list_item, null);
			builder.setView(view);

			final SeekBar s = (SeekBar) view.findViewById(R.id.seekBar1);
			final TextView t = (TextView) view
					.findViewById(R.id.setting_item_textviewer);

			// The seek bar starts at 0 for a text size of 10
			s.setProgress(Integer.parseInt(TextsizeText.getText().toString()) - 10);
			// The label shows progress plus 10 so it agrees with the seek bar; for example a
			// stored size of 17 gives progress 7 and label "17".
			t.setText((s.getProgress() + 10) + "");

			s.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {

					// Only the label follows the slider; the size field and the stored preference
					// change only when the positive button is pressed.
					t.setText((progress + 10) + "");

				}
			});

			builder.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					// Progress 7 becomes size 17. The label text is copied into TextsizeText, so
					// the next dialog can parse it back into a number.
					size = s.getProgress() + 10;
					TextsizeText.setText(t.getText() + "");
					SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
					prefs.edit().putInt(Constants.FONT_SIZE_PREFERENCE, size).commit();
					showSampleText();
				}
			});

			AlertDialog alert = builder.create();
			alert.show();

		}
		if (v.getId() == R.id.setting_text_reset) {
			// A plain Dialog without a title bar, built from the confirmation layout, asks before
			// resetting.
			final Dialog dialog = new Dialog(SettingActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.confirm_endtest_popup);
			TextView title = (TextView) dialog
					.findViewById(R.id.confirm_popup_title);
			Button ok = (Button) dialog.findViewById(R.id.confirm_popup_ok);
			Button cancel = (Button) dialog
					.findViewById(R.id.confirm_popup_cancel);

			ok.setText(PersianReshape.reshape("بلی"));
			cancel.setText(PersianReshape.reshape("خیر"));

			title.setText(PersianReshape
					.reshape("بازگشت تنظیمات به حالت اولیه...؟"));

			Constants.implementFontStyle(getApplicationContext(), 2, ok,
					cancel);
			Constants.implementFontStyle(getApplicationContext(), 4, title);

			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
					// A reset sets size 17 and font index 0, then writes both preferences, so the
					// next onCreate starts from these values.
					size = 17;
					font_id_refrence = 0;
					font = Constants.fontNames[font_id_refrence];

					TextsizeText.setText(size + "");
					fontText.setText(Constants.fonts[font_id_refrence]);
					prefs.edit().putInt(Constants.FONT_SIZE_PREFERENCE, size).commit();
					prefs.edit().putInt(Constants.FONT_ID_PREFERENCE, font_id_refrence).commit();
					showSampleText();
					dialog.dismiss();
					Toast toast = Toast.makeText(getBaseContext(),
							"تغییرات به حالت اولیه درآمدند", Toast.LENGTH_LONG);
					toast.show();
				}
			});
			cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});
			dialog.show();

		}

	}

	/**
	 * Feeds the names in Constants.fonts to the font dialog. The list is fixed, so observer
	 * registration does nothing.
	 */
	class mylistadapter implements ListAdapter {

		String[] fontArray = Constants.fonts;

		public mylistadapter() {
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public int getCount() {
			return fontArray.length;
		}

		@Override
		public String getItem(int position) {
			return fontArray[position];
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0 and hasStableIds is false, so rows are identified only by
			// position.
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		/**
		 * A recycled contentView keeps its viewHolder in the tag, so findViewById runs only when a
		 * row is first inflated.
		 */
		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			viewHolder holder;
			LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

			if (contentView == null) {

				contentView = mInflater.inflate(R.layout.setting_list_adapter,
						null);
				holder = new viewHolder();
				holder.text = (TextView) contentView
						.findViewById(R.id.setting_list_text);

				contentView.setTag(holder);
			} else {
				holder = (viewHolder) contentView.getTag();
			}
			String text = fontArray[position];
			holder.text.setText(PersianReshape.reshape(text));

			// Highlight the currently selected font
			if (font_id_refrence == position) {
				holder.text.setTextColor(Color.parseColor("#71a6ce"));

			} else {
				holder.text.setTextColor(Color.BLACK);

			}

			// Rows use the default font size plus 4 and the default typeface, not the font being
			// chosen, so every name renders the same way.
			holder.text
					.setTextSize(Constants
							.getDefaultFontSize(getApplicationContext()) + 4);
			holder.text.setTypeface(Constants
					.getDefaultTypeFace(getApplicationContext()));

			return contentView;
		}

		class viewHolder {
			TextView text;
		}

		@Override
		public int getItemViewType(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean isEmpty() {
			// Reports non-empty without checking fontArray.
			return false;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			// Every row reports itself enabled, so any font in the list can be picked.
			return true;
		}

	}
}
