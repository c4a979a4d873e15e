/*
 * Gives the new-message tip a pressed look. On touch down its background becomes the pressed
 * image, and on touch up it returns to the normal one, each followed by a layout request so the
 * change shows.
 */
package com.alnevio.online.fragment;

import android.view.MotionEvent;
import android.view.View;

class ChatNoticeTouchListener implements View.OnTouchListener {
  final ChatFragment fragment;
  
  ChatNoticeTouchListener(ChatFragment f) {
    this.fragment = f;
  }
  
  @SuppressWarnings("deprecation")
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN: {
        fragment.newMessageTip.setBackgroundDrawable(fragment.resourceManager.getDrawable(
            fragment.activity, "chat_notice_pressed.png"));
        fragment.newMessageTip.requestLayout();
        
      }
      break;
    case MotionEvent.ACTION_UP: {
        fragment.newMessageTip.setBackgroundDrawable(fragment.resourceManager.getDrawable(
            fragment.activity, "chat_notice_normal.png"));
        fragment.newMessageTip.requestLayout();
      }
      break;  
    default:
      break;
    } 
    // Returning false leaves the event unconsumed, so the view's own click handling still runs.
    return false;
  }
};
