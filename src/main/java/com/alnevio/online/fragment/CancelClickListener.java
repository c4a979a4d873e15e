package com.alnevio.online.fragment;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelClickListener implements DialogInterface.OnClickListener {
  final JsDialogChromeClient owner;
  final JsResult result;
  
  CancelClickListener(JsDialogChromeClient o, JsResult r) {
    this.owner = o;
    this.result = r;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    result.cancel();
  }
};
