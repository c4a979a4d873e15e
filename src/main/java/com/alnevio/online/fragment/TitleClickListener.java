/*
 * Title-bar click handler: the game icon view finishes every activity through
 * BaseActivity.finishAll, and any other view it is set on calls the fragment's onBackPressed.
 */
package com.alnevio.online.fragment;

import android.view.View;

import com.alnevio.activity.BaseActivity;

/**
 * The back area goes back from the page; the game icon closes every page and returns to the game.
 */
class TitleClickListener implements View.OnClickListener {
	final BaseViewFragment fragment;

	TitleClickListener(BaseViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v == this.fragment.titleGameIcon)
			BaseActivity.finishAll();
		else
			this.fragment.onBackPressed();
	}
}
