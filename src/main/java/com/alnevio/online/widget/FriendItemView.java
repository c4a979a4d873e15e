/*
 * Builds a friend list row in code: a 50dp head image framed by two nine-patch layers, a bold
 * one-line name beside it, a horizontal row of badge icon and text under the name, and a check box
 * laid over the lower-left corner of the head. initViews runs from the constructor and wires the
 * children with RelativeLayout rules that refer to the ids set on them. The getters hand those
 * children to callers, who fill in images, text and checked state.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;

/**
 * List item with head image, name, badge row and a selection check box.
 */
public class FriendItemView extends RelativeLayout{

	private ImageView headImage;
	private TextView nameView;
	private CheckBox checkBox;
	private ImageView badgeIcon;
	private TextView badgeText;
	private LinearLayout infoRow;
	private Context context;

	public CheckBox getCheckBox() {
		return checkBox;
	}

	public ImageView getHeadImage() {
		return headImage;
	}

	public LinearLayout getInfoRow() {
		return infoRow;
	}

	public TextView getNameView() {
		return nameView;
	}

	public FriendItemView(Context context) {
		super(context);
		// The row itself takes focus; the check box is made non-focusable further down so that the
		// row, not the box, holds focus.
		this.setFocusable(true);
		this.context = context;
		initViews();
	}

	/**
	 * This method is public, but each call adds a fresh set of children, so calling it again after
	 * construction would duplicate them.
	 */
	public void initViews() {
		FrameLayout imageFrame = new FrameLayout(context);
		imageFrame.setBackgroundDrawable(ImageLoader.getInstance().getDrawable(context, "head_cover.9.png"));
		imageFrame.setId(1);
		ImageView imageMask = new ImageView(context);
		imageMask.setBackgroundDrawable(ImageLoader.getInstance().getDrawable(context, "head_top.9.png"));

		headImage = new ImageView(context);
		FrameLayout.LayoutParams imageLayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imageFrame.addView(headImage, imageLayout);

		// Added after headImage, the head_top mask is drawn over the photo, while head_cover sits
		// behind both as the frame's background.
		imageFrame.addView(imageMask, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		int headSize = DensityUtil.dpToPx(context, 50);
		LayoutParams lpHead = new LayoutParams(headSize, headSize);
		lpHead.addRule(ALIGN_PARENT_LEFT);
		lpHead.setMargins(DensityUtil.dpToPx(context, 5), 0, 0, 0);
		imageFrame.setLayoutParams(lpHead);

		this.addView(imageFrame);

		nameView = new TextView(context);
		nameView.setId(2);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		nameView.setSingleLine(true);
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.getPaint().setFakeBoldText(true);
		nameView.setTextColor(Color.BLACK);
		LayoutParams nameLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameLayout.addRule(RelativeLayout.RIGHT_OF, imageFrame.getId());
		nameLayout.addRule(RelativeLayout.ALIGN_TOP, imageFrame.getId());
		nameLayout.setMargins(DensityUtil.dpToPx(context, 5), 0, 0, 0);

		this.addView(nameView, nameLayout);
		infoRow = new LinearLayout(context);
		infoRow.setOrientation(LinearLayout.HORIZONTAL);
		infoRow.setId(53);
		infoRow.setGravity(Gravity.CENTER);
		LayoutParams rowLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int right = DensityUtil.dpToPx(context, 5);
		rowLayout.setMargins(right, right, 0, 0);
		rowLayout.addRule(RIGHT_OF, imageFrame.getId());
		// getNameView() returns the nameView created above, so this rule resolves to id 2 and
		// places the row under the name.
		rowLayout.addRule(RelativeLayout.BELOW, getNameView().getId());

		badgeIcon = new ImageView(context);
		LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		badgeText = new TextView(context);
		badgeText.setSingleLine();
		badgeText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		badgeText.setTextColor(Color.WHITE);
		badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
		LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// This margin is in raw pixels, unlike the dp margins elsewhere, so the icon-text gap is
		// one pixel on every screen.
		textLayout.leftMargin = 1;

		infoRow.addView(badgeIcon, iconLayout);
		infoRow.addView(badgeText, textLayout);

		this.addView(infoRow, rowLayout);

		checkBox = new CheckBox(context);
		checkBox.setFocusable(false);
		// A StateListDrawable uses the first added state set the view matches. A checked box
		// therefore shows the pressed image, and any other checkable or enabled box shows the
		// default one.
		StateListDrawable listDrawable = new StateListDrawable();
		listDrawable.addState(new int[] { android.R.attr.state_checked },
				ImageLoader.getInstance().getDrawable(context, "friendrecommen_check_pressed.png"));
		listDrawable.addState(new int[] { android.R.attr.state_checkable },
				ImageLoader.getInstance().getDrawable(context, "friendrecommen_check_default.png"));
		listDrawable.addState(new int[] { android.R.attr.state_enabled},
				ImageLoader.getInstance().getDrawable(context, "friendrecommen_check_default.png"));
		checkBox.setButtonDrawable(listDrawable);
		LayoutParams checkBoxParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Negative margins pull the box 5dp left of and 20dp up from its BELOW/ALIGN_LEFT
		// position, so it overlaps the lower-left corner of the head frame.
		checkBoxParams.setMargins(DensityUtil.dpToPx(context, -5), DensityUtil.dpToPx(context, -20), 0, 0);
		checkBoxParams.addRule(RelativeLayout.BELOW, imageFrame.getId());
		checkBoxParams.addRule(RelativeLayout.ALIGN_LEFT, imageFrame.getId());
		this.addView(checkBox, checkBoxParams);
	}

	public ImageView getBadgeIcon() {
		return badgeIcon;
	}

	public TextView getBadgeText() {
		return badgeText;
	}
}
