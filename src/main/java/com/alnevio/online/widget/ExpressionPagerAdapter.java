/*
 * Pager adapter over a list of prebuilt page views shared with EmoticonPanel, so pages appended
 * there are counted after notifyDataSetChanged. instantiateItem adds the stored view to the
 * container and returns it as the key, which isViewFromObject compares by identity. destroyItem
 * only detaches the view, so views are reused rather than rebuilt.
 */
package com.alnevio.online.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

class ExpressionPagerAdapter extends PagerAdapter
{

	final EmoticonPanel panel;

	private List views = new ArrayList();

	public ExpressionPagerAdapter(EmoticonPanel emoticonpanel, List list)
	{
		super();
		panel = emoticonpanel;
		views = list;
	}

	public View getViewAt(int position)
	{
		return (View) views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object obj)
	{
		container.removeView((View) views.get(position));
	}

	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		container.addView((View) views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
}
