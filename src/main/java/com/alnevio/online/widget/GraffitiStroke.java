/*
 * Holds one drawn stroke: its path, kept by reference, and a separate copy of the paint.
 */
package com.alnevio.online.widget;

import android.graphics.Paint;
import android.graphics.Path;

class GraffitiStroke {
	final GraffitiView view;
	public Paint paint;
	public Path path;

	public GraffitiStroke(GraffitiView view, Path path, Paint paint) {
		this.view = view;
		this.paint = new Paint(paint);
		this.path = path;
	}

}
