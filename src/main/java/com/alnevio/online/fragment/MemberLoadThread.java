/*
 * Thread that hands the member id list to the grid adapter and then requests each member's info
 * from UserInfoCache with itself as listener. The adapter update is posted to the fragment's
 * handler, and each fetch is given that same handler.
 */
package com.alnevio.online.fragment;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.UserInfoCache;
import com.alnevio.online.util.UserInfoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the member grid: placeholders for every member first, then each member's info as it
 * arrives. Both go through the fragment's handler, so the placeholders come first.
 */
class MemberLoadThread extends Thread implements UserInfoListener {
	final GroupDetailsFragments fragment;
	final List memberIds;

	MemberLoadThread(GroupDetailsFragments fragment, List memberIds) {
		this.fragment = fragment;
		// Copied so later changes to the caller's list do not alter the ids this thread iterates
		// or hands to the adapter.
		this.memberIds = new ArrayList(memberIds);
	}

	@Override
	public void run() {
		fragment.handler.post(new Runnable() {
			@Override
			public void run() {
				fragment.membersAdapter.setMemberIds(memberIds);
			}
		});
		for (Object id : memberIds) {
			UserInfoCache.fetchUserInfo(fragment.handler, (Long) id, this);
		}
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onSuccess(UserInfo userInfo) {
		fragment.membersAdapter.updateUser(userInfo);
	}

	@Override
	public void onFailed() {
		// A failed fetch still calls updateUser, with null in place of a user.
		fragment.membersAdapter.updateUser(null);
	}
}
