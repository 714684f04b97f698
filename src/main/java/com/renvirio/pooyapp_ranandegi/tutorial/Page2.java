/*
 * Inflates the second tutorial page and fills its single text view, styled with style 2, with a
 * reshaped Persian paragraph. The paragraph says the app holds the full set of driving-rules test
 * questions, so users can practise and track their progress.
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

public class Page2 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.tutorial_page2, null);
		// The id must exist in tutorial_page2, or findViewById returns null and the calls below
		// throw.
		TextView t = (TextView) v.findViewById(R.id.tutorial_page2_text);
		Constants.implementFontStyle(getActivity(), 2, t);

		t.setText(PersianReshape
				.reshape("شما در این برنامه با مجموعه کاملی از سوالات آزمون آیین نامه راهنمایی و رانندگی میتوانید مهارت خود را در پاسخگویی به این سوالات بالا برده و همزمان میزان پیشرفت خود را نیز مشاهده فرمایید. \n "));

		return v;
	}
}
