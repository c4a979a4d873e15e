/*
 * On any touch of the view it is attached to, it stores the layout's message input in the static
 * ChatBottomLayout.sharedInput and calls setMode(3). Returning false leaves the event to the
 * view's own handling.
 */
package com.alnevio.online.widget;

import android.view.MotionEvent;
import android.view.View;

class ChatBottomTouchListener implements View.OnTouchListener {
    final ChatBottomLayout layout;

    ChatBottomTouchListener(ChatBottomLayout layout) {
        this.layout = layout;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ChatBottomLayout.sharedInput = layout.messageInput;
        layout.setMode(3);
        return false;
    }
}
