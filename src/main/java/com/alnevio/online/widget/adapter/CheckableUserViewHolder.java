/*
 * Holds the views of one checkable user row, found once, so a recycled row can be rebound without
 * looking them up again. adapter links the holder back to its CheckableUserAdapter.
 */
package com.alnevio.online.widget.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the child views of a FriendItemView row.
 */
class CheckableUserViewHolder {
	ImageView avatarImage;
	TextView nameText;
	LinearLayout backgroundView;
	TextView ageText;
	ImageView sexIcon;
	CheckBox checkBox;
	final CheckableUserAdapter adapter;

	CheckableUserViewHolder(CheckableUserAdapter adapter) {
		this.adapter = adapter;
	}
}
