/*
 * Callback invoked when a pull-to-refresh gesture requests a refresh.
 */
package com.alnevio.online.widget;

public  interface OnRefreshListener {
	public void onRefresh();
}
