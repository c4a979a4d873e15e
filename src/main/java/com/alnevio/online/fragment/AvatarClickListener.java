package com.alnevio.online.fragment;

import android.os.Bundle;
import android.view.View;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.AnalyticsUtils;

/**
 * Opens a picture fragment for the user's head image when the avatar is tapped, after logging an
 * analytics event; the URL travels in the arguments under "image_path".
 */
class AvatarClickListener implements View.OnClickListener {
  final UserInfoFragment fragment;
  final UserInfo info;
  
  AvatarClickListener(UserInfoFragment f, UserInfo i) {
    this.fragment = f;
    this.info = i;
  }
  
  @Override
  public void onClick(View view) {
    AnalyticsUtils.onEvent(fragment.activity, "click_Avatar_User");
    Bundle args1 = new Bundle();
    args1.putString("image_path", info.getHeadUrl());
    fragment.startBaseFragment(PictureFragment.class, args1);
  }
}
