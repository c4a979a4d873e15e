/*
 * Caps the dialog's scrolling root at four fifths of the display height, whatever height the
 * parent offers.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.widget.ScrollView;

/**
 * Root of UserInfoDialog: a scroll view no taller than 4/5 of the screen, so the whole dialog
 * stays on screen and its form scrolls.
 */
class DialogScrollView extends ScrollView {
	final UserInfoDialog dialog;

	DialogScrollView(UserInfoDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer math rounds down; on a 1920-pixel-high display the cap is 1920 * 4 / 5 = 1536.
		int maxHeight = getResources().getDisplayMetrics().heightPixels * 4 / 5;
		// AT_MOST lets shorter content stay short while taller content is clipped to the cap and
		// scrolls.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
	}
}
