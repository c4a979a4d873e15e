package com.alnevio.online.fragment;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Cancel button of a JS dialog, which cancels its result, or of a list's delete or exit dialog,
 * which changes no state.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
  final JsDialogChromeClient owner;
  final JsResult result;
  final BaseFragment fragment;
  
  CancelClickListener(JsDialogChromeClient o, JsResult r) {
    this.owner = o;
    this.result = r;
    this.fragment = null;
  }
  
  CancelClickListener(final BaseFragment fragment) {
    this.owner = null;
    this.result = null;
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (result != null) {
      result.cancel();
    }
  }
};
