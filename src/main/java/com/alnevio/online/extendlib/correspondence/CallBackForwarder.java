package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.interfaces.CallBack;

/**
 * Moves CallBack results onto the main handler. With a null callBack, both outcomes are dropped.
 */
public class CallBackForwarder implements CallBack {
	
	final CallBack callBack;
	
	final ConnectManager manager;
	
	public CallBackForwarder(ConnectManager manager, CallBack callBack){
		this.manager = manager;
		this.callBack = callBack;
	}
	
	@Override
	public void onFailed(final String error) {
		if(this.callBack!=null) {
			this.manager.mainHandler.post(new ForwardFailureTask(this, error));
		}
	}

	@Override
	public void onSuccessed() {
		if(this.callBack!=null) {
			this.manager.mainHandler.post(new ForwardSuccessTask(this));
		}
	}
}
