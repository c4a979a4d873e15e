/*
 * Horizontal strip of image tabs, one per emoticon group, linked to a ViewPager whose adapter is
 * an ExpressionPagerAdapter. addTab builds each tab plus a one-pixel divider, and records the tab
 * with its plain normal and pressed backgrounds in three parallel lists indexed by tab order.
 * selectTab swaps those backgrounds to mark one tab. A click finds the first page of the clicked
 * tab's group by reading PageTag values on the pager's pages, then jumps there.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.LocalizedStrings;

import java.util.ArrayList;
import java.util.List;

class CategoryTabBar extends LinearLayout implements View.OnClickListener
{
	private Context context;

	private ViewPager viewPager;

	/**
	 * Kept at the same index as the matching tab in tabViews. selectTab sets these plain
	 * backgrounds, which replace the state-list background that addTab installs.
	 */
	private List normalBackgrounds = new ArrayList();

	private List pressedBackgrounds = new ArrayList();

	private List tabViews = new ArrayList();

	public CategoryTabBar(Context context, ViewPager viewPager)
	{
		super(context);
		this.context = context;
		this.viewPager = viewPager;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public int getTabCount()
	{
		return this.tabViews.size();
	}

	/**
	 * An index outside 0..size-1 leaves every tab with its normal background.
	 */
	public void selectTab(int index)
	{
		for (int j = 0; j < tabViews.size(); j++)
		{
			View view = (View) this.tabViews.get(j);
			if (j == index)
			{
				view.setBackgroundDrawable((Drawable) pressedBackgrounds.get(j));
			}
			else
			{
				view.setBackgroundDrawable((Drawable) normalBackgrounds.get(j));
			}
		}
	}

	public void addTab(Drawable normalDrawable, Drawable pressedDrawable)
	{
		int i = 0x88888888;
		ColorDrawable pressedBackground = new ColorDrawable(i);
		ColorDrawable normalBackground = new ColorDrawable(
				Color.argb(0, 0, 0, 0));
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				pressedBackground);
		stateListDrawable.addState(new int[] { android.R.attr.state_enabled },
				normalBackground);
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setImageDrawable(normalDrawable);
		imageView.setBackgroundDrawable(stateListDrawable);
		int tabWidth = DensityUtil.dpToPx(context, 80);
		int tabHeight = DensityUtil.dpToPx(context, 40);
		// Each tab is 80dp by 40dp; the divider added after it is 1px wide and fills the bar
		// height.
		this.addView(imageView, tabWidth, tabHeight);
		// 分隔线
		ImageView dividerView = new ImageView(context);
		dividerView.setBackgroundColor(EmoticonPanel.dividerColor);
		this.addView(dividerView, 1, -1);
		this.tabViews.add(imageView);
		this.normalBackgrounds.add(normalBackground);
		this.pressedBackgrounds.add(pressedBackground);
		imageView.setOnClickListener(this);
		// The first tab added is highlighted at once, so the bar never starts with no selection.
		if (this.tabViews.size() == 1)
		{
			this.selectTab(0);
		}
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			int pageCount = 0;
			int tabCount = 0;
			// Walks the tabs in order, advancing pageCount past each earlier group by the
			// pageCount stored in that group's first page tag. Example: groups of 3 and 2 pages;
			// clicking the second tab reads page 0 (3 pages), moves to page 3, finds the match and
			// shows page 3.
			while (tabCount < tabViews.size())
			{
				PageTag tabTag = (PageTag) ((ExpressionPagerAdapter) viewPager.getAdapter())
						.getViewAt(pageCount).getTag();
				if (tabViews.get(tabCount) == view)
				{
					viewPager.setCurrentItem(pageCount);
					this.selectTab(tabTag.tabIndex);
					return;
				}
				pageCount += tabTag.pageCount;
				tabCount = tabCount + 1;
			}
			return;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(context, LocalizedStrings.getString("emoticon_error"),
					Toast.LENGTH_SHORT).show();
		}
	}
}
