/*
 * One rich-text span: its span object, start and end offsets, and covered text.
 */
package com.alnevio.online.widget;

class SpanSegment {
	public Object span;
	public int start;
	public int end;
	public CharSequence text;
	final SpanFlowTextView owner;

	SpanSegment(SpanFlowTextView spanFlowTextView) {
		owner = spanFlowTextView;
	}
}
