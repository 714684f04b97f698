/*
 * One activity with a ViewPager whose adapter builds the nine tutorial fragments on demand;
 * pressing back closes it with the slide animations.
 */
package com.renvirio.pooyapp_ranandegi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renvirio.pooyapp_ranandegi.tutorial.Page1;
import com.renvirio.pooyapp_ranandegi.tutorial.Page2;
import com.renvirio.pooyapp_ranandegi.tutorial.Page3;
import com.renvirio.pooyapp_ranandegi.tutorial.Page4;
import com.renvirio.pooyapp_ranandegi.tutorial.Page5;
import com.renvirio.pooyapp_ranandegi.tutorial.Page6;
import com.renvirio.pooyapp_ranandegi.tutorial.Page7;
import com.renvirio.pooyapp_ranandegi.tutorial.Page8;
import com.renvirio.pooyapp_ranandegi.tutorial.Page9;

/**
 * The tutorial: pages Page1 to Page9, one at a time, in a pager.
 */
public class TermOfUse extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.term_of_use);
		ViewPager pager = (ViewPager) findViewById(R.id.term_of_use_pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls getItem only when no fragment for that position is in
				// the manager yet. Positions stay below getCount, so only 8 reaches default, and a
				// new page needs both a new case and a higher count.
				switch (position) {
				case 0:
					return new Page1();
				case 1:
					return new Page2();
				case 2:
					return new Page3();
				case 3:
					return new Page4();
				case 4:
					return new Page5();
				case 5:
					return new Page6();
				case 6:
					return new Page7();
				case 7:
					return new Page8();
				default:
					return new Page9();
				}
			}

			@Override
			public int getCount() {
				return 9;
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called right after super finishes the activity, so it replaces the default exit
		// animation for this close.
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}
}
