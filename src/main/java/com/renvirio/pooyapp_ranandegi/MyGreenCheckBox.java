/*
 * Unlike the test page's box, it remembers its state, which lets reverseChecked flip it.
 */
package com.renvirio.pooyapp_ranandegi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The check box of a category row; it keeps its state and shows it with the tick bitmaps.
 */
public class MyGreenCheckBox extends ImageView {
	/**
	 * Starts false, but no image is set until the first setChecked call, so until then the view
	 * shows whatever the layout gave it.
	 */
	private boolean checked;

	public MyGreenCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChecked(boolean checked, Context context) {
		this.checked = checked;
		setImageBitmap(checked ? Constants.getCheckedBitmap(context) : Constants.getUncheckedBitmap(context));
	}

	public void reverseChecked(Context context) {
		setChecked(!checked, context);
	}

	public boolean isChecked() {
		return checked;
	}
}
