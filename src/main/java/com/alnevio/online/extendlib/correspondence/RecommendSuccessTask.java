/*
 * Handler task that reports a successful recommendation query to the listener's non-null callBack.
 */
package com.alnevio.online.extendlib.correspondence;

class RecommendSuccessTask implements Runnable {

	
	final RecommendQueryListener listener;
	
	RecommendSuccessTask(RecommendQueryListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.callBack.onSuccessed();
	}

	
}
