/*
 * A TextView that answers true to every isFocused() call, from the framework or from callers,
 * whatever its real focus.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * isFocused() 始终返回 true 的 TextView
 */
public class FocusedTextView extends TextView {

	public FocusedTextView(Context context) {
		super(context);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

}
