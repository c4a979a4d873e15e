package com.alnevio.online.extendlib.correspondence;

class SuccessCallTask implements Runnable {

	final GroupInfosListener parent;
	
	SuccessCallTask(GroupInfosListener parent){
		this.parent = parent;
	}
	
	@Override
	public void run() {
		// callBack may be null here, because this task is posted regardless.
		if (this.parent.callBack != null) {
			this.parent.callBack.onSuccessed();
		}	
	}
}
