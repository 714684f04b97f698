/*
 * Launches the main page activity under Robolectric, after Host.setUp(), and prints the text of
 * its visible views, one per line.
 */
package com.renvirio.pooyapp_ranandegi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. Starts the launcher MainPageActivity on the host and
 * prints what the main menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.setUp();
		MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		System.out.println("== main menu ==");
		print(main.getWindow().getDecorView());
	}

	/**
	 * Depth first: a view that is not VISIBLE hides its whole subtree, TextViews (buttons
	 * included) print their text, and other leaf views print nothing.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			System.out.println("  " + ((TextView) view).getText());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
