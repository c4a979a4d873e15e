/*
 * Caches the views of one chat row so getView can rebind a recycled row without looking them up
 * again. It keeps paired friend and self views, a hint view, and the message bound last, which the
 * voice listeners read to check playback state.
 */
package com.alnevio.online.widget.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnevio.online.domain.Message2;
import com.alnevio.online.widget.GifImageView;
import com.alnevio.online.widget.SpanFlowTextView;

class ChatViewHolder {
    ImageView unreadDotFriend;
    LinearLayout friendLayout;
    ProgressBar progressBar;
    TextView hintView;
    Message2 message;
    final ChatMessageAdapter adapter;
    SpanFlowTextView friendTextView;
    GifImageView friendAvatar;
    ImageView unreadDotSelf;
    LinearLayout selfLayout;
    TextView friendNameText;
    SpanFlowTextView selfTextView;
    GifImageView selfAvatar;
    LinearLayout friendBubble;
    TextView selfNameText;
    GifImageView friendImage;
    LinearLayout selfBubble;
    TextView friendContentText;
    GifImageView selfImage;
    TextView selfContentText;

    ChatViewHolder(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
