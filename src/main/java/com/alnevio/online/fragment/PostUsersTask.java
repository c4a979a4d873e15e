package com.alnevio.online.fragment;

import android.view.View;

import com.alnevio.online.domain.LBSUserInfo;

import java.util.ArrayList;

/**
 * Shows a loaded page of nearby users: a refresh (mode 0) replaces the list, a load-more appends.
 * Users already listed are skipped; a full page of 20 leaves the footer on for the next page.
 */
class PostUsersTask implements Runnable {
  final LBSFragment fragment;
  final int mode;
  final ArrayList users;
  final int type;

  PostUsersTask(LBSFragment f, int mode, ArrayList users, int type) {
    this.fragment = f;
    this.mode = mode;
    this.users = users;
    this.type = type;
  }

  @Override
  public void run() {
    fragment.hideLoading();
    if (mode == 0) {
      fragment.userList.clear();
      fragment.listView.stopHeaderLoading(false);
    } else {
      fragment.listView.stopFooterLoading();
    }
    for (Object user : users) {
      if (fragment.loadedIds.add(((LBSUserInfo) user).getSdkUserId())) {
        fragment.userList.add(user);
      }
    }
    fragment.listView.setFooterEnabled(users.size() >= 20);
    fragment.nearbyAdapter.notifyDataSetChanged();
    fragment.listView.setVisibility(View.VISIBLE);
  }
}
