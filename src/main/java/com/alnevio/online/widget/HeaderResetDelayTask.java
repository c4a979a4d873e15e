/*
 * Posted runnable that ends header loading, then collapses the header; clearing the flag first
 * lets resetHeader animate it to zero.
 */
package com.alnevio.online.widget;

final class HeaderResetDelayTask implements Runnable {
	
	private final PullRefreshListView list;
	
HeaderResetDelayTask(PullRefreshListView view) {
this.list = view;
}

public void run() {
list.headerLoading = false;
list.resetHeader();
}
}
