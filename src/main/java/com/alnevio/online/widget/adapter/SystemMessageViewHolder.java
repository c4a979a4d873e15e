/*
 * Caches the views of one FeedItemView2 row so SystemMessageAdapter can rebind a recycled row
 * without looking them up.
 */
package com.alnevio.online.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SystemMessageViewHolder {
    TextView titleText;
    TextView summaryText;
    ImageView headImage;
    ImageView badgeIcon;
    TextView timeText;

    final SystemMessageAdapter adapter;

    SystemMessageViewHolder(SystemMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
