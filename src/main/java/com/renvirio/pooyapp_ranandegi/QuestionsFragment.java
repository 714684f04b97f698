/*
 * Shows one multiple-choice question, chosen by the position in its arguments, from a question
 * list shared with the host TestPage. It renders four answer rows and an image scaled from assets,
 * and gives its clock view to TestPage. In answering mode, a tap on a box or its label stores the
 * choice in a static field, redraws the check marks, asks TestPage to refresh its list and then
 * presses TestPage's next-question control. In review mode the boxes are disabled and answer rows
 * are colored by comparing the stored and correct answers. setInitialData must run before
 * onCreateView, because onCreateView uses testpage and insertDatas reads allQuestions.
 */
package com.renvirio.pooyapp_ranandegi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvirio.database.QuestionTableItem;

import java.io.InputStream;
import java.util.Vector;

/**
 * One page of the test; the arguments Bundle must carry "position", "selected", "isReview" and
 * "answer".
 */
public class QuestionsFragment extends Fragment implements View.OnClickListener {
	MyCheckBox answer1;
	MyCheckBox answer2;
	MyCheckBox answer3;
	MyCheckBox answer4;
	Vector<QuestionTableItem> allQuestions;
	QuestionTableItem currentQuestion;
	TextView question;
	/**
	 * Static, so every instance of this fragment shares it; it holds whatever value was last
	 * written by any instance, in onCreateView or onClick.
	 */
	static int userAnswer;
	ImageView image;
	TestPage testpage;
	private TextView answer1Txt, answer2Txt, answer3Txt, answer4Txt;
	private TextView timer;
	boolean isReview;
	/**
	 * Both come from the arguments; position is a zero-based index into allQuestions.
	 */
	int correctAnswer, position;

	/**
	 * Keeps references to the caller's list and page. Without this call, onCreateView fails when
	 * it reaches testpage and insertDatas fails when it reaches allQuestions.
	 */
	public void setInitialData(Vector<QuestionTableItem> allQuestions,
			TestPage testPage) {
		this.allQuestions = allQuestions;
		this.testpage = testPage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View inflatedContainer = inflater.inflate(
				R.layout.test_page_fragment, container, false);
		Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/B YEKAN.TTF");
		Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/FAR_DASTNEVIS.OTF");
		ImageView img = (ImageView)inflatedContainer.findViewById(R.id.drawer_ic);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The drawer lives on the host TestPage and opens from the right edge.
				testpage.mdrawerLayout.openDrawer(Gravity.RIGHT);
			}
		});
		

		// A missing key yields 0 from Bundle.getInt, so this would show the first question.
		position = getArguments().getInt("position");
		
		image = (ImageView) inflatedContainer
				.findViewById(R.id.test_page_image);
		question = (TextView) inflatedContainer
				.findViewById(R.id.test_page_question_text);
		
		answer1 = (MyCheckBox) inflatedContainer
				.findViewById(R.id.test_page_answer1);
		answer2 = (MyCheckBox) inflatedContainer
				.findViewById(R.id.test_page_answer2);
		answer3 = (MyCheckBox) inflatedContainer
				.findViewById(R.id.test_page_answer3);
		answer4 = (MyCheckBox) inflatedContainer
				.findViewById(R.id.test_page_answer4);
		answer1Txt = (TextView) inflatedContainer
				.findViewById(R.id.test_page_answer_txt1);
		answer2Txt = (TextView) inflatedContainer
				.findViewById(R.id.test_page_answer_txt2);
		answer3Txt = (TextView) inflatedContainer
				.findViewById(R.id.test_page_answer_txt3);
		answer4Txt = (TextView) inflatedContainer
				.findViewById(R.id.test_page_answer_txt4);
		timer = (TextView) inflatedContainer
				.findViewById(R.id.test_page_fragment_clock);
		// TestPage receives this page's clock view so it can drive the countdown display.
		testpage.initiateFragmentCounter(timer);
		Typeface typefaceYekan = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/B YEKAN.TTF");
		timer.setTypeface(typefaceYekan);

		// Only 1 to 4 check a box; 0, which is also what a missing key gives, or any other value
		// leaves all four unchecked.
		userAnswer = getArguments().getInt("selected");
		isReview = getArguments().getBoolean("isReview");
		correctAnswer = getArguments().getInt("answer");

		if (userAnswer == 1) {
			answer1.setChecked(true, getActivity());
			answer2.setChecked(false, getActivity());
			answer3.setChecked(false, getActivity());
			answer4.setChecked(false, getActivity());
		} else if (userAnswer == 2) {
			answer1.setChecked(false, getActivity());
			answer2.setChecked(true, getActivity());
			answer3.setChecked(false, getActivity());
			answer4.setChecked(false, getActivity());
		} else if (userAnswer == 3) {
			answer1.setChecked(false, getActivity());
			answer2.setChecked(false, getActivity());
			answer3.setChecked(true, getActivity());
			answer4.setChecked(false, getActivity());
		} else if (userAnswer == 4) {
			answer1.setChecked(false, getActivity());
			answer2.setChecked(false, getActivity());
			answer3.setChecked(false, getActivity());
			answer4.setChecked(true, getActivity());
		} else {
			answer1.setChecked(false, getActivity());
			answer2.setChecked(false, getActivity());
			answer3.setChecked(false, getActivity());
			answer4.setChecked(false, getActivity());
		}
		// Review pages get no click listeners, so onClick never runs for them and the stored
		// answer cannot change.
		if (isReview == true) {
			answer1.setEnabled(false);
			answer2.setEnabled(false);
			answer3.setEnabled(false);
			answer4.setEnabled(false);
			// When the answers match, only the correct row turns green; for example, correct 2 and
			// user 2 colors answer2Txt and sets answer2's review state to true. Any correctAnswer
			// other than 1, 2 or 3 lands on the fourth row here.
			if (correctAnswer == userAnswer) {// correct
				if (correctAnswer == 1) {
					answer1Txt.setTextColor(Color.parseColor("#49b651"));
					answer1.setReviewState(true, getActivity());
				} else if (correctAnswer == 2) {
					answer2Txt.setTextColor(Color.parseColor("#49b651"));
					answer2.setReviewState(true, getActivity());
				} else if (correctAnswer == 3) {
					answer3Txt.setTextColor(Color.parseColor("#49b651"));
					answer3.setReviewState(true, getActivity());
				} else {
					answer4Txt.setTextColor(Color.parseColor("#49b651"));
					answer4.setReviewState(true, getActivity());
				}
			} else {// wrong
				// Each wrong pair colors the correct row green and the user's row red, with review
				// states true and false. An unanswered question (userAnswer 0) marks only the
				// correct row; for example, correct 3 and user 1 gives row 3 green and row 1 red.
				// A pair not listed here colors nothing.
				if (correctAnswer == 1 && userAnswer == 2) {
					answer1Txt.setTextColor(Color.parseColor("#49b651"));
					answer1.setReviewState(true, getActivity());
					answer2Txt.setTextColor(Color.parseColor("#b64949"));
					answer2.setReviewState(false, getActivity());
				} else if (correctAnswer == 1 && userAnswer == 3) {
					answer1Txt.setTextColor(Color.parseColor("#49b651"));
					answer1.setReviewState(true, getActivity());
					answer3Txt.setTextColor(Color.parseColor("#b64949"));
					answer3.setReviewState(false, getActivity());
				} else if (correctAnswer == 1 && userAnswer == 0) {
					answer1Txt.setTextColor(Color.parseColor("#49b651"));
					answer1.setReviewState(true, getActivity());
				} else if (correctAnswer == 1 && userAnswer == 4) {
					answer1Txt.setTextColor(Color.parseColor("#49b651"));
					answer1.setReviewState(true, getActivity());
					answer4Txt.setTextColor(Color.parseColor("#b64949"));
					answer4.setReviewState(false, getActivity());
				} else if (correctAnswer == 2 && userAnswer == 0) {
					answer2Txt.setTextColor(Color.parseColor("#49b651"));
					answer2.setReviewState(true, getActivity());
				} else if (correctAnswer == 2 && userAnswer == 1) {
					answer2Txt.setTextColor(Color.parseColor("#49b651"));
					answer2.setReviewState(true, getActivity());
					answer1Txt.setTextColor(Color.parseColor("#b64949"));
					answer1.setReviewState(false, getActivity());
				} else if (correctAnswer == 2 && userAnswer == 3) {
					answer2Txt.setTextColor(Color.parseColor("#49b651"));
					answer2.setReviewState(true, getActivity());
					answer3Txt.setTextColor(Color.parseColor("#b64949"));
					answer3.setReviewState(false, getActivity());
				} else if (correctAnswer == 2 && userAnswer == 4) {
					answer2Txt.setTextColor(Color.parseColor("#49b651"));
					answer2.setReviewState(true, getActivity());
					answer4Txt.setTextColor(Color.parseColor("#b64949"));
					answer4.setReviewState(false, getActivity());
				} else if (correctAnswer == 3 && userAnswer == 0) {
					answer3Txt.setTextColor(Color.parseColor("#49b651"));
					answer3.setReviewState(true, getActivity());
				} else if (correctAnswer == 3 && userAnswer == 1) {
					answer3Txt.setTextColor(Color.parseColor("#49b651"));
					answer3.setReviewState(true, getActivity());
					answer1Txt.setTextColor(Color.parseColor("#b64949"));
					answer1.setReviewState(false, getActivity());
				} else if (correctAnswer == 3 && userAnswer == 2) {
					answer3Txt.setTextColor(Color.parseColor("#49b651"));
					answer3.setReviewState(true, getActivity());
					answer2Txt.setTextColor(Color.parseColor("#b64949"));
					answer2.setReviewState(false, getActivity());
				} else if (correctAnswer == 3 && userAnswer == 4) {
					answer3Txt.setTextColor(Color.parseColor("#49b651"));
					answer3.setReviewState(true, getActivity());
					answer4Txt.setTextColor(Color.parseColor("#b64949"));
					answer4.setReviewState(false, getActivity());
				} else if (correctAnswer == 4 && userAnswer == 0) {
					answer4Txt.setTextColor(Color.parseColor("#49b651"));
					answer4.setReviewState(true, getActivity());
				} else if (correctAnswer == 4 && userAnswer == 1) {
					answer4Txt.setTextColor(Color.parseColor("#49b651"));
					answer4.setReviewState(true, getActivity());
					answer1Txt.setTextColor(Color.parseColor("#b64949"));
					answer1.setReviewState(false, getActivity());
				} else if (correctAnswer == 4 && userAnswer == 2) {
					answer4Txt.setTextColor(Color.parseColor("#49b651"));
					answer4.setReviewState(true, getActivity());
					answer2Txt.setTextColor(Color.parseColor("#b64949"));
					answer2.setReviewState(false, getActivity());
				} else if (correctAnswer == 4 && userAnswer == 3) {
					answer4Txt.setTextColor(Color.parseColor("#49b651"));
					answer4.setReviewState(true, getActivity());
					answer3Txt.setTextColor(Color.parseColor("#b64949"));
					answer3.setReviewState(false, getActivity());
				}

			}

		} else {
			// Both the box and its label share this listener, so tapping the text selects the
			// answer as well.
			answer1.setOnClickListener(this);
			answer2.setOnClickListener(this);
			answer3.setOnClickListener(this);
			answer4.setOnClickListener(this);
			answer1Txt.setOnClickListener(this);
			answer2Txt.setOnClickListener(this);
			answer3Txt.setOnClickListener(this);
			answer4Txt.setOnClickListener(this);
		}
		Constants.implementFontStyle(getActivity(),
				3, question);
		Constants.implementFontStyle(getActivity(), 0,
				answer1Txt, answer2Txt, answer3Txt, answer4Txt);
		// Runs after all views are bound, because insertDatas writes into them.
		this.insertDatas(position);
		return inflatedContainer;
	}

	/**
	 * Throws if position is outside allQuestions. The question gets a one-based number, so
	 * position 0 shows as "1) ", and every text goes through PersianReshape before it is shown.
	 */
	public void insertDatas(int position) {
		currentQuestion = allQuestions.get(position);

		question.setText(PersianReshape.reshape(((position + 1) + ") ")
				+ currentQuestion.getQuestion()));
		answer1Txt.setText(PersianReshape.reshape(currentQuestion
				.getSelection1()));
		answer2Txt.setText(PersianReshape.reshape(currentQuestion
				.getSelection2()));
		answer3Txt.setText(PersianReshape.reshape(currentQuestion
				.getSelection3()));
		answer4Txt.setText(PersianReshape.reshape(currentQuestion
				.getSelection4()));
		
		

		// Any exception in this block, such as an asset that cannot be opened, ends image loading
		// and leaves the image view as the layout set it.
		try {
			InputStream io = getActivity().getAssets().open(
					"imgs/" + currentQuestion.getPhotoName().trim());
			Log.i("imageLocation",currentQuestion.getPhotoName());
			Bitmap bitmap = BitmapFactory.decodeStream(io);
			// The stream is closed once decoding finishes, before any scaling, so the bitmap no
			// longer depends on it.
			io.close();
			Display display = getActivity().getWindowManager()
					.getDefaultDisplay();
			int width = display.getWidth();
			// scale the image to three fifths of the screen width
			float widthX = width * (3.0f) / ( (bitmap.getWidth()*5)  );
			// Applying the same factor to width and height keeps the aspect ratio, so the example
			// gives 648 pixels wide; passing false turns off filtering while scaling.
			image.setImageBitmap(Bitmap
					.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * widthX), (int) (bitmap.getHeight() * widthX),
							false));
		} catch (Exception e) {

		}
	}

	/**
	 * Returns the shared static value, which may have been written by a different page instance
	 * than the one on screen.
	 */
	public static int getAnswer() {
		return userAnswer;
	}

	/**
	 * After the answer is stored, the method ends by pressing TestPage's next-question control, so
	 * every click here moves on, including one from a view that matches none of the ids.
	 */
	@Override
	public void onClick(View v) {
		// This runs before userAnswer is updated below, so at this point the shared field still
		// holds its earlier value.
		testpage.updateListUI();
		// The box and its label map to the same choice; each branch stores the number and checks
		// exactly that box while clearing the other three.
		if ((v.getId() == R.id.test_page_answer1)||(v.getId() == R.id.test_page_answer_txt1)) {
			userAnswer = 1;
			answer1.setChecked(true, getActivity());
			answer2.setChecked(false, getActivity());
			answer3.setChecked(false, getActivity());
			answer4.setChecked(false, getActivity());
		} else if ((v.getId() == R.id.test_page_answer2)||(v.getId() == R.id.test_page_answer_txt2)) {
			userAnswer = 2;
			answer1.setChecked(false, getActivity());
			answer2.setChecked(true, getActivity());
			answer3.setChecked(false, getActivity());
			answer4.setChecked(false, getActivity());
		} else if ((v.getId() == R.id.test_page_answer3)||(v.getId() == R.id.test_page_answer_txt3)) {
			userAnswer = 3;
			answer2.setChecked(false, getActivity());
			answer1.setChecked(false, getActivity());
			answer3.setChecked(true, getActivity());
			answer4.setChecked(false, getActivity());
		} else if ((v.getId() == R.id.test_page_answer4)||(v.getId() == R.id.test_page_answer_txt4)) {
			userAnswer = 4;
			answer2.setChecked(false, getActivity());
			answer3.setChecked(false, getActivity());
			answer1.setChecked(false, getActivity());
			answer4.setChecked(true, getActivity());
		}
		//Implemented to go to the next question when answered one of the questions
		testpage.nextQuestion.performClick();
	}
}
