/*
 * Drives the app's test flow under Robolectric, starting each case from a fresh MainPageActivity
 * built after Host.setUp(). A case reaches CategoryPageActivity through the start button's intent,
 * or builds TestPage directly from a "custom" intent of category ids. startTest keeps the newest
 * controller in test, and question() idles the main looper before it reads the fragment in
 * frame_container. answer() and end() click through all 30 questions and the end confirmation.
 * Results are read from views, toasts, preferences, the MySQLiteHelper database and Host.server's
 * actions.
 */
package com.renvirio.pooyapp_ranandegi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvirio.database.MySQLiteHelper;
import com.renvirio.database.QuestionTableItem;
import com.renvirio.database.ReportTableItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/** Pick categories, take the test, finish, review, try again, cancel. */
@RunWith(RobolectricTestRunner.class)
public class TestPageTest {
	/**
	 * Indexed by a stored answer minus one, so answer 3 clicks R.id.test_page_answer3.
	 */
	private static final int[] ANSWERS = { R.id.test_page_answer1, R.id.test_page_answer2, R.id.test_page_answer3,
			R.id.test_page_answer4 };
	private MainPageActivity main;
	/**
	 * Each startTest call replaces it, so it only ever controls the newest TestPage.
	 */
	private ActivityController<TestPage> test;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
	}

	/**
	 * Runs the main-looper tasks that are due now without advancing the clock, so fragment commits
	 * apply but timers don't fire.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private CategoryPageActivity openCategories() {
		main.findViewById(R.id.main_page_start_test_btn).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(CategoryPageActivity.class, intent).setup().get();
	}

	/**
	 * Takes the list of whichever device id the map yields first, so it assumes one device has
	 * posted; if none has, next() throws.
	 */
	private static List<Map<String, String>> sentActions() {
		return Host.server.actions.values().iterator().next();
	}

	@Test
	public void checkedCategoriesStartACustomTest() {
		CategoryPageActivity page = openCategories();
		// The first visit shows a tutorial, and once it is closed the first-time flag must read
		// false.
		Dialog tutorial = ShadowDialog.getLatestDialog();
		tutorial.findViewById(R.id.tutorial_popup_btn).performClick();
		assertFalse(page.getSharedPreferences("prefs", 0).getBoolean(Constants.CATEGORY_PAGE_FIRST_TIME, true));
		page.findViewById(R.id.category_page_start_test_btn).performClick();
		Intent test = shadowOf(page).getNextStartedActivity();
		assertEquals(TestPage.class.getName(), test.getComponent().getClassName());
		assertEquals("custom", test.getStringExtra("type"));
		// No checkbox was touched, so categories 1, 2 and 3 start selected.
		assertArrayEquals(new int[] { 1, 2, 3 }, test.getIntArrayExtra("categories"));
		List<Map<String, String>> actions = sentActions();
		assertEquals("2", actions.get(actions.size() - 1).get("ActionCode"));
	}

	@Test
	public void fewerThan30QuestionsOnlyShowsTheToast() {
		CategoryPageActivity page = openCategories();
		ListView list = (ListView) page.findViewById(R.id.category_page_listview);
		// Row 0 is toggled by its checkbox and row 1 by its label text.
		list.getChildAt(0).findViewById(R.id.category_item_checkbox).performClick();
		list.getChildAt(1).findViewById(R.id.category_item_checkbox_txt).performClick();
		// Counted first, so the check below proves that the refused start posted no action.
		int sent = sentActions().size();
		page.findViewById(R.id.category_page_start_test_layout).performClick();
		assertNull(shadowOf(page).getNextStartedActivity());
		assertEquals("سوالات موجود در فصل های انتخابی کمتر از تعداد استاندارد است .", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, sentActions().size());
		assertEquals(0, new MySQLiteHelper(page).getAllTestDates().size());
	}

	private TestPage startTest(int... categories) {
		Intent intent = new Intent().putExtra("type", "custom").putExtra("categories", categories);
		test = Robolectric.buildActivity(TestPage.class, intent).setup();
		TestPage page = test.get();
		// If no tutorial was shown, the latest dialog is an older one, findViewById gives null and
		// nothing is clicked.
		View tutorial = ShadowDialog.getLatestDialog().findViewById(R.id.tutorial_popup_btn);
		if (tutorial != null)
			tutorial.performClick();
		return page;
	}

	private static View question(TestPage page) {
		idle();
		return page.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
	}

	/** Answers every question, the first right ones rightly, going on by itself after each. */
	private static void answer(TestPage page, int right) {
		for (int i = 0; i < 30; i++) {
			QuestionTableItem item = page.adapter.getItem(i);
			// A wrong choice is the next one round: answer 4 gives 4 % 4 + 1 = 1, and answer 2
			// gives 3.
			int choice = i < right ? item.getAnswer() : item.getAnswer() % 4 + 1;
			// No move button is clicked, because answering advances by itself, as the next case
			// checks (position 0 to 1).
			question(page).findViewById(ANSWERS[choice - 1]).performClick();
		}
	}

	private static Dialog end(TestPage page) {
		page.endExam.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_popup_ok).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void takingTheTestStoresChoicesMovesAndCounts() {
		List<ShadowMediaPlayer> sounds = new ArrayList<>();
		// Collects every MediaPlayer created from now on, so the end of the case can check that
		// each was released.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
		TestPage page = startTest(1, 2);
		assertFalse(page.getSharedPreferences("prefs", 0).getBoolean("test_page_first_time", true));
		for (int i = 0; i < 30; i++)
			assertTrue(page.adapter.getItem(i).getCategoryID() <= 2);
		View first = question(page);
		assertEquals("29:59", ((TextView) first.findViewById(R.id.test_page_fragment_clock)).getText().toString());
		int answer = page.adapter.getItem(0).getAnswer();
		first.findViewById(ANSWERS[answer - 1]).performClick();
		assertEquals(answer, page.adapter.getItem(0).getUserAnswer());
		assertEquals(1, page.position);
		assertEquals("1", page.answeredText.getText().toString());
		assertEquals("29", page.remainedText.getText().toString());
		assertEquals(View.VISIBLE, page.PrevQuestion.getVisibility());
		page.PrevQuestion.performClick();
		assertEquals(0, page.position);
		assertEquals(View.INVISIBLE, page.PrevQuestion.getVisibility());
		// Drawer row 30 selects question index 29, the last one, so rows run one ahead of question
		// indices.
		page.mDrawerList.performItemClick(null, 30, 0);
		assertEquals(29, page.position);
		assertEquals(View.INVISIBLE, page.nextQuestion.getVisibility());
		assertEquals(PersianReshape.reshape("30) " + page.adapter.getItem(29).getQuestion()),
				((TextView) question(page).findViewById(R.id.test_page_question_text)).getText().toString());
		// 61 seconds after the first 29:59, the clock reads 28:58.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("28:58", ((TextView) question(page).findViewById(R.id.test_page_fragment_clock)).getText().toString());
		assertEquals(2, sounds.size());
		for (ShadowMediaPlayer sound : sounds)
			assertEquals(ShadowMediaPlayer.State.END, sound.getState());
	}

	@Test
	public void endGradesPerCategoryAndReviewMarksTheChoices() {
		TestPage page = startTest(1, 2, 3);
		answer(page, 29);
		Dialog result = end(page);
		// 29 right passes, so there is no try-again button, and the end button is then hidden.
		assertNull(result.findViewById(R.id.result_popup_tryagain));
		assertEquals(PersianReshape.reshape("تعدا جوابهای صحیح : 29"),
				((TextView) result.findViewById(R.id.result_popup_correctnumber)).getText().toString());
		assertEquals(PersianReshape.reshape("تعداد جوابهای غلط : 1"),
				((TextView) result.findViewById(R.id.result_popup_wrongnumber)).getText().toString());
		assertEquals(View.GONE, page.endExam.getVisibility());
		MySQLiteHelper db = new MySQLiteHelper(page);
		// Category id 0 holds the overall report, 30 asked and 29 right; the reports of categories
		// 1 to 3 together count the same 30.
		Vector<ReportTableItem> overall = db.getAllReportsByCategoryId(0);
		assertEquals(1, overall.size());
		assertEquals(30, overall.get(0).getAllNum());
		assertEquals(29, overall.get(0).getCorrectNum());
		int asked = 0;
		for (int c = 1; c <= 3; c++)
			for (ReportTableItem item : db.getAllReportsByCategoryId(c))
				asked += item.getAllNum();
		assertEquals(30, asked);
		assertEquals(new PersianCalender().getMDDateString(), overall.get(0).getDate());

		result.findViewById(R.id.result_popup_review_answers).performClick();
		// In review, row 30 opens question index 29, the only one answered wrong, so the right
		// answer's text is green, the chosen one's is red, and the choices are disabled.
		page.mDrawerList.performItemClick(null, 30, 0);
		View last = question(page);
		QuestionTableItem item = page.adapter.getItem(29);
		int[] texts = { R.id.test_page_answer_txt1, R.id.test_page_answer_txt2, R.id.test_page_answer_txt3, R.id.test_page_answer_txt4 };
		assertFalse(last.findViewById(ANSWERS[0]).isEnabled());
		assertEquals(Color.parseColor("#49b651"), ((TextView) last.findViewById(texts[item.getAnswer() - 1])).getCurrentTextColor());
		assertEquals(Color.parseColor("#b64949"), ((TextView) last.findViewById(texts[item.getUserAnswer() - 1])).getCurrentTextColor());
	}

	@Test
	public void passMarkIs27RightAndTryAgainKeepsTheCategories() {
		TestPage page = startTest(1, 2, 3);
		answer(page, 27);
		assertNull(end(page).findViewById(R.id.result_popup_tryagain));
		page = startTest(1, 2, 3);
		// 26 right fails, so try-again appears; every question was answered, so the unanswered
		// count is 0.
		answer(page, 26);
		Dialog fail = end(page);
		assertEquals(PersianReshape.reshape("تعداد سوالات نزده : 0"),
				((TextView) fail.findViewById(R.id.result_popup_unselectnumber)).getText().toString());
		fail.findViewById(R.id.result_popup_tryagain).performClick();
		// Try again starts a custom TestPage with the same categories and finishes this one.
		Intent again = shadowOf(page).getNextStartedActivity();
		assertEquals("custom", again.getStringExtra("type"));
		assertArrayEquals(new int[] { 1, 2, 3 }, again.getIntArrayExtra("categories"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void cancelLeavesWithoutAReportAndTheClockEndGrades() {
		TestPage page = startTest(1, 2, 3);
		page.cancelExam.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_popup_ok).performClick();
		assertTrue(page.isFinishing());
		// The cancelled page is destroyed before 30 minutes pass, so the empty report table shows
		// that a cancelled test saves nothing even when its time runs out.
		test.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
		assertEquals(0, new MySQLiteHelper(page).getAllReports().size());

		page = startTest(1, 2, 3);
		// With nothing answered, the clock alone ends the test after 30 minutes: a fail, time
		// 30:00, 30 unanswered and 0 right.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
		Dialog result = ShadowDialog.getLatestDialog();
		assertNotNull(result.findViewById(R.id.result_popup_tryagain));
		assertEquals("30:00", ((TextView) result.findViewById(R.id.result_popup_time)).getText().toString());
		assertEquals(PersianReshape.reshape("تعداد سوالات نزده : 30"),
				((TextView) result.findViewById(R.id.result_popup_unselectnumber)).getText().toString());
		// get(0) is this run's report, since the cancelled run saved none.
		assertEquals(0, new MySQLiteHelper(page).getAllReportsByCategoryId(0).get(0).getCorrectNum());
	}
}
