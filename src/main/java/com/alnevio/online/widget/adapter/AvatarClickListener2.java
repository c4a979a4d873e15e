/*
 * Handles a tap on another user's avatar in a chat row. It logs an analytics event and opens the
 * user-info screen, passing a source value and the tapped user's id in a bundle.
 */
package com.alnevio.online.widget.adapter;

import android.os.Bundle;
import android.view.View;

import com.alnevio.online.enums.SourceType;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.FriendFragment;
import com.alnevio.online.fragment.UserInfoFragment;
import com.alnevio.online.util.AnalyticsUtils;

class AvatarClickListener2 implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final long userId;
	final static String source_click_avatar = "click_Avatar_Room";
	@Override
	public void onClick(View view) {
		AnalyticsUtils.onEvent(adapter.context, source_click_avatar);
		Bundle bundle = new Bundle();
		// The source is always the world-chat value, whatever chat type the adapter was built
		// with.
		bundle.putInt("source", SourceType.WORLDCHAT.getValue());
		bundle.putLong(FriendFragment.friendUserIdKey, this.userId);
		BaseFragment.startBaseFragment(adapter.context, UserInfoFragment.class, bundle);
	}
	AvatarClickListener2(ChatMessageAdapter adapter, long userId) {
		this.adapter = adapter;
		this.userId = userId;
	}
}
