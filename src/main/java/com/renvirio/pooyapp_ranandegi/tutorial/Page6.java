/*
 * Inflates the sixth tutorial page and fills its text view, styled with style 2, with a reshaped
 * Persian sentence. The sentence says the report card of finished exams shows the user's
 * performance in each section.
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

public class Page6 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.tutorial_page6, null);
		// If tutorial_page6_text is missing from the layout, findViewById returns null and the
		// styling and setText calls fail.
		TextView t = (TextView) v.findViewById(R.id.tutorial_page6_text);
		Constants.implementFontStyle(getActivity(), 2, t);

		t.setText(PersianReshape
				.reshape("در بخش کارنامه آزمون های انجام شده میتوانید عملکرد خود را در بخش های مختلف مشاهده  نمایید"));

		return v;
	}
}
