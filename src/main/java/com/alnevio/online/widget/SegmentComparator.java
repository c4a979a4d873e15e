/*
 * Orders SpanSegment objects by ascending start offset, the order setRichText needs to walk spans
 * alongside the text.
 */
package com.alnevio.online.widget;

import java.util.Comparator;

class SegmentComparator implements Comparator {
	final SpanFlowTextView outer;

	SegmentComparator(SpanFlowTextView spanFlowTextView) {
		outer = spanFlowTextView;
	}

	public int compareByStart(SpanSegment lhs, SpanSegment rhs) {
		return lhs.start - rhs.start;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		// Both arguments are cast, so any element that is not a SpanSegment throws
		// ClassCastException.
		return compareByStart((SpanSegment) arg0, (SpanSegment) arg1);
	}

}
