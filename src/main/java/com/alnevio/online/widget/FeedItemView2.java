/*
 * Builds a feed row in code: a 60dp square avatar frame on the left, a bold one-line name and a
 * gray time text beside it, a like icon after the time, and a like count pinned to the right edge.
 * Children are placed by RelativeLayout rules that refer to one another by the integer ids set
 * here. The getters hand the child views to callers, who fill in the content.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;

public class FeedItemView2 extends RelativeLayout{
	private ImageView avatar;
	private TextView nameView;
	private ImageView likeIcon;
	private TextView likeCount;
	private TextView timeView;
	private Context context;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public FeedItemView2(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {

		FrameLayout lp_fl = new FrameLayout(context);
		// The frame and the avatar inside it both get id 1. RelativeLayout resolves rules only
		// among its direct children, so every rule below that uses avatar.getId() anchors to this
		// frame.
		lp_fl.setId(1);

		ImageView buddyLayer = new ImageView(context);
		avatar = new ImageView(context);
		avatar.setId(1);
		

		FrameLayout.LayoutParams lprg_avatar = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lprg_avatar.gravity = Gravity.CENTER;
		lp_fl.addView(avatar, lprg_avatar);

		// Added after the avatar, this image view is drawn on top of it and fills the same frame.
		lp_fl.addView(buddyLayer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		final int headSize = DensityUtil.dpToPx(context, 60);
		LayoutParams lp = new LayoutParams(headSize, headSize);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(CENTER_VERTICAL);
		final int margin = DensityUtil.dpToPx(context, 5);
		lp.setMargins(margin, margin, margin, margin);
		lp_fl.setLayoutParams(lp);
		this.addView(lp_fl);

		nameView = new TextView(context);
		nameView.setTextColor(Color.BLACK);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		nameView.setTypeface(null, Typeface.BOLD);
		nameView.setMaxLines(1);
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setId(2);

		timeView = new TextView(context);
		timeView.setId(4);
		timeView.setTextColor(Color.GRAY);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		timeView.setSingleLine(true);
		timeView.setEllipsize(TextUtils.TruncateAt.END);

		likeIcon = new ImageView(context);
		likeIcon.setId(6);
		likeIcon.setImageDrawable(imageLoader.getDrawable(context, "zan_pressed.png"));

		likeCount = new TextView(context);
		likeCount.setId(5);
		likeCount.setTextColor(Color.GRAY);
		likeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);

		LayoutParams lpName = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpName.addRule(RelativeLayout.ALIGN_TOP, avatar.getId());
		lpName.addRule(RIGHT_OF, avatar.getId());
		// This keeps the name from running under the like count; with one line and END ellipsis, a
		// long name is cut with an ellipsis before the count.
		lpName.addRule(LEFT_OF, likeCount.getId());
		LayoutParams lpTime = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpTime.addRule(RelativeLayout.ALIGN_BOTTOM, avatar.getId());
		lpTime.addRule(RIGHT_OF, avatar.getId());

		LayoutParams lpLike = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpLike.addRule(RelativeLayout.ALIGN_BOTTOM, avatar.getId());
		// The like icon follows the time text, so its horizontal position moves with the width of
		// the time string.
		lpLike.addRule(RIGHT_OF, timeView.getId());

		LayoutParams lpLikeCount = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpLikeCount.addRule(RelativeLayout.ALIGN_TOP, avatar.getId());
		lpLikeCount.addRule(ALIGN_PARENT_RIGHT);
		// This mirrors the avatar's 5dp side margin on the right edge.
		lpLikeCount.rightMargin = margin;

		this.addView(nameView, lpName);
		this.addView(timeView, lpTime);
		this.addView(likeIcon, lpLike);
		this.addView(likeCount, lpLikeCount);

		// Bottom padding of the same 5dp as the avatar margin adds space under each row.
		this.setPadding(0, 0, 0, margin);
	}

	public ImageView getAvatar() {
		return avatar;
	}

	public TextView getNameView() {
		return nameView;
	}

	public ImageView getLikeIcon() {
		return likeIcon;
	}

	public TextView getTimeView() {
		return timeView;
	}

	public TextView getLikeCount() {
		return likeCount;
	}

}
