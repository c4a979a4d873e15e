/*
 * Callbacks fired when the list begins a header or footer refresh.
 */
package com.alnevio.online.widget;

public abstract interface PullStateListener {
	public abstract void onHeaderRefresh();
	public abstract void onFooterRefresh();
}
