/*
 * Touch filter for one emoticon grid. A touch that lands on a cell whose adapter item is null is
 * consumed, so the grid never sees it. Touches on other cells, or outside any cell, return false
 * and reach the grid normally.
 */
package com.alnevio.online.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.alnevio.online.widget.adapter.ImageGridAdapter;

class GridTouchListener implements View.OnTouchListener
{

	final EmoticonPanel panel;

	final GridView gridView;

	final ImageGridAdapter adapter;

	GridTouchListener(EmoticonPanel emoticonPanel, GridView gridview,
			ImageGridAdapter imagegridadapter)
	{
		super();
		panel = emoticonPanel;
		gridView = gridview;
		adapter = imagegridadapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		int position = gridView.pointToPosition((int) event.getX(),
				(int) event.getY());
		if (position != GridView.INVALID_POSITION)
		{
			if (adapter.getItem(position) == null)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		return false;
	}

}
