/*
 * Checks, in order, whether the trimmed text is blank, whether the config's sensitive words match
 * it, and whether an earlier FeedbackTask thread is still alive; each failed check returns before
 * any dialog is created.
 */
package com.alnevio.online.fragment;

import android.app.ProgressDialog;
import android.view.View;

import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.StringUtils;

/**
 * Commit button of the feedback screen: a blank text or one with a sensitive word is refused;
 * otherwise FeedbackTask posts it while a progress dialog shows. One post runs at a time.
 */
class FeedbackCommitListener implements View.OnClickListener {
  final FeedBackFragment fragment;

  FeedbackCommitListener(FeedBackFragment f) {
    this.fragment = f;
  }

  @Override
  public void onClick(View v) {
    String content = fragment.feedbackEdit.getText().toString().trim();
    if (StringUtils.isBlank(content)) {
      fragment.showToast(LocalizedStrings.getString("feededitinfo"));
      return;
    }
    if (fragment.config.containsSensitiveWord(content)) {
      fragment.showToast(LocalizedStrings.getString("sensitive_warn_tip"));
      return;
    }
    // A live thread means a post is still in flight, so a repeated tap is ignored without a toast.
    if (fragment.feedbackTask != null && fragment.feedbackTask.isAlive()) {
      return;
    }
    // A new dialog that cannot be cancelled is created for each post and kept on the fragment, so
    // FeedbackTask can dismiss it when the answer comes.
    fragment.progressDialog = new ProgressDialog(fragment.activity);
    fragment.progressDialog.setCancelable(false);
    fragment.progressDialog.setMessage(LocalizedStrings.getString("running_tip"));
    fragment.progressDialog.show();
    // The trimmed text is what gets sent.
    fragment.feedbackTask = new FeedbackTask(fragment, content);
    fragment.feedbackTask.start();
  }
}
