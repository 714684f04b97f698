/*
 * Each test starts from a freshly launched main page with Host set up, opens one screen through
 * its menu button, and checks what the screen shows and stores. Each screen is built from the
 * intent its button started, so it sees the same extras it would get on a phone. Preferences are
 * read from the application, where the screens write them.
 */
package com.renvirio.pooyapp_ranandegi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvirio.database.MySQLiteHelper;
import com.renvirio.database.ReportTableItem;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Report chart, lessons, settings, tutorial, about us, each opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private MainPageActivity main;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
	}

	private <T extends Activity> T open(int button, Class<T> screen) {
		main.findViewById(button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The component check fails at once if the button opens a different screen.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
	}

	private static void closeTutorial(String flag) {
		ShadowDialog.getLatestDialog().findViewById(R.id.tutorial_popup_btn).performClick();
		// The default of true makes this check prove that closing the popup stored false.
		assertFalse(prefs().getBoolean(flag, true));
	}

	private static XYSeries bars(Activity report) {
		// The chart view is the graph layout's first child, and its first series holds the bars.
		GraphicalView chart = (GraphicalView) ((RelativeLayout) report.findViewById(R.id.graph)).getChildAt(0);
		return chart.getChart().getDataset().getSeriesAt(0);
	}

	@Test
	public void reportChartHasABarPerSavedReport() {
		MySQLiteHelper db = new MySQLiteHelper(main);
		// Two reports for the whole test and one for category 1.
		db.insertToReportTable(new ReportTableItem(0, 0, 30, 27));
		db.insertToReportTable(new ReportTableItem(0, 0, 30, 15));
		db.insertToReportTable(new ReportTableItem(0, 1, 9, 7));
		Activity report = open(R.id.main_page_report_btn, ReportPageActivity.class);
		closeTutorial(Constants.REPORT_PAGE_FIRST_TIME);
		Spinner spinner = (Spinner) report.findViewById(R.id.report_page_spinner);
		assertEquals(4, spinner.getCount());
		XYSeries all = bars(report);
		assertEquals(2, all.getItemCount());
		// Bars hold percentages: 27 of 30 is 90, and 15 of 30 is 50.
		assertEquals(90, all.getY(0), 0);
		assertEquals(50, all.getY(1), 0);
		// Bars are numbered from 1, so the second bar sits at x = 2.
		assertEquals(2, all.getX(1), 0);
		assertTrue(text(report, R.id.textView2).endsWith("2"));
		spinner.setSelection(1);
		// Idles the looper so the spinner's selection callback runs and redraws the chart.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, bars(report).getItemCount());
		// 7 of 9 is 77.7 percent and shows as 77, so the value is cut down, not rounded.
		assertEquals(77, bars(report).getY(0), 0);
	}

	@Test
	public void lessonsListTheSignsAndReopenAtTheLastVisibleRow() {
		AmuzeshActivity lessons = open(R.id.main_page_learning_btn, AmuzeshActivity.class);
		closeTutorial(Constants.AMOOZESH_PAGE_FIRST_TIME);
		ListView list = (ListView) lessons.findViewById(R.id.amuzesh_page_listview);
		assertEquals(5, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		// PersianReshape leaves digits unchanged, so the first row shows the plain index 0.
		assertEquals(PersianReshape.reshape("0"), ((TextView) first.findViewById(R.id.amuzesh_row_index)).getText().toString());
		assertEquals(PersianReshape.reshape("ایست"), ((TextView) first.findViewById(R.id.amuzesh_row_text)).getText().toString());
		assertNotNull(((ImageView) first.findViewById(R.id.amuzesh_row_image)).getDrawable());
		list.setSelection(4);
		// Idles the looper so the list lays out at its new position before the last visible row is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		int last = list.getLastVisiblePosition();
		// Leaving the screen stores the last visible row, and the next visit scrolls back to it,
		// away from the top.
		lessons.onBackPressed();
		assertEquals(last, prefs().getInt(Constants.LAST_LEARNING_POSITION_ITEM, 0));
		lessons = open(R.id.main_page_learning_btn, AmuzeshActivity.class);
		assertTrue(((ListView) lessons.findViewById(R.id.amuzesh_page_listview)).getFirstVisiblePosition() > 0);
	}

	@Test
	public void settingsStoreFontSizeSoundAndReset() {
		SettingActivity settings = open(R.id.main_page_setting_btn, SettingActivity.class);
		// Opening settings finishes the main page, and going back from settings starts it again,
		// as the end of the test checks.
		assertTrue(main.isFinishing());
		TextView sample = (TextView) settings.findViewById(R.id.setting_text_sample);

		settings.findViewById(R.id.setting_font_text).performClick();
		ListView fonts = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// performItemClick needs a row view, so the adapter builds one for position 3.
		fonts.performItemClick(fonts.getAdapter().getView(3, null, fonts), 3, 0);
		assertEquals(3, prefs().getInt(Constants.FONT_ID_PREFERENCE, 0));
		assertEquals(Constants.fonts[3], text(settings, R.id.setting_font_text));
		SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// A newly built screen reads the stored id back and shows that font's name reshaped.
		assertEquals(PersianReshape.reshape(Constants.fonts[3]), text(reopened, R.id.setting_font_text));
		reopened.findViewById(R.id.setting_font_text).performClick();
		ListView rows = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// The chosen font's row is drawn in the highlight colour and the other rows in black.
		assertEquals(Color.parseColor("#71a6ce"), ((TextView) rows.getAdapter().getView(3, null, rows)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) rows.getAdapter().getView(0, null, rows)).getCurrentTextColor());

		settings.findViewById(R.id.setting_textsize_title).performClick();
		AlertDialog size = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) size.findViewById(R.id.seekBar1)).setProgress(12);
		size.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(22, prefs().getInt(Constants.FONT_SIZE_PREFERENCE, 0));
		assertEquals("22", text(settings, R.id.setting_textsize_text));
		// At the test's default density one size unit is one pixel, so getTextSize equals the
		// stored size.
		assertEquals(22, sample.getTextSize(), 0.01);

		settings.findViewById(R.id.soundenable_button).performClick();
		// One click turns sound off, stores false and switches the label to the disabled text.
		assertFalse(prefs().getBoolean(Constants.SOUND_ENABLED, true));
		assertEquals(PersianReshape.reshape("غیر فعال"), text(settings, R.id.soundenable_text));

		settings.findViewById(R.id.setting_text_reset).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_popup_ok).performClick();
		// Once confirmed, reset sets the size back to 17 and the font id to 0, and updates the
		// sample at once.
		assertEquals(17, prefs().getInt(Constants.FONT_SIZE_PREFERENCE, 0));
		assertEquals(0, prefs().getInt(Constants.FONT_ID_PREFERENCE, 3));
		assertEquals(17, sample.getTextSize(), 0.01);

		settings.onBackPressed();
		assertEquals(MainPageActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tutorialShowsItsNinePagesInOrder() {
		TermOfUse tutorial = open(R.id.main_page_tutorial_btn, TermOfUse.class);
		ViewPager pager = (ViewPager) tutorial.findViewById(R.id.term_of_use_pager);
		// Each page is checked only after setCurrentItem and an idle, which give the pager time to
		// create that page's fragment.
		assertEquals(9, pager.getAdapter().getCount());
		assertEquals(PersianReshape.reshape("با سلام و تشکر از انتخاب شما"), text(tutorial, R.id.tutorial_page1_title));
		pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(tutorial, R.id.tutorial_page2_text).startsWith(PersianReshape.reshape("شما در این برنامه")));
		pager.setCurrentItem(8);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PersianReshape.reshape("امیدواریم که از برنامه ما لذت ببرید."), text(tutorial, R.id.tutorial_page9_text));
	}

	@Test
	public void aboutUsLinksAndRateSendTheirIntents() {
		AboutUs about = open(R.id.main_page_about_us_btn, AboutUs.class);
		assertEquals(PersianReshape.reshape("گروه نرم افزاری نمونه"), text(about, R.id.textView2));
		about.findViewById(R.id.textView3).performClick();
		// Each link starts a view intent that carries its web page.
		assertEquals("http://www.studio.example", shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.textView9).performClick();
		assertEquals("http://www.publisher.example", shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.button1).performClick();
		Intent rate = shadowOf(about).getNextStartedActivity();
		// The rate button first tries the store's own scheme, with ACTION_EDIT.
		assertEquals(Intent.ACTION_EDIT, rate.getAction());
		assertEquals("bazaar://details?id=com.renvirio.pooyapp_ranandegi", rate.getDataString());
		String web = "http://cafebazaar.ir/app/?id=com.renvirio.pooyapp_ranandegi";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.android.browser";
		browser.activityInfo.name = "com.android.browser.BrowserActivity";
		shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// With activity checking on, starting an intent that nothing resolves fails, so the rate
		// button falls back to the app's web page, which the registered browser can open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		about.findViewById(R.id.button1).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		assertEquals(web, shadowOf(about).getNextStartedActivity().getDataString());
		shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example")), browser);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// For a plain link the intent stays implicit, with no component set, and is left for the
		// system to resolve.
		about.findViewById(R.id.textView3).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		Intent page = shadowOf(about).getNextStartedActivity();
		assertNull(page.getComponent());
		assertEquals("http://www.studio.example", page.getDataString());
	}
}
