package com.alnevio.online.extendlib.correspondence;

class RelaySuccessTask implements Runnable {

	final CallBackRelay parent;
	
	RelaySuccessTask(CallBackRelay parent){
		this.parent = parent;
	}
	
	@Override
	public void run() {
		// Posted only when callBack is non-null, so no check is needed here.
		this.parent.callBack.onSuccessed();	
	}
}
