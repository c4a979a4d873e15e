/*
 * One cached measurement for SpanFlowTextView: its rows, text size, content width, widest row,
 * height and single-line width.
 */
package com.alnevio.online.widget;

import java.util.ArrayList;

class LayoutCacheEntry {
	public float textSize;
	public float maxWidth;

	ArrayList lines;
	public int width;
	public int singleLineWidth;
	public int height;
	public int serial;
	final SpanFlowTextView owner;

	LayoutCacheEntry(SpanFlowTextView spanFlowTextView) {
		owner = spanFlowTextView;
	}
}
