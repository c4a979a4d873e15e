/*
 * Draws a round indicator: a filled circle of the settable radius at the view's centre, plus a
 * stroked ring around it only while the view is selected. The constructor converts the dp defaults
 * to pixels and builds both paints once. onDraw reads the measured size on every pass, and
 * setSelected triggers a redraw.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.alnevio.online.util.DensityUtil;

class CircleIndicator extends View{
	private int defaultRadiusDp = 5;
	private int strokeColor = Color.rgb(165, 210, 243);
	private int strokeWidthDp = 2;
	private int fillColor = Color.BLACK;
	private int radiusPx;
	private float strokeWidthPx;
	private Paint strokePaint;
	private Paint fillPaint;
	private int height;
	private int width;
	
	private float radius;
	private boolean selected = false;
	
	public CircleIndicator(Context context) {
		super(context);
		radiusPx = DensityUtil.dpToPx(context, defaultRadiusDp);
		strokeWidthPx = DensityUtil.dpToPx(context, strokeWidthDp);
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(fillColor);
		fillPaint.setAntiAlias(true);
		
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidthPx);
		strokePaint.setColor(strokeColor);
	}
	
	public float getRadius() {
		return radius;
	}
	
	public void setRadius(float radius) {
		this.radius = radius;
		fillPaint.setStrokeWidth(this.radius);
	}
	
	@Override
	public boolean isSelected(){
		return selected;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		height = getMeasuredHeight();
		width = getMeasuredWidth();
		int x = width / 2;
		int y = height / 2;
		// The ring radius leaves two default radii of space on each side; for example, width 60px
		// with radiusPx 10 gives (60 - 40) / 2 = 10.
		int strokeRadius = (width - radiusPx * 4) / 2;
		// The float radius from setRadius is truncated here, so 4.9 is drawn as 4.
		int fillRadius = (int)radius;
		if (isSelected()) canvas.drawCircle(x, y, strokeRadius, strokePaint);
		canvas.drawCircle(x, y, fillRadius, fillPaint);
	}
	
	@Override
	public void setSelected(boolean selected){
		this.selected = selected;
		this.invalidate();
	}
}
