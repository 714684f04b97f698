/*
 * Inflates the third tutorial page and fills its one text view, styled with style 2, with a
 * reshaped Persian sentence. The sentence says the exam section lets users choose sections, take a
 * complete exam and see the result.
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

public class Page3 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.tutorial_page3, null);
		TextView t = (TextView) v.findViewById(R.id.tutorial_page3_text);
		Constants.implementFontStyle(getActivity(), 2, t);

		// The view gets the output of PersianReshape.reshape, not the raw literal.
		t.setText(PersianReshape
				.reshape("شما در بخش آزمون میتوانید با انتخاب بخش های مختلف ، آزمون کاملی انجام داده و نتیجه را مشاهده کنید."));

		return v;
	}
}
