package com.alnevio.online.fragment;

import android.content.DialogInterface;

import com.alnevio.online.domain.Message2;

/**
 * Dialog button handler that resends the single chat message given at construction through the
 * fragment, whichever button was pressed.
 */
class ResendClickListener implements DialogInterface.OnClickListener {
  final ChatFragment fragment;
  final Message2 message;
  
  ResendClickListener(ChatFragment f, Message2 message2) {
    this.fragment = f;
    this.message = message2;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.resendMessage(message);
  }
  
};
