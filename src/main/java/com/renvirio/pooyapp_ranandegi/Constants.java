/*
 * Holds the keys the app uses in its "prefs" SharedPreferences file and in Intent extras, plus
 * helpers that turn stored settings and the screen size into fonts and text sizes. The font choice
 * is an index into fontNames stored under FONT_ID_PREFERENCE. The text size is a stored value that
 * falls back to a per-screen default. implementFontStyle combines both and applies them to views.
 * Four bitmaps are decoded on first use and then kept in static fields, and getTime formats the
 * clock as HHmm.
 */
package com.renvirio.pooyapp_ranandegi;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Calendar;

public class Constants {
	public static final String FONT_SIZE_PREFERENCE = "font_size";
	public static final String FONT_ID_PREFERENCE = "font_id";

	public static final String PURCHASED = "purchased";

	public static final String LAST_LEARNING_POSITION_ITEM = "last_learning_position_item";

	/**
	 * Display names shown to the user, matched by index to fontNames. The chosen index is what is
	 * stored under FONT_ID_PREFERENCE.
	 */
	public static final String[] fonts = { "کودک", "هما", "تیتر", "زر",
			"نازنین", "یکان", "یاقوت", "دست نویس", "ترافیک", "کازابلانکا" };

	// these are font file names in assets/fonts. DO NOT CHANGE the sequence !!
	public static final String[] fontNames = { "BKoodkBd.ttf", "BHOMA.TTF",
			"BTitrBd.ttf", "BZAR.TTF", "BNAZANIN.TTF", "B YEKAN.TTF",
			"BYAGUT.TTF", "FAR_DASTNEVIS.OTF", "FAR_TRAFFIC.TTF",
			"MJ_CASABLANCA.TTF" };

	public static final String REPORT_PAGE_FIRST_TIME = "report_page_first_time";
	public static final String AMOOZESH_PAGE_FIRST_TIME = "amoozesh_page_first_time";
	public static final String CATEGORY_PAGE_FIRST_TIME = "cat_first_time";
	public static final String TEST_PAGE_FIRST_TIME = "test_page_first_time";
	public static final String MAIN_PAGE_FIRST_TIME = "first_time";
	public static final String TUTORAL_PAGE_FIRST_TIME = "tutorial_page_first_time";
	/**
	 * TEST_PAGE_TYPE is the Intent extra key, and the three constants after it are its values.
	 * CategoryPageActivity sends TEST_PAGE_CUSTOM.
	 */
	public static final String TEST_PAGE_TYPE = "type";
	public static final String TEST_PAGE_TRIAL = "trial";
	public static final String TEST_PAGE_CUSTOM = "custom";
	public static final String TEST_PAGE_ALL = "all";
	public static final String SOUND_ENABLED = "SOUND_ENABLED";
	public static final String AUTO_MOVE_ENABLED = "AUTO_MOVE_ENABLED";
	public static final String REGISTERED_DATA_ID = "REGISTERED_DATA_ID";
	public static final String REGISTERED_DATA_SENT = "REGISTERED_DATA_SENT";
	public static final String LOC_SENT = "LOC_SENT";
	public static final String LOC_LATETUDE = "LOC_LATETUDE";
	public static final String LOC_LONGTITUDE = "LOC_LONGTITUDE";
	public static final String TEST_PAGE_CATEGORIES = "categories";

	public static final String APPLICATION_VERSION = "1.0.6";

	/**
	 * Set on each click sound's player, so the player is freed once the sound has played.
	 */
	public static final MediaPlayer.OnCompletionListener RELEASE_ON_COMPLETION = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// After release the player cannot be started again, so this listener suits only
			// one-shot players.
			mp.release();
		}
	};

	/**
	 * Returns 2 when the purchased flag is set in prefs and 1 otherwise, including when the flag
	 * was never written.
	 */
	public static int getAppCode(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"prefs", Context.MODE_PRIVATE);
		boolean purchased = prefs.getBoolean(Constants.PURCHASED, false);
		if (purchased) {
			return 2;
		} else {
			return 1;
		}
	}

	public static String getLayoutString(Context context) {
		// Masking screenLayout keeps only the size bits. A size the switch does not list gives
		// "-".
		int screenSize = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		String layout;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			layout = "Large";
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			layout = "Normal";
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			layout = "Small";
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			layout = "Xlarge";
			break;
		default:
			layout = "-";
			break;
		}
		return layout;
	}

	/**
	 * Builds a new Typeface from assets on each call. The stored id defaults to 0, the first font,
	 * and must stay within 0 to 9 or the array lookup throws.
	 */
	public static Typeface getAppFontStyle(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"prefs", Context.MODE_PRIVATE);
		int id = prefs.getInt(Constants.FONT_ID_PREFERENCE, 0);
		return Typeface.createFromAsset(context.getAssets(), "fonts/"
				+ fontNames[id]);
	}

	public static String getAppFontString(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"prefs", Context.MODE_PRIVATE);
		int id = prefs.getInt(Constants.FONT_ID_PREFERENCE, 0);
		return fontNames[id];
	}

	/**
	 * The screen-size default is used only when no size is stored. For example, a normal screen
	 * with nothing stored gives 19, while a stored 25 is returned as is on any screen. Unlisted
	 * sizes keep 20.
	 */
	public static int getAppFontSize(Context context) {
		int screenSize = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		int defaultFontSize = 20;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			defaultFontSize = 21;
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			defaultFontSize = 19;
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			defaultFontSize = 17;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			defaultFontSize = 24;
			break;
		default:
			break;
		}
		SharedPreferences prefs = context.getSharedPreferences(
				"prefs", Context.MODE_PRIVATE);
		return prefs.getInt(Constants.FONT_SIZE_PREFERENCE,
				defaultFontSize);
	}

	/**
	 * Uses the same screen table as getAppFontSize but ignores the stored size, so it gives a
	 * fixed base. CategoryPageActivity adds 4 to it, which is 23 on a normal screen.
	 */
	public static int getDefaultFontSize(Context context) {
		int screenSize = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		int defaultFontSize = 20;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			defaultFontSize = 21;
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			defaultFontSize = 19;
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			defaultFontSize = 17;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			defaultFontSize = 24;
			break;
		default:
			break;
		}
		return defaultFontSize;
	}

	/**
	 * Always the first entry in fontNames, whatever font the user has chosen.
	 */
	public static Typeface getDefaultTypeFace(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/"
				+ fontNames[0]);
	}

	/**
	 * The TextView, Button and CheckBox overloads behave the same. Each reads the font and size
	 * once and adds extra_size for every view. For example, a size of 19 with extra_size 4 gives
	 * 23; one-argument setTextSize takes scaled pixels.
	 */
	public static void implementFontStyle(Context context, int extra_size,
			TextView... text) {
		Typeface typeface = getAppFontStyle(context);
		int size = getAppFontSize(context);
		for (int i = 0; i < text.length; i++) {
			text[i].setTypeface(typeface);
			text[i].setTextSize(size + extra_size);
		}
	}

	public static void implementFontStyle(Context context, int extra_size,
			Button... text) {
		Typeface typeface = getAppFontStyle(context);
		int size = getAppFontSize(context);
		for (int i = 0; i < text.length; i++) {
			text[i].setTypeface(typeface);
			text[i].setTextSize(size + extra_size);
		}
	}

	public static void implementFontStyle(Context context, int extra_size,
			CheckBox... text) {
		Typeface typeface = getAppFontStyle(context);
		int size = getAppFontSize(context);
		for (int i = 0; i < text.length; i++) {
			text[i].setTypeface(typeface);
			text[i].setTextSize(size + extra_size);
		}
	}

	/**
	 * Decoded on the first request and then kept in this static field for later calls. The three
	 * bitmaps below follow the same pattern.
	 */
	private static Bitmap checked = null;

	public static Bitmap getCheckedBitmap(Context context) {
		if (checked == null)
			checked = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.tick_on);
		return checked;
	}

	private static Bitmap unchecked = null;

	public static Bitmap getUncheckedBitmap(Context context) {
		if (unchecked == null)
			unchecked = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.tick_off);
		return unchecked;
	}

	private static Bitmap correct = null;

	public static Bitmap getReviewCorrectBitmap(Context context) {
		if (correct == null)
			correct = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.true_box);
		return correct;
	}

	private static Bitmap incorrect = null;

	public static Bitmap getReviewIncorrectBitmap(Context context) {
		if (incorrect == null)
			incorrect = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.false_box);
		return incorrect;
	}

	 /**
	  * Returns the current time as four digits, HHmm in 24-hour form. For example, 9:05 gives
	  * "0905" and 14:30 gives "1430".
	  */
	 public static String getTime() {
	 Calendar c = Calendar.getInstance();
	 int mm=c.get(Calendar.MINUTE);
	 int hh = c.get(Calendar.HOUR_OF_DAY);
	 // Picks one of four concatenations based on which of hour and minute are below 10, and adds a
	 // leading 0 to each such part. For example, 14:05 matches the second case and gives "1405".
	 return (hh<10 && mm<10)?"0"+hh+"0"+mm:(mm<10 && hh>=10)?""+hh+"0"+mm:(mm>=10 && hh<10)?"0"+hh+mm:""+hh+mm;
	 }
}
