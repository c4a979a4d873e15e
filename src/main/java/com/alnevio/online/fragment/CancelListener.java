package com.alnevio.online.fragment;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Cancels the pending JS confirm result when its dialog is cancelled rather than answered, so the
 * page's confirm() gets false.
 */
class CancelListener implements DialogInterface.OnCancelListener {
  final JsDialogChromeClient owner;
  final JsResult result;
  
  CancelListener(JsDialogChromeClient o, JsResult r) {
    this.owner = o;
    this.result = r;
  }
  
  @Override
  public void onCancel(DialogInterface dialog) {
    result.cancel();
  }
};
