package com.alnevio.online.callback;

/**
 * 群的成员变化或群解散。
 */
public interface GroupInfoListener {
	public void onMemberChanged();

	public void onGroupDismissed();
}
