/*
 * Removes one user from the shown list through a task posted to the fragment, and refreshes the
 * nearby adapter only if the user was there; run itself only posts.
 */
package com.alnevio.online.fragment;

import com.alnevio.online.domain.LBSUserInfo;

/**
 * Takes a nearby user whose details show that the gender filter excludes them out of the shown
 * list (their place was taken before their sex was known).
 */
class UserTask implements Runnable {
  final LBSFragment fragment;
  final LBSUserInfo userInfo;

  UserTask(LBSFragment f, LBSUserInfo userInfo) {
    this.fragment = f;
    this.userInfo = userInfo;
  }

  @Override
  public void run() {
    fragment.post(new Runnable() {
      public void run() {
        if (fragment.userList.remove(userInfo)) {
          fragment.nearbyAdapter.notifyDataSetChanged();
        }
      }
    });
  }
}
