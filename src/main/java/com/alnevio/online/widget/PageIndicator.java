/*
 * Row of dot images marking the current page within an emoticon group. updateDots creates dots
 * only when more are needed than already exist, and reuses them afterwards. It hides surplus dots
 * and gives the selected one the highlighted drawable.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;

import java.util.ArrayList;

class PageIndicator extends LinearLayout
{

	private Context context;

	private Drawable normalDot;

	private Drawable selectedDot;

	private ArrayList dots = new ArrayList();

	private int dotSpacingDp = 10;

	private int dotSizeDp = 5;

	public PageIndicator(Context context)
	{
		super(context);
		this.context = context;
		setOrientation(HORIZONTAL);
		setGravity(16);
		normalDot = ImageLoader.getInstance().getDrawable(this.context,
				"expression_point_black.png");
		selectedDot = ImageLoader.getInstance().getDrawable(this.context,
				"expression_point_white.png");
	}

	public void updateDots(int selectIndex, int count)
	{
		// Dots are never removed. Example: after a 5-page group, updateDots(1, 3) keeps five
		// views, shows the first three with the second highlighted, and sets the last two to GONE.
		if (dots.size() < count)
		{
			int addCount = count - dots.size();
			for (int i = 0; i < addCount; i++)
			{
				ImageView dotView = new ImageView(context);
				dotView.setBackgroundDrawable(normalDot);
				// Each dot is a 5dp square with 10dp margins on both sides.
				int k = DensityUtil.dpToPx(context, dotSizeDp);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						k, k);
				k = DensityUtil.dpToPx(context, dotSpacingDp);
				params.setMargins(k, 0, k, 0);
				addView(dotView, params);
				dots.add(dotView);
			}
		}
		for (int index = 0; index < dots.size(); index++)
		{
			if (index >= count)
			{
				((ImageView) dots.get(index)).setVisibility(View.GONE);
			}
			else
			{
				((ImageView) dots.get(index)).setVisibility(View.VISIBLE);
				if (index == selectIndex)
				{
					((ImageView) dots.get(index))
							.setBackgroundDrawable(selectedDot);
				}
				else
				{
					((ImageView) dots.get(index)).setBackgroundDrawable(normalDot);
				}
			}
		}
		invalidate();
	}
}
