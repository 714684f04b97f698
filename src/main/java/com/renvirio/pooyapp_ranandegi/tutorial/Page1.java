/*
 * Builds the opening tutorial page. It inflates its layout and looks up three text views. The
 * greeting and body views get style 2 from Constants.implementFontStyle, and the page heading gets
 * style 4. Each view is filled with a fixed Persian sentence passed through
 * PersianReshape.reshape. No fields are kept, so every call rebuilds the view from scratch.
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

public class Page1 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.tutorial_page1, null);
		// All three ids must exist in tutorial_page1, or findViewById returns null and the later
		// calls on that view fail.
		TextView newtitle = (TextView) v.findViewById(R.id.tutorial_page_text);
		TextView title = (TextView) v.findViewById(R.id.tutorial_page1_title);
		TextView text = (TextView) v.findViewById(R.id.tutorial_page1_text);
		Constants.implementFontStyle(getActivity(), 2, text, title);
		text.setText(PersianReshape
				.reshape("جهت آشنایی با برنامه با ما همراه باشید"));
		title.setText(PersianReshape
				.reshape("با سلام و تشکر از انتخاب شما"));
		newtitle.setText(PersianReshape
				.reshape("راهنمای استفاده از برنامه"));
		Constants.implementFontStyle(getActivity(), 4, newtitle);
		return v;
	}
}
