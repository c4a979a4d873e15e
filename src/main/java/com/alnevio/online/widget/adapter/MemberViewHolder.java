/*
 * Holds the views of one member grid cell, found once, so a recycled cell can be rebound without
 * looking them up again.
 */
package com.alnevio.online.widget.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the child views of an ImageCaptionView cell of the member grid.
 */
class MemberViewHolder {
	RelativeLayout captionLayout;
	ImageView mainImage;
	TextView captionView;
	ImageView checkBadge;
	ImageView thumbnail;
	final MemberGridAdapter adapter;

	MemberViewHolder(MemberGridAdapter adapter) {
		this.adapter = adapter;
	}
}
