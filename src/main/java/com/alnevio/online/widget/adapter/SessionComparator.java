/*
 * Comparator for sorting conversations, newest first. Ties on time fall back to a locale-aware
 * title order using the collator passed in.
 */
package com.alnevio.online.widget.adapter;

import com.alnevio.online.domain.Message2;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders conversations newest first; conversations of the same time are ordered by title with
 * the given Collator. Every element must be a Message2.
 */
class SessionComparator implements Comparator {
	final SessionListAdapter adapter;
	final Collator collator;

	SessionComparator(SessionListAdapter adapter, Collator collator) {
		this.adapter = adapter;
		this.collator = collator;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		Message2 a = (Message2) lhs;
		Message2 b = (Message2) rhs;
		if (a.getTime() != b.getTime()) {
			// A larger time sorts earlier; times 200 and 100 give -1, so the conversation at 200
			// comes first.
			return a.getTime() > b.getTime() ? -1 : 1;
		}
		// String.valueOf makes a null title compare as the text "null" instead of throwing.
		return collator.compare(String.valueOf(a.getTitle()), String.valueOf(b.getTitle()));
	}
}
