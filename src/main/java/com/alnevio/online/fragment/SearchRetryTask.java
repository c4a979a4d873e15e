/*
 * Asks the fragment to load user infos for the visible rows; example: with list positions 1 to 8
 * visible, the range passed is 0 to 9.
 */
package com.alnevio.online.fragment;

/**
 * Fetches the details of the rows now on screen, once a page of search results is shown.
 */
class SearchRetryTask implements Runnable {
  final SearchFriendFragment fragment;

  SearchRetryTask(SearchFriendFragment f) {
    this.fragment = f;
  }

  @Override
  public void run() {
    // List positions count the pull-refresh header as row 0; loadUserInfos clamps the range.
    fragment.loadUserInfos(fragment.userListView.getFirstVisiblePosition() - 1,
        fragment.userListView.getLastVisiblePosition() + 1);
  }
}
