package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;

class SendResultListener implements OnSendMsgResultListener {
	
	final SendMessageTask parent;
	
	SendResultListener(SendMessageTask parent){
		this.parent = parent;
	}

	@Override
	public void onFailed(final String errorInfo) {
		ConnectManager.notifySendResult(this.parent.manager, this.parent.message, false, this.parent.callBack);
	}

	@Override
	public void onSuccessed(final long msgId) {
		// The msgId returned by the server is stored as the message time before notifying. A
		// failure leaves the time unchanged.
		this.parent.message.setTime(msgId);
		ConnectManager.notifySendResult(this.parent.manager, this.parent.message, true, this.parent.callBack);
	}
}
