/*
 * Keeps one row's icon and label views so that recycled TitleBar rows are rebound without lookups.
 */
package com.alnevio.online.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IconTextViewHolder {
    public ImageView iconView;

    TextView labelView;
    final IconTextAdapter adapter;

    IconTextViewHolder(IconTextAdapter icontextadapter)
    {
        adapter = icontextadapter;
    }
}
