package com.alnevio.online.extendlib.correspondence;

class FailureCallTask implements Runnable {

	final GroupInfosListener parent;
	
	final String error;
	
	FailureCallTask(GroupInfosListener parent, final String error){
		this.parent = parent;
		this.error = error;
	}
	
	@Override
	public void run() {
		// callBack is set here, because GroupInfosListener posts this task only when it is.
		this.parent.callBack.onFailed(this.error);	
	}
}
