/*
 * Inflates the fourth tutorial page and fills its text view, styled with style 2, with a reshaped
 * Persian note. The note says that in the exam, tapping an answer moves on to the next question,
 * and that this can be turned off in the settings menu.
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

public class Page4 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.tutorial_page4, null);
		TextView t = (TextView) v.findViewById(R.id.tutorial_page4_text);
		Constants.implementFontStyle(getActivity(), 2, t);

		t.setText(PersianReshape
				.reshape("در بخش آزمون میتوانید با زدن هر گزینه به سوال بعدی بروید. در صورت عدم تمایل میتوانید این حالت را از طریق منوی تنظیمات غیر فعال کنید.\n "));

		return v;
	}
}
