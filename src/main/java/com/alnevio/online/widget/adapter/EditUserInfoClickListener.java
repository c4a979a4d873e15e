/*
 * Opens the profile-editing screen when the logged-in user taps their own avatar in a chat row,
 * using only the adapter's context.
 */
package com.alnevio.online.widget.adapter;

import android.view.View;

import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.EditUserInfoFragment;

class EditUserInfoClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	EditUserInfoClickListener(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		BaseFragment.startBaseFragment(adapter.context, EditUserInfoFragment.class);
	}
}
