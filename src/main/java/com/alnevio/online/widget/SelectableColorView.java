/*
 * Draws a colour swatch that can show a selection frame. onDraw fills a rectangle inset by twice
 * the margin with fillColor and, when selected, first strokes a frame in selectedColor inset by
 * one margin. The margin and the stroke width are converted from dp once, in the constructor.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.alnevio.online.util.DensityUtil;

class SelectableColorView extends View {

	private int marginDp = 5;
	private int margin;
	private int width;
	private int height;
	private boolean selected;
	private int fillColor;
	private Paint fillPaint;
	private int selectedColor = Color.rgb(165, 210, 243);
	private float strokeWidth = 5;
	private Paint strokePaint;
	private int strokeWidthDp = 2;


	public SelectableColorView(Context context) {
		super(context);
		margin = DensityUtil.dpToPx(context, marginDp);
		strokeWidth = DensityUtil.dpToPx(context, strokeWidthDp);

		fillColor = Color.BLACK;
		selected = false;

		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);

		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(selectedColor);
	}

	/**
	 * Returns the fillColor of the color block
	 * 
	 * @return Color value of the fill
	 */
	public int getFillColor() {
		return fillColor;
	}

	/**
	 * Sets the color of the inner block - this does not affect the selected
	 * state.
	 * 
	 * @param fillColor
	 */
	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
		fillPaint.setColor(fillColor);
	}

	@Override
	public boolean isSelected() {
		return this.selected;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		height = getMeasuredHeight();
		width = getMeasuredWidth();
		if (isSelected()) {
			canvas.drawRect(margin, margin, width - margin, height - margin,
					strokePaint);
		}
		// For example, with a 10px margin on a 100x60 view, the frame runs from (10,10) to (90,50)
		// and the fill from (20,20) to (80,40).
		canvas.drawRect(margin * 2, margin * 2, width - margin * 2, height
				- margin * 2, fillPaint);
	}

	@Override
	public void setSelected(boolean selected) {
		// Does not call super, so only onDraw reads this flag; invalidate makes the frame appear
		// or vanish on the next draw.
		this.selected = selected;
		invalidate();
	}
}
