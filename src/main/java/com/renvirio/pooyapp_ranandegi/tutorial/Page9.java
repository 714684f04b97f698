/*
 * Inflates the closing tutorial page and fills its text view, styled with style 2, with a short
 * reshaped Persian sentence hoping the user enjoys the app.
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

public class Page9 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.tutorial_page9, null);
		TextView t = (TextView) v.findViewById(R.id.tutorial_page9_text);
		Constants.implementFontStyle(getActivity(), 2, t);

		t.setText(PersianReshape.reshape("امیدواریم که از برنامه ما لذت ببرید."));

		// Returns an unattached view, since inflate received no parent.
		return v;
	}
}
