package com.alnevio.online.fragment;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Confirm button of the JS confirm dialog; it confirms the pending result, so the page's confirm()
 * call returns true.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
  final JsDialogChromeClient owner;
  final JsResult result;
  
  ConfirmClickListener(JsDialogChromeClient o, JsResult r) {
    this.owner = o;
    this.result = r;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    result.confirm();
  }
};
