/*
 * Gives a member grid cell a height equal to its width after its first layout pass.
 */
package com.alnevio.online.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Once a member cell is laid out, makes it as tall as it is wide, then stops listening.
 */
class ItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MemberGridAdapter adapter;
	final View itemView;

	ItemLayoutListener(MemberGridAdapter adapter, View itemView) {
		this.adapter = adapter;
		this.itemView = itemView;
	}

	@Override
	public void onGlobalLayout() {
		// The listener unregisters before any check, so it acts on the first layout pass only.
		itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		ViewGroup.LayoutParams lp = itemView.getLayoutParams();
		int width = itemView.getWidth();
		// A cell 120 pixels wide gets a height of 120; when the height already matches,
		// setLayoutParams is skipped, which avoids another layout pass.
		if (lp != null && width > 0 && lp.height != width) {
			lp.height = width;
			itemView.setLayoutParams(lp);
		}
	}
}
