package com.alnevio.online.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alnevio.online.util.LocalizedStrings;

/**
 * Replaces a WebView's JavaScript alert and confirm popups with native dialogs titled with the
 * localized tip text, and shows page load progress in the fragment's progress bar. The alert
 * dialog cannot be cancelled and swallows keys. Confirm wires its buttons and cancellation to the
 * result through the listener classes. Beforeunload keeps the default behaviour.
 */
class JsDialogChromeClient extends WebChromeClient {
  final WebViewFragment fragment;
  
  JsDialogChromeClient(WebViewFragment f) {
    super();
    this.fragment = f;
  }
  
  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
    b.setTitle(LocalizedStrings.getString("tip"))
     .setMessage(message)
     .setPositiveButton(LocalizedStrings.getString("confirm"), null);
    b.setOnKeyListener(new AlertKeyListener(this));
    b.setCancelable(false);
    b.create().show();
    // The result is confirmed at once rather than on the button press, so the page's script
    // resumes while the dialog is still showing.
    result.confirm();
    return true;
  }
  
  @Override
  public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
    return super.onJsBeforeUnload(view, url, message, result);
  }
  
  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
    AlertDialog.Builder b2 = new AlertDialog.Builder(view.getContext());
    // The positive button carries the cancel action, and the neutral button confirms.
    b2.setTitle(LocalizedStrings.getString("tip"))
      .setMessage(message)
      .setPositiveButton(LocalizedStrings.getString("cancel"), 
          new CancelClickListener(this, result))
      .setNeutralButton(LocalizedStrings.getString("confirm"), 
          new ConfirmClickListener(this, result));
    
    b2.setOnCancelListener(new CancelListener(this, result));
    
    b2.setOnKeyListener(new ConfirmKeyListener(this));
    
    b2.create().show();
    return true;
  }
  
  public void onProgressChanged(WebView view, int progress) {
    super.onProgressChanged(view, progress);
    if (progress == 100) {
      fragment.progressBar.setVisibility(View.GONE);
    } else {
      fragment.progressBar.setVisibility(View.VISIBLE);
    } // end of else
    fragment.progressBar.setProgress(progress);
  }
  
};
