/*
 * Runnable that hides the layout's expression view with GONE, so it stops taking layout space, not
 * just drawing.
 */
package com.alnevio.online.widget;

import android.view.View;

class HideViewRunnable implements Runnable {
	final ChatBottomLayout layout;

	HideViewRunnable(ChatBottomLayout chatBottomLayout) {
		layout = chatBottomLayout;
	}

	@Override
	public void run() {
		layout.expressionView.setVisibility(View.GONE);
	}
}
