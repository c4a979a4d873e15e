/*
 * Caches the head image, hidden top image, name, group flag and unread badge views of one group
 * cell; they are filled once when GroupListAdapter creates the cell.
 */
package com.alnevio.online.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    ImageView headView;
    ImageView hiddenView;
    TextView nameView;
    ImageView flagView;
    TextView unreadView;
    final GroupListAdapter adapter;

    GroupViewHolder(GroupListAdapter grouplistadapter)
    {
        adapter = grouplistadapter;
    }
}
