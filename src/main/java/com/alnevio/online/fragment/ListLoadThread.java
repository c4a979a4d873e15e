/*
 * Background thread that fetches one page of nearby users from the server, using the fragment's
 * location and page number. Results go back through postUsers when there is no location or nothing
 * was found, and otherwise through a posted call to fetchUserInfos on the fragment's thread.
 */
package com.alnevio.online.fragment;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.domain.ApiResult;
import com.alnevio.online.util.ServerApi;

import java.util.ArrayList;

/**
 * Loads one page of nearby users around the located position. A refresh (mode 0) first uploads the
 * user's own location; the page's details are then fetched on the UI thread.
 */
class ListLoadThread extends Thread {
  final LBSFragment fragment;
  final int mode;

  ListLoadThread(LBSFragment f, int mode) {
    this.fragment = f;
    this.mode = mode;
  }

  @Override
  public void run() {
    // Without a location fix the load still ends with an empty list, so postUsers gets an answer
    // either way.
    if (fragment.location == null) {
      fragment.postUsers(new ArrayList(), mode, 1);
      return;
    }
    double longitude = fragment.location.getLongitude();
    double latitude = fragment.location.getLatitude();
    if (mode == 0) {
      AppContext appContext = AppContext.getInstance();
      ServerApi.updateUserLocation(longitude, latitude, appContext.getCurrentUserId(), appContext.getUserInfo());
    }
    ApiResult result = ServerApi.getNearbyUsers(longitude, latitude, fragment.page);
    // A result code other than 1 is handled like an empty result.
    final ArrayList users = result.getCode() == 1 ? (ArrayList) result.getData() : new ArrayList();
    // After an interrupt the result is dropped and nothing is posted back to the fragment.
    if (isInterrupted()) {
      return;
    }
    if (users.isEmpty()) {
      fragment.postUsers(users, mode, 1);
    } else {
      fragment.post(new Runnable() {
        public void run() {
          fragment.fetchUserInfos(users, mode, 1);
        }
      });
    }
  }
}
