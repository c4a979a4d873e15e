/*
 * Receives user info for a one-to-one chat row and sets its title, display name and head icon.
 * When the lookup fails it falls back to the numeric user id. onLoading does nothing.
 */
package com.alnevio.online.fragment;

import com.alnevio.online.domain.Message2;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.UserInfoListener;

class IconLoadListener implements UserInfoListener {
	final ChatListRefreshRunnable iconLoader;
	final Message2 listItem;
	final String displayName;
	final String iconUrl;
	final long userId;

	IconLoadListener(final ChatListRefreshRunnable iconLoader,
			final Message2 listItem, final String displayName,
			final String iconUrl, final long userId) {
		this.iconLoader = iconLoader;
		this.listItem = listItem;
		this.displayName = displayName;
		this.iconUrl = iconUrl;
		this.userId = userId;
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onSuccess(UserInfo userInfo) {
		CharSequence name = userInfo.getDisplayName();
		// Appending "" turns the CharSequence into a String; a null name would become "null".
		listItem.setTitle(name + "");
		iconLoader.fragment.setItemStatus(name, userInfo.getHeadUrl(), displayName, iconUrl);
	}

	@Override
	public void onFailed() {
		// The user id is shown as the name with an empty icon URL, e.g. 10086 shows as "10086".
		String name = userId + "";
		iconLoader.fragment.setItemStatus(name, "", displayName, iconUrl);
	}
}
