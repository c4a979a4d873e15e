package com.alnevio.online.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for the JS confirm dialog that consumes every key, so Back cannot cancel the dialog
 * through its key handling.
 */
class ConfirmKeyListener implements DialogInterface.OnKeyListener {
  final JsDialogChromeClient owner;
  
  ConfirmKeyListener(JsDialogChromeClient o) {
    this.owner = o;
  }
  
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return true;
  }
};
