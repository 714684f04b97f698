/*
 * Inflates the fifth tutorial page and fills its text view, styled with style 2, with a reshaped
 * Persian paragraph. It says that swiping from right to left opens the exam management menu. That
 * menu shows the remaining time, the answered and unanswered counts, and options to cancel or
 * finish the exam.
 */
package com.renvirio.pooyapp_ranandegi.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvirio.pooyapp_ranandegi.Constants;
import com.renvirio.pooyapp_ranandegi.PersianReshape;
import com.renvirio.pooyapp_ranandegi.R;

public class Page5 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.tutorial_page5, null);
		TextView t = (TextView) v.findViewById(R.id.tutorial_page5_text);
		Constants.implementFontStyle(getActivity(), 2, t);

		t.setText(PersianReshape
				.reshape("شما میتوانید با کشیدن دستانتان از سمت راست به چپ وارد منوی مدیریت صفحه آزمون شوید. در این صفحه اطلاعاتی همچون زمان باقی مانده، تعداد سوالات پاسخ داده، تعداد سوالات نزده و همچنین گزینه های مدیریت آزمون همچون لغو و یا پایان آزمون وجود دارند."));

		return v;
	}
}
