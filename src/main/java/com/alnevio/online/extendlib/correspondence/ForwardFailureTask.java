package com.alnevio.online.extendlib.correspondence;

class ForwardFailureTask implements Runnable {

	final CallBackForwarder parent;
	
	final String error;
	
	ForwardFailureTask(CallBackForwarder parent, String error){
		this.parent = parent;
		this.error = error;
	}
	
	@Override
	public void run() {
		// Posted only when callBack is non-null, so no check is needed here.
		this.parent.callBack.onFailed(this.error);
	}
}
