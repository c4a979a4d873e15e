/*
 * Stores every argument of one addEmoticonPage call, so refreshPages can rebuild the same group
 * later. The columns field receives the rows argument, and groupKey receives the resource path,
 * which is null for groups added through addPage.
 */
package com.alnevio.online.widget;

import android.graphics.drawable.Drawable;

// 表情页面,构造函数相当于把该表情页面的所有信息保存下来
class ExpressionPage
{
	String title;
	Drawable normalIcon;
	Drawable selectedIcon;
	String[] emoticonNames;
	String deleteKey;
	int columns;
	String groupKey;
	final EmoticonPanel panel;

	public ExpressionPage(EmoticonPanel emoticonpanel, String title,
			Drawable normalIcon, Drawable selectedIcon,
			String[] emoticonNames, String deleteKey, int columns,
			String groupKey)
	{
		super();
		panel = emoticonpanel;
		this.title = title;
		this.normalIcon = normalIcon;
		this.selectedIcon = selectedIcon;
		this.emoticonNames = emoticonNames;
		this.deleteKey = deleteKey;
		this.columns = columns;
		this.groupKey = groupKey;
	}
}
