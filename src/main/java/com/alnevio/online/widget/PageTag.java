/*
 * Immutable value attached to an emoticon page, so the page's place in its group and the group's
 * tab can be read back from the view.
 */
package com.alnevio.online.widget;

/**
 * Tag of one emoticon page: its index within its group, its group's tab and the group's page
 * count.
 */
class PageTag {
	final int pageIndex;
	final int tabIndex;
	final int pageCount;

	PageTag(int pageIndex, int tabIndex, int pageCount) {
		this.pageIndex = pageIndex;
		this.tabIndex = tabIndex;
		this.pageCount = pageCount;
	}
}
