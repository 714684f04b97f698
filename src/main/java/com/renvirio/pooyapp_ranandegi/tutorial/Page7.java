/*
 * Inflates the seventh tutorial page and fills its text view, styled with style 2, with a reshaped
 * Persian sentence. The sentence says the education section shows all of Iran's standard traffic
 * and driving signs.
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

public class Page7 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.tutorial_page7, null);
		TextView t = (TextView) v.findViewById(R.id.tutorial_page7_text);
		Constants.implementFontStyle(getActivity(), 2, t);

		t.setText(PersianReshape
				.reshape("در بخش آموزش میتوانید کلیه تابلوهای راهنمایی و رانندگی استاندارد ایران را مشاهده کنید"));

		// Callers get an unattached view, since no parent was passed to inflate.
		return v;
	}
}
