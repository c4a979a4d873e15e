/*
 * Posted by refreshPages, so the panel requests a new layout after the rebuild finishes.
 */
package com.alnevio.online.widget;

class RelayoutTask implements Runnable
{

	final EmoticonPanel panel;

	RelayoutTask(EmoticonPanel emoticonPanel)
	{
		super();
		panel = emoticonPanel;
	}

	@Override
	public void run()
	{
		panel.requestLayout();
	}

}
