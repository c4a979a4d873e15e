/*
 * Handler task that forwards a recommendation-query failure reason to the listener's callBack,
 * which RecommendQueryListener null-checks before posting.
 */
package com.alnevio.online.extendlib.correspondence;

class RecommendFailureTask implements Runnable {

		
	final RecommendQueryListener listener;
	final String reason;
	
	RecommendFailureTask(RecommendQueryListener listener, String reason) {
		this.listener = listener; this.reason = reason;
	}
	
	@Override
	public void run() {
		listener.callBack.onFailed(reason);
	}

	
}
