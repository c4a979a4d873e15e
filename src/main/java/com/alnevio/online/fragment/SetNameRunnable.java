package com.alnevio.online.fragment;

/**
 * Sets the user screen's add-friend button label to the text captured at construction.
 */
class SetNameRunnable implements Runnable {
  final UserInfoFragment fragment;
  final String text;
  
  SetNameRunnable(UserInfoFragment f, String t) {
    this.fragment = f;
    this.text = t;
  }

  @Override
  public void run() {
    fragment.addFriendButton.setText(text);
  }
  
}
