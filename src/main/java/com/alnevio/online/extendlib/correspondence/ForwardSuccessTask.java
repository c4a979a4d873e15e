package com.alnevio.online.extendlib.correspondence;

class ForwardSuccessTask implements Runnable {

	final CallBackForwarder parent;
	
	ForwardSuccessTask(CallBackForwarder parent){
		this.parent = parent;
	}
	
	@Override
	public void run() {
		// Posted only when callBack is non-null, so no check is needed here.
		this.parent.callBack.onSuccessed();
	}
}
