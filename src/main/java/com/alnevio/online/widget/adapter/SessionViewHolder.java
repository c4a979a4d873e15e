/*
 * Holds the views of one conversation row, found once. The row's icon, name, summary, time, unread
 * badge, group marks and remove button can then be rebound on recycle without lookups.
 */
package com.alnevio.online.widget.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevio.online.widget.ClippedImageView;

/**
 * Caches the children of a conversation row (a GroupHeadItemView).
 */
class SessionViewHolder {
	ImageView icon;
	TextView summaryText;
	TextView timeText;
	TextView unreadBadge;
	TextView nameText;
	ImageView groupIcon;
	ImageView headTop;
	FrameLayout headContainer;
	ClippedImageView removeButton;
	final SessionListAdapter adapter;

	SessionViewHolder(SessionListAdapter adapter) {
		this.adapter = adapter;
	}
}
