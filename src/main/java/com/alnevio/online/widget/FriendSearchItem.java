/*
 * Builds one row of a friend search list: an avatar frame on the left, a middle column holding a
 * name, an icon-and-badge strip and a summary line, and on the right an add-friend button, a small
 * status label at the top and a hidden 30dp extra image at the bottom. The constructor builds and
 * places everything once, and callers reach each piece through getters to fill in content and hook
 * up the button. The whole row gets a state-driven background that turns light grey while pressed,
 * selected or checked. Children are placed by RelativeLayout rules that refer to each other's
 * numeric ids.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;

public class FriendSearchItem extends RelativeLayout {
	private ImageView headImage;
	private LinearLayout infoLayout;
	private Button addFriendButton;
	private TextView nameText;
	private ImageView iconImage;
	private TextView badgeText;
	private ImageView extraImage;
	private TextView statusText;
	private TextView subText;

	public FriendSearchItem(Context context) {
		super(context);

		// StateListDrawable uses the first entry whose states all match, so the grey entries must
		// come before the enabled one; otherwise an enabled row that is pressed would match the
		// white entry first.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed },
				new ColorDrawable(Color.argb(255, 240, 240, 240)));
		drawable.addState(new int[] { android.R.attr.state_selected },
				new ColorDrawable(Color.argb(255, 240, 240, 240)));
		drawable.addState(new int[] { android.R.attr.state_checked },
				new ColorDrawable(Color.argb(255, 240, 240, 240)));
		drawable.addState(new int[] { android.R.attr.state_enabled },
				new ColorDrawable(Color.WHITE));
		setBackgroundDrawable(drawable);

		// Declared outside the block because later blocks place views against this frame and reuse
		// the 5dp margin.
		FrameLayout headImageLayout;
		int margin;
		{
			headImageLayout = new FrameLayout(context);
			headImageLayout.setBackgroundDrawable(ImageLoader.getInstance()
					.getDrawable(context, "head_cover.9.png"));
			headImageLayout.setId(1);

			ImageView headtop = new ImageView(context);
			headtop.setBackgroundDrawable(ImageLoader.getInstance()
					.getDrawable(context, "head_top.9.png"));
			headImage = new ImageView(context);
			headImage.setId(1);
			// The image is added before the overlay, so the avatar is drawn underneath head_top.
			headImageLayout.addView(headImage, new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			headImageLayout.addView(headtop, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);

			int size = DensityUtil.dpToPx(context, 60);
			LayoutParams lp = new LayoutParams(size, size);
			lp.addRule(ALIGN_PARENT_LEFT);

			// 5dp, used on all four sides of the avatar and again as the right margin of the
			// button and of the extra image.
			margin = DensityUtil.dpToPx(context, 5);
			lp.setMargins(margin, margin, margin, margin);

			headImageLayout.setLayoutParams(lp);
			addView(headImageLayout);

		}

		{
			addFriendButton = new Button(context);
			// With zero padding and no text, the button's wrap size comes from its background
			// images.
			addFriendButton.setPadding(0, 0, 0, 0);
			addFriendButton.setBackgroundDrawable(ImageLoader.getInstance()
					.createStateDrawable(context,
							"btn_addfriend_default.png",
							"btn_addfriend_pressed.png"));
			addFriendButton.setId(1234);
			LayoutParams addButtonLP = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			addButtonLP.setMargins(0, 0, margin, 0);
			addButtonLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			addButtonLP.addRule(CENTER_VERTICAL);
			addView(addFriendButton, addButtonLP);
		}

		{
			// Created here, before the middle column, so that its id 1233 exists for the column's
			// LEFT_OF rule; it is added to the row later.
			statusText = new TextView(context);
			statusText.setId(1233);
			statusText.setSingleLine();
			statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			statusText.setTextColor(Color.GRAY);

			RelativeLayout layout = new RelativeLayout(context);
			layout.setId(456);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// Aligned to both the top and the bottom of the avatar frame, the column takes exactly
			// the avatar's height and spans from the avatar's right edge to the status label.
			lp.addRule(ALIGN_TOP, headImageLayout.getId());
			lp.addRule(ALIGN_BOTTOM, headImageLayout.getId());
			lp.addRule(RIGHT_OF, headImageLayout.getId());
			lp.addRule(LEFT_OF, statusText.getId());
			{
				nameText = new TextView(context);
				nameText.setId(2);
				nameText.setTextColor(Color.BLACK);
				nameText.setSingleLine(true);
				nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				nameText.setEllipsize(TextUtils.TruncateAt.END);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				int left = DensityUtil.dpToPx(context, 5);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.RIGHT_OF, headImageLayout.getId());
				params.addRule(RelativeLayout.LEFT_OF, statusText.getId());
				// Leaves a 5dp gap to the right of the name.
				params.rightMargin = left;
				layout.addView(nameText, params);
			}

			{
				subText = new TextView(context);
				subText.setTextColor(Color.GRAY);
				subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				subText.setSingleLine(true);
				subText.setEllipsize(TextUtils.TruncateAt.END);
				subText.setId(122);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				RelativeLayout infoContainer = new RelativeLayout(context);
				infoContainer.setId(789);
				RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// With both BELOW and ABOVE set, the container fills the vertical space left
				// between the name and the summary.
				containerParams.addRule(BELOW, nameText.getId());
				containerParams.addRule(ABOVE, subText.getId());
				infoLayout = new LinearLayout(context);
				infoLayout.setOrientation(LinearLayout.HORIZONTAL);
				infoLayout.setId(3);
				infoLayout.setClickable(false);
				infoLayout.setGravity(Gravity.CENTER);
				// LayoutParams here is RelativeLayout's, since this row extends RelativeLayout,
				// and infoContainer is a RelativeLayout, so CENTER_VERTICAL centres the strip
				// inside the container.
				LayoutParams layoutParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				int leftMargin = DensityUtil.dpToPx(context, 5);
				layoutParams.addRule(CENTER_VERTICAL);

				iconImage = new ImageView(context);
				LinearLayout.LayoutParams iconlayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				{
					badgeText = new TextView(context);
					badgeText.setSingleLine();
					badgeText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					badgeText.setTextColor(Color.WHITE);
					badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
					LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// A raw 1 pixel gap, not scaled by density.
					badgeParams.leftMargin = 1;
					// The icon comes first and the badge text after it, from left to right in the
					// horizontal strip.
					infoLayout.addView(iconImage, iconlayoutParams);
					infoLayout.addView(badgeText, badgeParams);
				}

				infoContainer.addView(infoLayout, layoutParams);

				layout.addView(infoContainer, containerParams);

				params.rightMargin = DensityUtil.dpToPx(context, 5);
				// Pins the summary to the column's bottom, which the column aligns with the
				// avatar's bottom.
				params.addRule(ALIGN_PARENT_BOTTOM);

				layout.addView(subText, params);

			}

			addView(layout, lp);
		}

		{
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Sits 5dp from the top and 8dp from the right edge of the row.
			lp.setMargins(0, DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 8), 0);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			addView(statusText, lp);
		}
		{
			extraImage = new ImageView(context);
			// Hidden and takes no space until a caller shows it through getExtraImage.
			extraImage.setVisibility(GONE);
			int size = DensityUtil.dpToPx(context, 30);
			LayoutParams lp = new LayoutParams(size, size);
			lp.addRule(ALIGN_PARENT_RIGHT);
			lp.addRule(ALIGN_PARENT_BOTTOM);
			lp.setMargins(0, 0, margin, 0);
			addView(extraImage, lp);
		}
		// AbsListView params suit a list or grid adapter that returns this view, since the list
		// reads the child's size from them.
		setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT));
		// Adds 5dp below everything, on top of the avatar frame's own 5dp bottom margin.
		setPadding(0, 0, 0, DensityUtil.dpToPx(context, 5));
	}

	public Button getAddFriendButton() {
		return addFriendButton;
	}

	public ImageView getHeadImage() {
		return headImage;
	}

	public LinearLayout getInfoLayout() {
		return infoLayout;
	}

	public TextView getNameText() {
		return nameText;
	}

	public ImageView getIconImage() {
		return iconImage;
	}

	public TextView getBadgeText() {
		return badgeText;
	}

	public ImageView getExtraImage() {
		return extraImage;
	}

	public TextView getStatusText() {
		return statusText;
	}

	public TextView getSubText() {
		return subText;
	}

}
