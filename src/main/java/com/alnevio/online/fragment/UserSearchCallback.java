/*
 * Delivers a search result to the fragment's thread. Both outcomes hide loading; failure stops
 * header and footer loading and toasts an error, while success replaces or extends userIds,
 * advances page, sets the footer, switches between hint and list, refreshes the adapter and queues
 * retryTask for the visible rows.
 */
package com.alnevio.online.fragment;

import android.view.View;

import com.alnevio.correspondence.interfaces.OnSearchUserListener;
import com.alnevio.online.util.LocalizedStrings;

/**
 * Result of one nickname search page. what is 0 for a header refresh (the ids replace the list) and
 * 1 for a footer load (the ids are appended). It runs on the socket thread, so the work is posted.
 */
class UserSearchCallback implements OnSearchUserListener {
  final SearchFriendFragment fragment;
  final int what;

  UserSearchCallback(SearchFriendFragment f, int what) {
    this.fragment = f;
    this.what = what;
  }

  @Override
  public void onFailed(String error) {
    fragment.post(new Runnable() {
      public void run() {
        fragment.hideLoading();
        fragment.userListView.stopHeaderLoading(false);
        fragment.userListView.stopFooterLoading();
        fragment.showToast(LocalizedStrings.getString("get_data_err"));
      }
    });
  }

  @Override
  public void onSuccessed(final long[] userIds) {
    fragment.post(new Runnable() {
      public void run() {
        fragment.hideLoading();
        if (what == 0) {
          fragment.userIds.clear();
          fragment.userListView.stopHeaderLoading(false);
        } else {
          fragment.userListView.stopFooterLoading();
        }
        for (long id : userIds) {
          fragment.userIds.add(id);
        }
        // A full page of 20 means there may be more, so the footer offers the next page.
        fragment.page++;
        // Example: 20 ids keep the footer on, 19 turn it off; page advances even when this page
        // was empty.
        fragment.userListView.setFooterEnabled(userIds.length >= 20);
        // Judged on the whole list, so an empty footer page after earlier results still shows the
        // list.
        boolean empty = fragment.userIds.isEmpty();
        fragment.searchHintLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        fragment.userListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        fragment.userAdapter.notifyDataSetChanged();
        fragment.handler.post(fragment.retryTask);
      }
    });
  }
}
