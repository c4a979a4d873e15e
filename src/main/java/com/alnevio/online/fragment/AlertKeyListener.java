package com.alnevio.online.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for the JS alert dialog that consumes every key, so no key, Back included, reaches
 * the dialog's own handling.
 */
class AlertKeyListener implements DialogInterface.OnKeyListener {
  final JsDialogChromeClient owner;
  
  AlertKeyListener(JsDialogChromeClient o) {
    this.owner = o;
  }
  
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return true;
  }
};
