/*
 * Completes a group row after the request made by ChatListRefreshRunnable. On success it rereads
 * the group from the fragment's draftMap and sets the item title, name and icon through
 * setItemStatus.
 */
package com.alnevio.online.fragment;

import ZXIN.GroupInfo;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.domain.Message2;

class GroupInfoIconListener implements CallBack {
	final ChatListRefreshRunnable iconLoader;
	final long groupId;
	final Message2 listItem;
	final String displayName;
	final String iconUrl;

	GroupInfoIconListener(final ChatListRefreshRunnable iconLoader,
			final long groupId, final Message2 listItem,
			final String displayName, final String iconUrl) {
		this.iconLoader = iconLoader;
		this.groupId = groupId;
		this.listItem = listItem;
		this.displayName = displayName;
		this.iconUrl = iconUrl;
	}

	@Override
	public void onFailed(String errorCode) {
	}

	@Override
	public void onSuccessed() {
		// The group is read from draftMap, not from the callback; if it is still absent, the row
		// is left unchanged.
		GroupInfo grpInfo = (GroupInfo) iconLoader.fragment.draftMap.get(groupId);
		if (grpInfo != null) {
			// As when the list is refreshed, only the first head image URL is used, or null if
			// there is none.
			String grpIcon = null;
			if (grpInfo.grpHeadImageUrls != null
					&& grpInfo.grpHeadImageUrls.length != 0)
				grpIcon = grpInfo.grpHeadImageUrls[0];
			listItem.setTitle(grpInfo.grpName);
			iconLoader.fragment.setItemStatus(grpInfo.grpName, grpIcon, displayName, iconUrl);
		}
	}
}
