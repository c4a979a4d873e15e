/*
 * Handles taps on the add popup's rows. Row 0 logs an event and opens friend search; row 1 logs
 * another event and opens the friend screen with a type of 1 in its arguments.
 */
package com.alnevio.online.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.FriendFragment;
import com.alnevio.online.fragment.SearchFriendFragment;
import com.alnevio.online.util.AnalyticsUtils;

class PopupItemClickListener implements AdapterView.OnItemClickListener{

	final AddPopupWindow dialog;
	PopupItemClickListener(final AddPopupWindow dialog) {
		this.dialog = dialog;

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			AnalyticsUtils.onEvent(dialog.activity, "click_User");
			BaseFragment.startBaseFragment(dialog.activity, SearchFriendFragment.class);
		} else if (position == 1) {
			AnalyticsUtils.onEvent(dialog.activity, "click_Room");
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			BaseFragment.startBaseFragment(dialog.activity, FriendFragment.class, bundle);
		}
		// Runs for every position, so a row other than 0 or 1 only closes the popup.
		dialog.dismiss();
	}

	
	
}
