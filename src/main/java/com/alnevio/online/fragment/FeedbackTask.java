/*
 * Runs the blocking ServerApi.feedback call off the UI thread, then posts the handling of its
 * result to the fragment, where the progress dialog is dismissed first.
 */
package com.alnevio.online.fragment;

import com.alnevio.online.domain.ApiResult;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.ServerApi;

/**
 * Posts one feedback text to the web API. Once stored, the draft is cleared and the screen
 * closes; a failure keeps the text and says so.
 */
class FeedbackTask extends Thread {
  final FeedBackFragment fragment;
  final String content;

  FeedbackTask(FeedBackFragment f, String content) {
    this.fragment = f;
    this.content = content;
  }

  @Override
  public void run() {
    final ApiResult result = ServerApi.feedback(content);
    fragment.post(new Runnable() {
      public void run() {
        fragment.progressDialog.dismiss();
        // Only code 1 counts as stored; any other code shows the generic data error and keeps the
        // text for another try.
        if (result.getCode() == 1) {
          fragment.feedbackEdit.setText("");
          fragment.activity.finish();
        } else {
          fragment.showToast(LocalizedStrings.getString("get_data_err"));
        }
      }
    });
  }
}
