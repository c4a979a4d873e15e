/*
 * Caches the views of one GroupHeadItemView row so ContactListAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.alnevio.online.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {
    TextView countText;
    TextView subtitleText;
    TextView nameText;
    ImageView headImage;
    final ContactListAdapter adapter;
    ImageView groupIcon;

    ContactViewHolder(ContactListAdapter adapter) {
        this.adapter = adapter;
    }
}
