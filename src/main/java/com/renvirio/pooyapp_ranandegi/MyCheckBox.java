/*
 * Keeps no checked state of its own, so callers must track the chosen answer and call setChecked
 * or setReviewState to redraw.
 */
package com.renvirio.pooyapp_ranandegi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An answer box of the test page: shows the checked or unchecked tick, or in review the right or
 * wrong mark.
 */
public class MyCheckBox extends ImageView {

	public MyCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ImageView is not clickable by default; this call makes it take clicks and pressed state.
		setClickable(true);
	}

	public void setChecked(boolean checked, Context context) {
		setImageBitmap(checked ? Constants.getCheckedBitmap(context) : Constants.getUncheckedBitmap(context));
	}

	public void setReviewState(boolean correct, Context context) {
		setImageBitmap(correct ? Constants.getReviewCorrectBitmap(context) : Constants.getReviewIncorrectBitmap(context));
	}
}
