/*
 * Builds a 50dp title strip in code: an icon at the left, centred vertically, followed by a white
 * 16sp title, all inside one inner layout whose background changes when pressed. Callers set the
 * icon and the title through the two getters.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;

public class TitleBar extends RelativeLayout {
	private ImageView iconImage;
	private TextView titleText;

	public TitleBar(Context context) {
		super(context);
		RelativeLayout layout = new RelativeLayout(context);
		// The background comes from a state drawable whose pressed image is
		// home_title_btn_pressed.png, so the strip gives feedback when pressed.
		Drawable background = ImageLoader.getInstance().createStateDrawable(
				context, "", "home_title_btn_pressed.png");
		layout.setBackgroundDrawable(background);
		RelativeLayout.LayoutParams layoutlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 50));

		{
			iconImage = new ImageView(context);
			iconImage.setId(1);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			// Places the icon 12dp from the left edge.
			lp.setMargins(DensityUtil.dpToPx(
					context, 12), 0, 0, 0);
			layout.addView(iconImage, lp);
		}
		{
			titleText = new TextView(context);
			titleText.setTextColor(Color.WHITE);
			titleText.setId(2);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			// The title follows the icon with an 11dp gap; the icon's id set above lets this rule
			// resolve.
			lp.addRule(RelativeLayout.RIGHT_OF, iconImage.getId());
			lp.setMargins(DensityUtil.dpToPx(
					context, 11), 0, 0, 0);
			layout.addView(titleText, lp);
		}

		addView(layout, layoutlp);
	}

	public ImageView getIconImage() {
		return iconImage;
	}

	public TextView getTitleText() {
		return titleText;
	}

}
