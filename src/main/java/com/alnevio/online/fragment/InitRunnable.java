/*
 * Stops if the activity is missing or finishing; otherwise it dismisses a loading dialog that is
 * showing, then reads the game info from the session manager.
 */
package com.alnevio.online.fragment;

import android.os.Bundle;

import com.alnevio.online.domain.GameInfo;
import com.alnevio.online.util.LocalizedStrings;

/**
 * Runs after InitForumFragment's load: opens the forum page when the game's details came, else
 * tells the user; the loading host closes either way.
 */
class InitRunnable implements Runnable {
  final InitForumFragment fragment;

  InitRunnable(InitForumFragment f) {
    this.fragment = f;
  }

  @Override
  public void run() {
    if (fragment.activity == null || fragment.activity.isFinishing()) {
      return;
    }
    if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
      fragment.loadingDialog.dismiss();
    }
    GameInfo gameInfo = fragment.sessionManager.getGameInfo();
    if (gameInfo != null) {
      Bundle bundle = new Bundle();
      // The forum url goes under url, the argument name WebViewFragment is started with here.
      bundle.putString("url", gameInfo.getForumUrl());
      fragment.startBaseFragment(WebViewFragment.class, bundle);
    } else {
      fragment.showToast(LocalizedStrings.getString("get_data_err"));
    }
    // Finishing here closes the loading host whichever branch ran, including after the toast.
    fragment.activity.finish();
  }
}
