package com.alnevio.online.widget;

/**
 * Shape kinds for drawing. Per the comments: line, circle and rectangle.
 */
public enum ShapeType {

	LINE, // 线
	CYCLE, // 圆
	RECT, // 矩形
	;
}
