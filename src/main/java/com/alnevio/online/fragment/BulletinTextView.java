package com.alnevio.online.fragment;

import android.content.Context;
import android.widget.TextView;

/**
 * TextView for the chat bulletin that mirrors its single-line state into the fragment's
 * bulletinExpanded flag. The no-argument setSingleLine sets the flag true, and the boolean form
 * copies its argument.
 */
class BulletinTextView extends TextView {
  final ChatFragment fragment;
  
  BulletinTextView(ChatFragment f, Context context) {
    super(context);
    this.fragment = f;
  }
  
  @Override
  public void setSingleLine() {
    super.setSingleLine();
    fragment.bulletinExpanded = true;
  }

  @Override
  public void setSingleLine(boolean singleLine) {
    super.setSingleLine(singleLine);
    fragment.bulletinExpanded = singleLine;
  }
};
