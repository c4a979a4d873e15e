package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.interfaces.CallBack;

/**
 * Same main-handler hand-off as CallBackForwarder. A null callBack drops both outcomes.
 */
class CallBackRelay implements CallBack {
	
	final CallBack callBack;
	
	final ConnectManager manager;
	
	CallBackRelay(ConnectManager manager, CallBack callBack){
		this.manager = manager;
		this.callBack = callBack;
	}
	
	@Override
	public void onFailed(final String error) {
		if(this.callBack!=null) {
			this.manager.mainHandler.post(new RelayFailureTask(this, error));
		}
	}

	@Override
	public void onSuccessed() {
		if(this.callBack!=null) {
			this.manager.mainHandler.post(new RelaySuccessTask(this));
		}
	}
}
