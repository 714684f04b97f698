/*
 * Inflates the eighth tutorial page and fills its text view, styled with style 2, with a reshaped
 * Persian notice. The notice says this build is a demo with thirty fixed questions, and that the
 * full version can be bought through the app's activation section.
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

public class Page8 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.tutorial_page8, null);
		TextView t = (TextView) v.findViewById(R.id.tutorial_page8_text);
		Constants.implementFontStyle(getActivity(), 2, t);

		t.setText(PersianReshape
				.reshape("این نسخه از برنامه نمایشی بوده و شامل سی سوال ثابت می باشد . در صورت تمایل می توانید نسخه ی کامل با مجموعه کامل سوالات را با مراجعه به فعالسازی برنامه خریداری کنید"));

		return v;
	}
}
