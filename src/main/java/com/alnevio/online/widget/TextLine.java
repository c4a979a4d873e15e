/*
 * One laid-out row. items holds Strings and SpanSegments in draw order, widths holds each item's
 * pixel width at the same index, and height is the row's height.
 */
package com.alnevio.online.widget;

import java.util.ArrayList;

class TextLine {
	public int height;

	public ArrayList items;
	public ArrayList widths;
	final SpanFlowTextView owner;

	TextLine(SpanFlowTextView spanFlowTextView) {
		owner = spanFlowTextView;

		items = new ArrayList();
		widths = new ArrayList();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("height:" + height + "   ");
		for (int i = 0; i < items.size(); i++) {

			sb.append(items.get(i) + ":" + widths.get(i));
		}
		return sb.toString();
	}
}
