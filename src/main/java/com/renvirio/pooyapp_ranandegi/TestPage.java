/*
 * Runs a timed quiz of 30 questions and 30 minutes. The questions come from MySQLiteHelper,
 * filtered by category array for the custom type. One QuestionsFragment shows the current
 * question, and a side drawer lists every question under a header that holds the countdown, the
 * answered and remaining counts, and the end and cancel buttons. Each move between questions, by
 * next/back or by a drawer row, first copies the fragment's static userAnswer into the adapter
 * item through updateListUI, then changes position and rebuilds the fragment through displayView.
 * Grading runs when the timer finishes or the user confirms ending; it stores report rows, opens a
 * pass or fail dialog, and can switch the page into review mode.
 */
package com.renvirio.pooyapp_ranandegi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.renvirio.database.MySQLiteHelper;
import com.renvirio.database.QuestionTableItem;
import com.renvirio.database.ReportTableItem;

import java.util.Vector;

/**
 * Acts as the click listener for the next/back buttons and both drawer header buttons, and
 * dispatches on the view id in onClick.
 */
public class TestPage extends FragmentActivity implements OnClickListener{

	DrawerLayout mdrawerLayout;
	ListView mDrawerList;
	ActionBarDrawerToggle mDrawerToggle;
	DrawerListAdapter adapter;
	CharSequence mTitle;
	CharSequence mDrawerTitle;
	String time;
	/**
	 * Adapter index of the question on screen, kept within 0..29 by the navigation code.
	 * updateListUI writes the answer at this index, so it must still point at the question being
	 * left when that runs.
	 */
	int position = 0;
	int answeredQuestions = 0;
	/**
	 * False while the test runs. The review buttons set it to true after grading, and it goes into
	 * the arguments of every fragment built after that.
	 */
	boolean isReview;
	CountDownTimer timer;
	Button endExam,cancelExam;
	Vector<QuestionTableItem> questions;
	/**
	 * Set by the fragment through initiateFragmentCounter; onTick writes the remaining time here
	 * every second.
	 */
	TextView fragmentTextView;
	TextView answeredText , remainedText;
	Button nextQuestion , PrevQuestion;
	private boolean soundEnable;
	Typeface bKoodakTypeface,typefaceYekan,typefaceRoboto;
	
	
	/**
	 * Remaining time from the last timer tick. It starts at 30:00 so the counter reads correctly
	 * before the first tick. printWin and printFail derive the elapsed time from these values.
	 */
	private int sec = 0,min = 30;
	
		protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_page_view);
		
		SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		isReview = false;
		mTitle = mDrawerTitle = getTitle();
		mdrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		mdrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		nextQuestion = (Button) findViewById(R.id.test_page_fragment_next_button);
		PrevQuestion = (Button) findViewById(R.id.test_page_fragment_back_button);
		nextQuestion.setOnClickListener(this);
		PrevQuestion.setOnClickListener(this);
		PrevQuestion.setVisibility(View.INVISIBLE);
		MySQLiteHelper sql = new MySQLiteHelper(this);
		prefs.getBoolean("purchased", false);
		soundEnable = prefs.getBoolean(Constants.SOUND_ENABLED, true);
		// The type extra chooses the question source, and getExtras() is used directly, so the
		// launching intent must carry extras with TEST_PAGE_TYPE.
		if(Constants.TEST_PAGE_CUSTOM.equals(getIntent().getExtras().getString(Constants.TEST_PAGE_TYPE))){
			int [] categories = getIntent().getExtras().getIntArray(Constants.TEST_PAGE_CATEGORIES);
			questions = sql.get30Question(categories);
		}else{
			questions = sql.get30Question();
		}
		
		// Both drawer callbacks do nothing. The toggle only keeps the drawer indicator in step,
		// through onPostCreate and onConfigurationChanged.
		mDrawerToggle = new ActionBarDrawerToggle(this, mdrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {
	
	
			public void onDrawerClosed(View view) {
			}
	
	
			public void onDrawerOpened(View drawerView) {
			}
		};
		
		
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.drawe_list_header, null);
		endExam = (Button) view.findViewById(R.id.drawer_list_header_end_button);
		cancelExam = (Button) view.findViewById(R.id.drawer_list_header_cancel_button);
		endExam.setOnClickListener(this);
		cancelExam.setOnClickListener(this);
		// The header goes in before setAdapter below, which older ListView versions require. From
		// here on, list row numbers run one ahead of adapter indices.
		mDrawerList.addHeaderView(view);
		
		mdrawerLayout.setDrawerListener(mDrawerToggle);
		
		adapter = new DrawerListAdapter(this, questions);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(android.widget.AdapterView<?> parent, View view, int pos, long id) {
				// Saves the answer before position is reassigned, so it lands on the question
				// being left and not on the chosen one.
				updateListUI();
				mdrawerLayout.closeDrawers();
				// the list header occupies the first row
				position = pos - 1;
				// Example: row 1 gives position 0 and shows only next, row 30 gives position 29
				// and shows only back, and any row in between shows both.
				if(position != 0 && position != 29){
					nextQuestion.setVisibility(View.VISIBLE);
					PrevQuestion.setVisibility(View.VISIBLE);
				}else if(position != 0 && position == 29){
					nextQuestion.setVisibility(View.INVISIBLE);
					PrevQuestion.setVisibility(View.VISIBLE);
				}else if(position == 0 && position != 29){
					nextQuestion.setVisibility(View.VISIBLE);
					PrevQuestion.setVisibility(View.INVISIBLE);
				}
				
				displayView(position,isReview);

			}
		});
		
		

		
		
		typefaceRoboto = 	Typeface.createFromAsset(getAssets(), "fonts/ROBOTO-LIGHT.TTF");
		typefaceYekan = 	Typeface.createFromAsset(getAssets(), "fonts/B YEKAN.TTF");
		Animation fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		final TextSwitcher counterText = (TextSwitcher) view.findViewById(R.id.drawer_list_header_counter_text);
		TextView answeredTitle = (TextView) view.findViewById(R.id.drawer_list_header_answered_question_title);
		answeredText = (TextView) view.findViewById(R.id.drawer_list_header_answered_question_text);
		TextView remainedTitle = (TextView) view.findViewById(R.id.drawer_list_header_remained_question_title);
		remainedText = (TextView) view.findViewById(R.id.drawer_list_header_remained_question_text);
		
		Constants.implementFontStyle(getApplicationContext(), 0, answeredTitle,answeredText,remainedTitle,remainedText);
		
		// The switcher alternates between two views made here, and the fade animations set below
		// cross-fade each new second's value.
		counterText.setFactory(new ViewSwitcher.ViewFactory() {
			
			public View makeView() {
				TextView t = new TextView(getBaseContext());
				t.setGravity(Gravity.CENTER_HORIZONTAL);
				t.setTextSize(40);
				t.setTypeface(typefaceRoboto);
				return t;
			}
		});
		
		counterText.setOutAnimation(fadeOut);
		counterText.setInAnimation(fadeIn);
		// Total 30*60*1000 = 1,800,000 ms, with a tick every 1000 ms.
		timer = new CountDownTimer(30*60*1000, 1000) {
			
			public void onTick(long milisUntilFinish) {
				 // Example: 754,000 ms left is 754 s, so sec = 34 and min = 12, giving "12:34";
				 // 65,000 ms gives min 1 and sec 5, which pads to "01:05".
				 sec = (int) ((milisUntilFinish/1000)%60);
				 min = (int) ((milisUntilFinish/(1000*60))%60);
				 if(sec < 10 && min < 10 ){
					 time = "0"+ min +":0"+ sec;
				 }else if(sec < 10 && min >= 10 ){
					 time = "" + min + ":0" + sec;
				 }else if(sec >= 10 && min < 10){
					 time = "0"+ min +":" + sec;
				 }else{
					 time = min + ":" + sec;
				 }
				 counterText.setText(time);
				 // Relies on the fragment having called initiateFragmentCounter before this tick.
				 fragmentTextView.setText(time);

			}
			
			// When time runs out the test is graded without asking the user.
			public void onFinish() {
				counterText.setText("finished");
				checkWinOrFail(TestPage.this);
			}
		};		
		timer.start();
		
		answeredTitle.setText(PersianReshape.reshape("تعداد سوالات پاسخ داده"));
		remainedTitle.setText(PersianReshape.reshape("تعداد سوالات باقی مانده"));
		
		answeredText.setText(PersianReshape.reshape("0"));
		remainedText.setText(PersianReshape.reshape("30"));
		// Shows the first question only on a fresh start. On recreation the fragment the framework
		// restores is kept.
		if(savedInstanceState == null)
			displayView(position,isReview);
		
		/////////////////////POPUP TUTORIAL DISPLAYER /////////////////////
		 
		final SharedPreferences firstTimePrefs = getSharedPreferences("prefs", MODE_PRIVATE);
		// The flag defaults to true, so the dialog appears until the user has pressed its button
		// once.
		boolean testPageNeedtotutorial = firstTimePrefs.getBoolean(Constants.TEST_PAGE_FIRST_TIME, true);
		if(testPageNeedtotutorial){
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The dialog can't be cancelled, so its button is the only way out, and that is also
			// the only place the flag is cleared.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.tutorial_popup);
			TextView tutorialTitle = (TextView) dialog.findViewById(R.id.tutorial_popup_title);
			TextView descTitle = (TextView) dialog.findViewById(R.id.tutorial_desc_popup);
			Button goToTutorial = (Button) dialog.findViewById(R.id.tutorial_popup_btn);
			goToTutorial.setText(PersianReshape.reshape("ادامه"));
			Constants.implementFontStyle(getApplicationContext(), 2, goToTutorial);
			Constants.implementFontStyle(getApplicationContext(), 4, tutorialTitle,descTitle);
			tutorialTitle.setText(PersianReshape.reshape("آزمون"));
			descTitle.setText(PersianReshape.reshape("تعداد 30 سوال برای شما در نظر گرفته شده که باید مجموعا در زمان 30 دقیقه پاسخ داده شود ."));
			goToTutorial.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// commit() writes the preference synchronously before the dialog closes.
					firstTimePrefs.edit().putBoolean(Constants.TEST_PAGE_FIRST_TIME, false).commit();
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
	
	
	
	/**
	 * Builds a new fragment for each question, giving it the whole question vector and this
	 * activity, plus the position, the stored user answer, the correct answer and the review flag.
	 * replace drops the previous fragment from frame_container.
	 */
	private void displayView (int position,boolean isReview){
		
		
		QuestionsFragment fragment = new QuestionsFragment();
		fragment.setInitialData(questions,TestPage.this);
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putInt("selected", adapter.getItem(position).getUserAnswer());
		args.putBoolean("isReview", isReview);
		args.putInt("answer", adapter.getItem(position).getAnswer());
		fragment.setArguments(args);
		
		FragmentManager fragmentManager  = getSupportFragmentManager();
		fragmentManager.beginTransaction()
					   .replace(R.id.frame_container, fragment).commit();
	
	}




	@Override
	public void onClick(View view) {
		// Each click sound gets its own MediaPlayer, which the shared completion listener is set
		// to release.
		if(soundEnable){
			MediaPlayer sound = MediaPlayer.create(getBaseContext(), R.raw.clicl);
			sound.setOnCompletionListener(Constants.RELEASE_ON_COMPLETION);
			sound.start();
		}
		// Runs for every click, header buttons included, so the current answer is recorded before
		// moving or grading.
		updateListUI();
		if(view.getId() == R.id.test_page_fragment_next_button){
			// Next goes no further than 29. Example: from 28 to 29 hides next; from 0 to 1 shows
			// back again, while next stays visible because it was just clicked.
			if(position < 29 ){
				position++;
				if(position == 29){
					nextQuestion.setVisibility(View.INVISIBLE);
				}else{
					PrevQuestion.setVisibility(View.VISIBLE);
				}
				displayView(position,isReview);
			}
		}
		if(view.getId() == R.id.test_page_fragment_back_button){
			// Mirror of next: from 1 to 0 hides back, and any other step back shows next again.
			if(position > 0){
				position--;
				if(position == 0){
					PrevQuestion.setVisibility(View.INVISIBLE);
				}else{
					nextQuestion.setVisibility(View.VISIBLE);
				}
				displayView(position, isReview);
			}
		}
		// Cancel asks for confirmation. Confirming closes the page without grading, and onDestroy
		// then stops the timer.
		if(view.getId() == R.id.drawer_list_header_cancel_button){
			final Dialog dialog = new Dialog(TestPage.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.confirm_endtest_popup);
			TextView title = (TextView) dialog.findViewById(R.id.confirm_popup_title);
			Button ok = (Button) dialog.findViewById(R.id.confirm_popup_ok);
			Button cancel = (Button) dialog.findViewById(R.id.confirm_popup_cancel);
			ok.setText(PersianReshape.reshape("بلی"));
			cancel.setText(PersianReshape.reshape("خیر"));
			title.setText(PersianReshape.reshape("پایان آزمون و خروج ...!؟"));
			Constants.implementFontStyle(getApplicationContext(), 2, ok,cancel);
			Constants.implementFontStyle(getApplicationContext(), 4, title);
			ok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mdrawerLayout.closeDrawers();
					TestPage.this.finish();
					TestPage.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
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
		
		// End asks for confirmation and grades at once if confirmed.
		if(view.getId() == R.id.drawer_list_header_end_button){
			final Dialog dialog = new Dialog(TestPage.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.confirm_endtest_popup);
			TextView title = (TextView) dialog.findViewById(R.id.confirm_popup_title);
			Button ok = (Button) dialog.findViewById(R.id.confirm_popup_ok);
			Button cancel = (Button) dialog.findViewById(R.id.confirm_popup_cancel);
			ok.setText(PersianReshape.reshape("بلی"));
			cancel.setText(PersianReshape.reshape("خیر"));
			title.setText(PersianReshape.reshape("پایان آزمون و اعلام نتیجه ...!؟"));
			Constants.implementFontStyle(getApplicationContext(), 2, ok,cancel);
			Constants.implementFontStyle(getApplicationContext(), 4, title);
			ok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mdrawerLayout.closeDrawers();
					dialog.dismiss();
					checkWinOrFail(TestPage.this);
					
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
	 * Grades the 30 stored answers. It writes one overall report row and one row per category that
	 * had questions, then opens the pass or fail dialog and hides the header's end and cancel
	 * controls.
	 */
	private void checkWinOrFail(final Context testPage) {
		MySQLiteHelper db = new MySQLiteHelper(TestPage.this);
		// Records a row with fixed arguments whose meaning is defined in MySQLiteHelper.
		db.insertToTestDateTable(2,0);
		int catCount = db.getCategoryCount();
		// per category: [0] = questions asked, [1] = correct answers
		final int[][] answers = new int[catCount][2];
		int success = 0;
		QuestionTableItem item;
		for (int i = 0; i < 30; i++) {
			item = adapter.getItem(i);
			// Category ids serve as 1-based indices, so every question's id must lie between 1 and
			// catCount or this throws.
			answers[item.getCategoryID()-1][0]++;
			if(item.getAnswer() == item.getUserAnswer()){
				success++;
				answers[item.getCategoryID()-1][1]++;
			}
		}
		// The overall row uses category 0 with 30 asked. The loop below skips categories with no
		// questions in this test, so no empty rows are stored.
		ReportTableItem itemRep = new ReportTableItem(0, 0, 30, success);
		db.insertToReportTable(itemRep);
		for (int i = 0; i < catCount; i++) {
			if(answers[i][0]> 0){
				ReportTableItem itemRepTemp = new ReportTableItem(0, i+1, answers[i][0], answers[i][1]);
				db.insertToReportTable(itemRepTemp);
			}
		}
		
		// Passing needs more than 26 correct answers: 27 of 30 passes, 26 fails.
		if(success >26) {

			printWin(TestPage.this);
		}else{
			printFail(TestPage.this);
		}	
		// Once graded, the drawer no longer offers ending or cancelling the test.
		endExam.setVisibility(View.GONE);
		cancelExam.setVisibility(View.GONE);
		findViewById(R.id.drawer_list_header_button_text).setVisibility(View.GONE);
		
	}
	
	
	/**
	 * Shows the fail result. It recounts answers into right, wrong and unanswered, the time used,
	 * a review button, and a retry button that starts a new test of the same type.
	 */
	private void printFail(Context testPage) {
			
		final Dialog dialog = new Dialog(testPage);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.result_fail_popup);
		TextView title = (TextView) dialog.findViewById(R.id.result_popup_title);
		TextView time = (TextView) dialog.findViewById(R.id.result_popup_time);
		TextView correct = (TextView) dialog.findViewById(R.id.result_popup_correctnumber);
		TextView wrong = (TextView) dialog.findViewById(R.id.result_popup_wrongnumber);
		TextView unselected = (TextView) dialog.findViewById(R.id.result_popup_unselectnumber);
		Button reviewAnswers = (Button) dialog.findViewById(R.id.result_popup_review_answers);
		Button tryAgain = (Button) dialog.findViewById(R.id.result_popup_tryagain);
		
		title.setTypeface(typefaceYekan);
		time.setTypeface(typefaceYekan);
		correct.setTypeface(typefaceYekan);
		wrong.setTypeface(typefaceYekan);
		unselected.setTypeface(typefaceYekan);
		reviewAnswers.setTypeface(typefaceYekan);
		tryAgain.setTypeface(typefaceYekan);
		title.setText(PersianReshape.reshape("حداقل نمره ی قبولی 27 از 30 میباشد \n در این آزمون موفق نشدید..."));
		int wrongAnswer = 0;
		int rightAnswer = 0;
		int unselectedQuestions = 0;
			
			for (int i = 0; i < 30; i++) {
				int j = adapter.getItem(i).getUserAnswer();
				// A stored answer of 0 means the question was left unanswered, so it is counted
				// apart from the wrong answers.
				if(j == 0){
					unselectedQuestions++;
				}else{
					if(j == adapter.getItem(i).getAnswer()){
						rightAnswer++;
					}else{
						wrongAnswer++;
					}
				}
				
			}
		
		
		// elapsed time derived from the remaining countdown
		int remained_sec = (60 - sec)%60;
		// Turns the remaining time into time used out of 30:00. Example: 12:15 left gives sec
		// (60-15)%60 = 45 and min 17 + 45/60 = 17, so "17:45". At 12:00 left, sec is 60%60 = 0 and
		// the 60/60 carry gives min 18, so "18:00".
		int remained_min = (29 - min) + ((60 - sec)/60);
		String minStr,secStr;
		if(remained_min<10){
			minStr = "0"+remained_min;
		}else{
			minStr = ""+remained_min;
		}
		if(remained_sec<10){
			secStr = "0"+remained_sec;
		}else{
			secStr = ""+remained_sec;
		}
		
		
		time.setText(minStr + ":"+ secStr);
		correct.setText(PersianReshape.reshape("تعدا جوابهای صحیح : "+rightAnswer));
		wrong.setText(PersianReshape.reshape("تعداد جوابهای غلط : "+wrongAnswer));
		unselected.setText(PersianReshape.reshape("تعداد سوالات نزده : "+unselectedQuestions));
		reviewAnswers.setText(PersianReshape.reshape("مرور پاسخ ها"));
		tryAgain.setText(PersianReshape.reshape("آزمون مجدد"));
		reviewAnswers.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Review mode stops the timer, so onFinish can't grade a second time, and restarts
				// the display at question 0 with answers shown.
				isReview=true;
				timer.cancel();
				position = 0;
				PrevQuestion.setVisibility(View.INVISIBLE);
				nextQuestion.setVisibility(View.VISIBLE);
				displayView(position, isReview);
			}
		});
		
		tryAgain.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Relaunches this page with the same type and category array. Any exception while
				// copying the categories is ignored, so the new test still starts.
				Intent i = new Intent(TestPage.this,TestPage.class);
				i.putExtra(Constants.TEST_PAGE_TYPE, getIntent().getExtras().getString(Constants.TEST_PAGE_TYPE));
				try {
					i.putExtra(Constants.TEST_PAGE_CATEGORIES, getIntent().getExtras().getIntArray(Constants.TEST_PAGE_CATEGORIES));
				} catch (Exception e) {
				}
				
				startActivity(i);
				// Finishing the current page means back doesn't return to the graded test.
				finish();
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		dialog.show();
	}

	/**
	 * Shows the pass result with the same counts and time as printFail, but it offers only the
	 * review button and no retry.
	 */
	private void printWin(Context testPage) {
		final Dialog dialog = new Dialog(testPage);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.result_success_popup);
		TextView title = (TextView) dialog.findViewById(R.id.result_popup_title);
		TextView time = (TextView) dialog.findViewById(R.id.result_popup_time);
		TextView correct = (TextView) dialog.findViewById(R.id.result_popup_correctnumber);
		TextView wrong = (TextView) dialog.findViewById(R.id.result_popup_wrongnumber);
		TextView unselected = (TextView) dialog.findViewById(R.id.result_popup_unselectnumber);
		Button reviewAnswers = (Button) dialog.findViewById(R.id.result_popup_review_answers);
		
		title.setTypeface(typefaceYekan);
		time.setTypeface(typefaceYekan);
		correct.setTypeface(typefaceYekan);
		wrong.setTypeface(typefaceYekan);
		unselected.setTypeface(typefaceYekan);
		reviewAnswers.setTypeface(typefaceYekan);
		
		title.setText(PersianReshape.reshape("تبریک \n آزمون را با موفقیت پشت سر گذاشتید ..."));
		int wrongAnswer = 0;
		int rightAnswer = 0;
		int unselectedQuestions = 0;
			
			for (int i = 0; i < 30; i++) {
				int j = adapter.getItem(i).getUserAnswer();
				if(j == 0){
					unselectedQuestions++;
				}else{
					if(j == adapter.getItem(i).getAnswer()){
						rightAnswer++;
					}else{
						wrongAnswer++;
					}
				}
				
			}
		
		
		// elapsed time derived from the remaining countdown
		int remained_sec = (60 - sec)%60;
		// Same elapsed-time formula as in printFail: 0:01 left gives sec 59 and min 29 + 0, so
		// "29:59".
		int remained_min = (29 - min) + ((60 - sec)/60);
		String minStr,secStr;
		if(remained_min<10){
			minStr = "0"+remained_min;
		}else{
			minStr = ""+remained_min;
		}
		if(remained_sec<10){
			secStr = "0"+remained_sec;
		}else{
			secStr = ""+remained_sec;
		}
		
		
		time.setText(minStr + ":"+ secStr);
		correct.setText(PersianReshape.reshape("تعدا جوابهای صحیح : "+rightAnswer));
		wrong.setText(PersianReshape.reshape("تعداد جوابهای غلط : "+wrongAnswer));
		unselected.setText(PersianReshape.reshape("تعداد سوالات نزده : "+unselectedQuestions));
		reviewAnswers.setText(PersianReshape.reshape("مرور پاسخ ها"));
		reviewAnswers.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				isReview=true;
				timer.cancel();
				position = 0;
				PrevQuestion.setVisibility(View.INVISIBLE);
				nextQuestion.setVisibility(View.VISIBLE);
				displayView(position, isReview);
			}
		});
		dialog.show();
	}



	/**
	 * Reads the static QuestionsFragment.userAnswer into the item at the current position,
	 * refreshes the drawer rows, and recounts the answers. Any value above 0 counts as answered,
	 * so 12 answered questions show 12 and 18.
	 */
	public void updateListUI() {
		adapter.getItem(position).setUserAnswer(QuestionsFragment.userAnswer);
		adapter.notifyDataSetChanged();
		int p = 0;
		for (int i = 0; i < 30; i++) {
			if(adapter.getItem(i).getUserAnswer() > 0 ){
				p++;
			}
		}
		answeredText.setText(PersianReshape.reshape(""+p));
		remainedText.setText(PersianReshape.reshape(""+(30-p)));
	}

	/**
	 * Only stores the title in mTitle. super is not called, so the window title is left as it is.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
	}
	/**
	 * Syncs the drawer indicator after the state restore that onCreate may have triggered.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		mDrawerToggle.syncState();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes the change to the toggle so the drawer indicator matches the new configuration.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	
	/**
	 * super closes the page, and the slide animation then replaces the default transition.
	 */
	public void onBackPressed() {
	    super.onBackPressed();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

	    
	}

	@Override
	protected void onDestroy() {
		// A test left by cancel or back is not graded when its time would have run out.
		timer.cancel();
		super.onDestroy();
	}



	/**
	 * The fragment passes its counter view here; onTick then keeps it updated. The current
	 * remaining time is written at once in the same zero-padded form as onTick, so a new fragment
	 * shows "30:00" before the first tick and doesn't sit blank until the next second.
	 */
	public void initiateFragmentCounter(TextView castedText) {
		fragmentTextView = castedText;
		String tt;
		 if(sec < 10 && min < 10 ){
			 tt = "0"+ min +":0"+ sec;
		 }else if(sec < 10 && min >= 10 ){
			 tt = "" + min + ":0" + sec;
		 }else if(sec >= 10 && min < 10){
			 tt = "0"+ min +":" + sec;
		 }else{
			 tt = min + ":" + sec;
		 }
		 fragmentTextView.setText(tt);
		
	}

}
