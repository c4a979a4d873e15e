package com.alnevio.online.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Swallows Enter presses in the edited field: key code 66 (KEYCODE_ENTER) on key down is consumed,
 * and every other event passes through.
 */
class EnterKeyListener implements View.OnKeyListener {
  final UpdateUserInfoFragment fragment;
  
  EnterKeyListener(UpdateUserInfoFragment f) {
    this.fragment = f;
  }
  
  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    return ((keyCode == 66) && (event.getAction() == KeyEvent.ACTION_DOWN));
  }
};
