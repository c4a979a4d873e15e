/*
 * Maps a grid position to the user at that index in the popup's list, then opens UserInfoFragment
 * with that user's SDK id under FriendFragment's key and NEARBY as the source.
 */
package com.alnevio.online.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alnevio.online.domain.LBSUserInfo;
import com.alnevio.online.enums.SourceType;

import java.util.ArrayList;

/**
 * A user in a map marker's popup grid opens that user's profile.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
  final LBSFragment fragment;
  /**
   * Raw list; each element must be an LBSUserInfo, in the grid's order, or the cast in onItemClick
   * fails.
   */
  final ArrayList users;

  GridItemClickListener(LBSFragment f, ArrayList users) {
    this.fragment = f;
    this.users = users;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Bundle args = new Bundle();
    args.putLong(FriendFragment.friendUserIdKey, ((LBSUserInfo) users.get(position)).getSdkUserId());
    args.putInt("source", SourceType.NEARBY.getValue());
    fragment.startBaseFragment(UserInfoFragment.class, args);
  }
}
