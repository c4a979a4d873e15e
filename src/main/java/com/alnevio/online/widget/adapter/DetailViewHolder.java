/*
 * Caches the two text views of one detail row so that rebinding skips looking them up again.
 */
package com.alnevio.online.widget.adapter;

import android.widget.TextView;

class DetailViewHolder {
    TextView titleView;
    TextView subtitleView;
    final DetailItemAdapter adapter;

    DetailViewHolder(DetailItemAdapter detailitemadapter)
    {
        adapter = detailitemadapter;
    }
}
