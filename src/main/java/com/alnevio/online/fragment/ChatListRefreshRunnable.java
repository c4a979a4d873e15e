/*
 * Walks the visible slice of the chat list's sessions and fills in a display name and icon for
 * each chat row, clamping the fragment's stored visible range first. Group rows use the fragment's
 * draftMap entry when present; otherwise they show names saved in PreferenceStore and request
 * group info, which GroupInfoIconListener completes. One-to-one rows look up the other party
 * through UserInfoCache with IconLoadListener.
 */
package com.alnevio.online.fragment;

import ZXIN.GroupInfo;

import com.alnevio.online.domain.Message2;
import com.alnevio.online.enums.NoticeType;
import com.alnevio.online.util.PreferenceStore;
import com.alnevio.online.util.UserInfoCache;

import java.util.List;

class ChatListRefreshRunnable implements Runnable {
	final ChatListFragment fragment;

	ChatListRefreshRunnable(final ChatListFragment fragment) {
		this.fragment = fragment;
	}
	
	// 刷新列表显示
	@Override
	public void run() {
		// 更新显示可见区域
		List<Message2> messageList = fragment.chatListAdapter.getSessions();
		// A negative first index is reset to 0 so that get() below cannot be called with a
		// negative index; the clamp is written back to the fragment.
		if (fragment.firstVisiblePos < 0) {
			fragment.firstVisiblePos = 0;
		}

		// lastVisiblePos is exclusive, so it is capped at the list size; with 10 sessions and
		// lastVisiblePos 12 it becomes 10 and the loop covers positions 0 to 9.
		if (fragment.lastVisiblePos > messageList.size()) {
			fragment.lastVisiblePos = messageList.size();
		}

		for (int position = fragment.firstVisiblePos; position < fragment.lastVisiblePos; position++) {
			Message2 listItemMessage = messageList.get(position);
			// Only CHAT entries get a name and icon here; other notice types keep their current
			// display.
			if (listItemMessage.getMessageType() != NoticeType.CHAT) {
				continue;
			}

			// The tags tie later asynchronous results to this row's position, e.g. position 3
			// gives "name3" and "icon3".
			final String displayNameTag = "name" + position;
			final String iconUrlTag = "icon" + position;
			final long gid = listItemMessage.getGroupId();
			if (gid > 0) {
				GroupInfo groupInfo = (GroupInfo) fragment.draftMap.get(gid);
				if (groupInfo == null) {
					// Without group info, the stored name and icon (default "") are shown at once
					// while the request is pending.
					final String grpName = PreferenceStore.getInstance(fragment.activity)
							.getString("grp_name" + gid, "");
					final String grpIcon = PreferenceStore.getInstance(fragment.activity)
							.getString("grp_icon" + gid, "");
					fragment.setItemStatus(grpName, grpIcon, displayNameTag, iconUrlTag);
					fragment.connectManager.requestGroupInfo(gid, new GroupInfoIconListener(this, gid, listItemMessage, displayNameTag, iconUrlTag));
				} else {
					String grpIcon = null;
					// Only the first head image URL is used; grpIcon stays null when the array is
					// missing or empty.
					if (groupInfo.grpHeadImageUrls != null && groupInfo.grpHeadImageUrls.length != 0)
						grpIcon = groupInfo.grpHeadImageUrls[0];
					listItemMessage.setTitle(groupInfo.grpName);
					fragment.setItemStatus(groupInfo.grpName,
							grpIcon, displayNameTag, iconUrlTag);
				}
			} else {
				long uid;

				// When the sender is the current user, the other party is the recipient, so the
				// recipient's info is shown instead.
				if (listItemMessage.getFromUserId() == listItemMessage.getUserId()) {
					uid = listItemMessage.getToUserId();
				} else {
					uid = listItemMessage.getFromUserId();
				}

				UserInfoCache.fetchUserInfo(fragment.handler, uid, new IconLoadListener(this, listItemMessage, displayNameTag, iconUrlTag, uid));
			}
		}
	}
}
