/*
 * When the pager settles on a page, reads that page's PageTag to highlight its group's tab and
 * move the indicator dots to the page's position within the group. Scroll callbacks are ignored.
 */
package com.alnevio.online.widget;

import android.support.v4.view.ViewPager;

class ExpressionPageListener implements ViewPager.OnPageChangeListener {
	final EmoticonPanel panel;

	ExpressionPageListener(EmoticonPanel emoticonPanel) {
		super();
		panel = emoticonPanel;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		PageTag tag = (PageTag) panel.pagerAdapter
				.getViewAt(position).getTag();
		panel.tabBar.selectTab(tag.tabIndex);
		panel.indicator.updateDots(tag.pageIndex, tag.pageCount);
	}

}
