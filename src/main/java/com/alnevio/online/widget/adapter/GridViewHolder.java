/*
 * Holds one grid cell's icon and label views for reuse through the view tag.
 */
package com.alnevio.online.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GridViewHolder {
	public ImageView iconView;
	public TextView labelView;
}
