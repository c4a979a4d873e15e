/*
 * Maps a tapped list row to a nearby user and opens that user's profile page, passing the user id
 * and the nearby source value as arguments.
 */
package com.alnevio.online.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alnevio.online.domain.LBSUserInfo;
import com.alnevio.online.enums.SourceType;

/**
 * A row of the nearby list opens that user's profile; row 0 is the pull-refresh header.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
  final LBSFragment fragment;

  ListItemClickListener(LBSFragment f) {
    this.fragment = f;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Position 1 is the first user, so position 3 reads userList index 2; the bounds check also
    // ignores taps on any row after the last user.
    int index = position - 1;
    if (index < 0 || index >= fragment.userList.size()) {
      return;
    }
    Bundle args = new Bundle();
    args.putLong(FriendFragment.friendUserIdKey, ((LBSUserInfo) fragment.userList.get(index)).getSdkUserId());
    args.putInt("source", SourceType.NEARBY.getValue());
    fragment.startBaseFragment(UserInfoFragment.class, args);
  }
}
