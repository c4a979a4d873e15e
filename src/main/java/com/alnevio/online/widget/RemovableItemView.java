/*
 * Builds one list row in code: a 60dp avatar on the left with a small badge over its corner, a
 * bold name and a time across the top, a grey summary along the bottom, and a remove button on the
 * right that starts hidden. The constructor stores the context and calls initViews, which builds
 * every child into one RelativeLayout and adds that layout as the only child of this LinearLayout.
 * Only the avatar, name and badge views are exposed; the time, summary and remove button stay
 * internal.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;

public class RemovableItemView extends LinearLayout {
	private FrameLayout avatarContainer;
	private ImageView avatarImage;
	private TextView nameText;
	private TextView badgeText;
	private TextView subText;
	private TextView timeText;
	private ClippedImageView removeButton;
	/**
	 * Field initializers run before the constructor body, so this is already set by the time
	 * initViews uses it.
	 */
	private ImageLoader drawables = ImageLoader.getInstance();
	/**
	 * Kept so initViews can build children, which means it has to be assigned before initViews
	 * runs, as the constructor does.
	 */
	private Context context;

	public RemovableItemView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		RelativeLayout contentLayout = new RelativeLayout(context);

		{
			avatarContainer = new FrameLayout(context);
			avatarContainer.setId(1);

			{
				ImageView avatarCover = new ImageView(context);

				avatarImage = new ImageView(context);
				avatarImage.setId(1);

				FrameLayout.LayoutParams avatarImageLP = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				avatarImageLP.gravity = Gravity.CENTER;
				// The image is added first and the cover second, so the cover is drawn above the
				// avatar.
				avatarContainer.addView(avatarImage, avatarImageLP);
				avatarContainer.addView(avatarCover, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
			}
			int size = DensityUtil.dpToPx(context, 60);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// Centred vertically in the padded content, so the avatar stays mid-row whatever the
			// row's height.
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			int padding = DensityUtil.dpToPx(context, 5);

			avatarContainer.setLayoutParams(layoutParams);
			// Gives 5dp of padding on every side of the content.
			contentLayout.setPadding(padding, padding, padding, padding);
			contentLayout.addView(avatarContainer);

			{
				badgeText = new TextView(context);
				badgeText.setId(android.R.id.text1);
				badgeText.setText("1");
				badgeText.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				// Hidden until a caller shows it through getBadgeText, and its text starts as 1.
				badgeText.setVisibility(View.GONE);
				badgeText.setBackgroundDrawable(drawables.getDrawable(context,
						"chatno_bg.png"));
				badgeText.setPadding(0, 0, 0,
						DensityUtil.dpToPx(context, 5));
				badgeText.setTextColor(Color.WHITE);
				badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.RIGHT_OF, avatarContainer.getId());
				// Negative margins pull the badge 18dp back over the avatar and 2dp up; with the
				// 60dp avatar, the badge's left edge lands 42dp from the avatar's left edge, near
				// its top-right corner.
				lp.setMargins(
						-DensityUtil.dpToPx(context, 18),
						-DensityUtil.dpToPx(context, 2), 0, 0);
				contentLayout.addView(badgeText, lp);
			}

			{
				// Only the id is set here, so the name can be laid out left of it; the time is
				// added at the end of this block with its own rules.
				timeText = new TextView(context);
				timeText.setId(5);
			}

			{
				nameText = new TextView(context);
				nameText.setId(2);
				nameText.setTextColor(Color.BLACK);
				nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				nameText.setMaxLines(1);
				nameText.setEllipsize(TextUtils.TruncateAt.END);
				int namePadding = DensityUtil.dpToPx(context, 6);
				// A 6dp left padding separates the name from the avatar.
				nameText.setPadding(namePadding, 0, 0, 0);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_TOP, avatarContainer.getId());
				params.addRule(RelativeLayout.RIGHT_OF, avatarContainer.getId());
				params.addRule(RelativeLayout.LEFT_OF, timeText.getId());
				// Places the name 7dp below the avatar's top edge.
				params.topMargin = DensityUtil.dpToPx(context, 7);
				contentLayout.addView(nameText, params);
			}

			{
				subText = new TextView(context);
				subText.setEllipsize(TextUtils.TruncateAt.END);
				subText.setSingleLine();
				subText.setId(android.R.id.text2);
				subText.setTextColor(Color.GRAY);
				subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.RIGHT_OF, avatarContainer.getId());
				// Pinned to the bottom of the content area, inside its 5dp padding.
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				contentLayout.addView(subText, params);
			}

			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.addRule(RelativeLayout.ALIGN_TOP, avatarContainer.getId());
				// Reuses the 5dp padding value as an extra right margin, so the time sits 10dp
				// from the row's right edge: 5dp of padding plus 5dp of margin.
				lp.rightMargin = padding;
				contentLayout.addView(timeText, lp);
			}
		}

		{
			removeButton = new ClippedImageView(context);
			// Not focusable, so it does not take focus away from the row it sits in.
			removeButton.setFocusable(false);
			removeButton.setPadding(0, 0, 0, 0);
			removeButton.setNormalBitmap(drawables.loadBitmap(context,
					"removebtn_default.png"));
			removeButton.setPressedBitmap(drawables.loadBitmap(context,
					"removebtn_pressed.png"));
			removeButton.setBackgroundDrawable(drawables.createStateDrawable(
					context, "removebtn_default.png", "removebtn_pressed.png"));
			removeButton.setId(6);
			// Starts hidden and takes no space; when shown, it sits at the right edge, centred
			// vertically.
			removeButton.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			contentLayout.addView(removeButton, params);
		}

		// The content layout fills this LinearLayout.
		addView(contentLayout, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

	}

	public ImageView getAvatarImage() {
		return avatarImage;
	}

	public TextView getNameText() {
		return nameText;
	}

	public TextView getBadgeText() {
		return badgeText;
	}

}
