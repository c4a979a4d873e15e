/*
 * Builds one feed row in code: a 60dp avatar frame at the left, a bold single-line name at its
 * top, a grey summary line followed by a quote mark and a like icon along its bottom, and a small
 * grey time at the top right. The constructor creates and places every child once. The getters
 * hand the text and image views to whatever fills the row, so content is set from outside after
 * construction. Children are placed by RelativeLayout rules that point at each other's numeric
 * ids.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;

public class FeedItemView extends RelativeLayout {
	private ImageView headImage;
	private TextView nameText;
	private ImageView likeIcon;
	private TextView subText;
	private TextView quoteText;
	private TextView timeText;

	public FeedItemView(Context context) {
		super(context);
		ImageLoader drawables = ImageLoader.getInstance();
		FrameLayout headImageLayout = new FrameLayout(context);
		{
			// The frame carries the cover nine-patch as its background while head_top is stacked
			// above the avatar image, so the image sits between the two layers.
			headImageLayout.setBackgroundDrawable(drawables.getDrawable(context,
					"head_cover.9.png"));
			headImageLayout.setId(1);
			ImageView headtop = new ImageView(context);
			headtop.setBackgroundDrawable(drawables.getDrawable(context,
					"head_top.9.png"));
			headImage = new ImageView(context);
			headImage.setId(1);
			// Added before headtop, and FrameLayout draws later children on top, so the avatar is
			// drawn underneath the overlay.
			headImageLayout.addView(headImage, new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			headImageLayout.addView(headtop, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			// A 60dp square at the left with 5dp margins on the left, top and right but none
			// below; the row's bottom padding supplies that gap.
			int size = DensityUtil.dpToPx(context, 60);
			LayoutParams lp = new LayoutParams(size, size);
			lp.addRule(ALIGN_PARENT_LEFT);
			int margin = DensityUtil.dpToPx(context, 5);
			lp.setMargins(margin, margin, margin, 0);
			headImageLayout.setLayoutParams(lp);
			addView(headImageLayout);

		}
		{
			nameText = new TextView(context);
			nameText.setTextColor(Color.BLACK);
			nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			nameText.setTypeface(null, Typeface.BOLD);
			nameText.setMaxLines(1);
			nameText.setEllipsize(TextUtils.TruncateAt.END);
			nameText.setId(2);

			subText = new TextView(context);
			subText.setId(4);
			subText.setTextColor(Color.GRAY);
			subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			subText.setMaxLines(1);
			// Caps the width at about 14 ems so the quote mark and like icon placed after it stay
			// in view; longer text is cut with an ellipsis.
			subText.setMaxEms(14);
			subText.setEllipsize(TextUtils.TruncateAt.END);

			quoteText = new TextView(context);
			quoteText.setId(7);
			quoteText.setTextColor(Color.GRAY);
			quoteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			quoteText.setText("\"");

			likeIcon = new ImageView(context);
			likeIcon.setId(6);
			likeIcon.setImageDrawable(drawables.getDrawable(context,
					"zan_pressed.png"));

			timeText = new TextView(context);
			timeText.setId(5);
			timeText.setTextColor(Color.GRAY);
			timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

			int size = DensityUtil.dpToPx(context, 50);
			LayoutParams iconLayoutParams = new LayoutParams(size, size);
			iconLayoutParams.addRule(ALIGN_PARENT_LEFT);
			iconLayoutParams.addRule(ALIGN_PARENT_TOP);
			int margin = DensityUtil.dpToPx(context, 5);
			iconLayoutParams.setMargins(margin, margin, margin, margin);

			RelativeLayout.LayoutParams namelp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The name starts right of the avatar frame and stops left of the time; timeText's id
			// is already set above, so this rule can refer to it before timeText is added.
			namelp.addRule(ALIGN_TOP, headImageLayout.getId());
			namelp.addRule(RIGHT_OF, headImageLayout.getId());
			namelp.addRule(LEFT_OF, timeText.getId());

			RelativeLayout.LayoutParams subTextlp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// headImage shares id 1 with its frame but is not a direct child of this row, so rules
			// keyed on its id resolve against the frame.
			subTextlp.addRule(ALIGN_BOTTOM, headImage.getId());
			subTextlp.addRule(RIGHT_OF, headImage.getId());

			RelativeLayout.LayoutParams quoteTextlp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			quoteTextlp.addRule(ALIGN_BOTTOM, headImage.getId());
			// The quote mark follows the summary text and the like icon follows the quote, forming
			// a chain along the avatar's bottom edge.
			quoteTextlp.addRule(RIGHT_OF, subText.getId());

			RelativeLayout.LayoutParams likelp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			likelp.addRule(ALIGN_BOTTOM, headImageLayout.getId());
			likelp.addRule(RIGHT_OF, quoteText.getId());

			RelativeLayout.LayoutParams timelp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Reuses the 5dp margin from this block to keep the time off the right edge.
			timelp.rightMargin = margin;
			timelp.addRule(ALIGN_TOP, headImageLayout.getId());
			timelp.addRule(ALIGN_PARENT_RIGHT);

			addView(nameText, namelp);
			addView(subText, subTextlp);
			addView(quoteText, quoteTextlp);
			addView(likeIcon, likelp);
			addView(timeText, timelp);

			// The bottom padding gives the gap below the avatar that its zero bottom margin leaves
			// out.
			setPadding(0, 0, 0, margin);

		}
	}

	public ImageView getHeadImage() {
		return headImage;
	}

	public TextView getNameText() {
		return nameText;
	}

	public ImageView getLikeIcon() {
		return likeIcon;
	}

	public TextView getSubText() {
		return subText;
	}

	public TextView getQuoteText() {
		return quoteText;
	}

	public TextView getTimeText() {
		return timeText;
	}
}
