/*
 * Holds the views of one friend-list row, found once, so rebinding its head image, name, age, sex
 * icon, sign and check circle skips lookups.
 */
package com.alnevio.online.widget.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the child views of a ContactItemView row of the friend list.
 */
class UserViewHolder2 {
	ImageView headImage;
	TextView nameText;
	LinearLayout layout;
	TextView ageText;
	ImageView sexIcon;
	TextView signText;
	ImageView checkCircle;
	final UserListAdapter adapter;

	UserViewHolder2(UserListAdapter adapter) {
		this.adapter = adapter;
	}
}
