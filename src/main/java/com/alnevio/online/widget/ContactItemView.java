/*
 * Builds one contact list row in code: a square avatar on the left, a middle column with the
 * nickname, a badge row and the last-message line, and an arrow image on the right. The
 * constructor creates and arranges every child view once. The getters hand out those same views so
 * a caller, such as a list adapter, can fill in text, images and badge state for each contact. No
 * contact data is bound here; only a loading placeholder avatar and the arrow image are set.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.config.AppConfig;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;

/*******************************************************************************
 * 
 * 联系人列表项:头像、昵称、红点、最后一条消息和箭头
 * 
 ******************************************************************************/
public class ContactItemView extends LinearLayout
{
	private TextView nameText;

	private TextView subtitleText;

	private ImageView avatarImage;

	private ImageView arrowImage;

	private ImageView badgeIcon;

	private TextView badgeText;

	private LinearLayout badgeLayout;

	public ContactItemView(Context context)
	{
		super(context);

		// Horizontal padding is 5dp and vertical padding is 2dp, both converted to pixels for the
		// current density.
		int padding = DensityUtil.dpToPx(context, 5);
		int bottomPadding = DensityUtil.dpToPx(context, 2);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setPadding(padding, bottomPadding, padding, bottomPadding);

		// 加载头像
		FrameLayout frameLayout = new FrameLayout(context);
		frameLayout.setBackgroundColor(AppConfig.backgroundColor);
		frameLayout.setId(1);
		// This white ImageView sits beneath the avatar in the FrameLayout, so transparent parts of
		// the avatar show white rather than the frame's AppConfig background.
		ImageView imageView = new ImageView(context);
		imageView.setBackgroundColor(Color.WHITE);
		avatarImage = new ImageView(context);
		avatarImage.setId(1);
		avatarImage.setImageBitmap(ImageLoader.getInstance().loadBitmap(
				context, "head_loading.png"));
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		frameLayout.addView(imageView, FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		frameLayout.addView(avatarImage, frameLayoutParams);
		// The avatar frame is a fixed 60dp square, with a 5dp right margin separating it from the
		// text column.
		int width = DensityUtil.dpToPx(context, 60);
		int height = width;
		LayoutParams layoutParams = new LayoutParams(width, height);
		layoutParams.setMargins(0, 0, padding, 0);
		frameLayout.setLayoutParams(layoutParams);
		addView(frameLayout);

		// 昵称和最后一条消息及红点

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// Weight 1 lets the text column take all the width left after the fixed-size avatar and
		// the wrap-content arrow.
		LayoutParams linearLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
		nameText = new TextView(context);
		nameText.setId((2));
		nameText.setTextColor(Color.BLACK);
		nameText.setSingleLine(true);
		nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		nameText.setTextScaleX(0.96f);
		// The name is bold 18dip, limited to 7 ems and squeezed slightly horizontally. Long names
		// are cut in the middle so both start and end stay visible.
		nameText.setMaxEms(7);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		nameText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		linearLayout.addView(nameText);
		// 红点
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setId(789);
		RelativeLayout.LayoutParams btl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		btl.addRule(RelativeLayout.BELOW, nameText.getId());
		// The badge is an icon followed by white 9sp text, centred vertically in its
		// RelativeLayout. It is not clickable, so taps on it fall through to the row.
		badgeLayout = new LinearLayout(context);
		badgeLayout.setOrientation(HORIZONTAL);
		badgeLayout.setId(3);
		badgeLayout.setClickable(false);
		badgeLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams badgeLayParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		badgeLayParams.addRule(RelativeLayout.CENTER_VERTICAL);
		badgeIcon = new ImageView(context);
		LinearLayout.LayoutParams blps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		badgeText = new TextView(context);
		badgeText.setSingleLine();
		badgeText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		badgeText.setTextColor(Color.WHITE);
		badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		LayoutParams btlps = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// One pixel, not one dp, separates the badge text from its icon.
		btlps.leftMargin = 1;
		badgeLayout.addView(badgeIcon, blps);
		badgeLayout.addView(badgeText, btlps);
		relativeLayout.addView(badgeLayout, badgeLayParams);
		linearLayout.addView(relativeLayout, btl);

		// 最后一条消息
		subtitleText = new TextView(context);
		subtitleText.setTextColor(Color.GRAY);
		subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		subtitleText.setSingleLine(true);
		subtitleText.setEllipsize(TextUtils.TruncateAt.END);
		int bottom = DensityUtil.dpToPx(context, 2);
		subtitleText.setPadding(0, bottom, 0, 0);
		linearLayout.addView(subtitleText);
		addView(linearLayout, linearLayoutParams);

		// 箭头指示符
		arrowImage = new ImageView(context);
		arrowImage.setImageDrawable(ImageLoader.getInstance().getDrawable(
				context, "circle_click_default.png"));
		addView(arrowImage, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
	}

	public ImageView getAvatarImage()
	{
		return avatarImage;
	}

	public LinearLayout getBadgeLayout()
	{
		return badgeLayout;
	}

	public TextView getNameText()
	{
		return nameText;
	}

	public ImageView getBadgeIcon()
	{
		return badgeIcon;
	}

	public TextView getBadgeText()
	{
		return badgeText;
	}

	public ImageView getArrowImage()
	{
		return arrowImage;
	}

	public TextView getSubtitleText()
	{
		return subtitleText;
	}

}
