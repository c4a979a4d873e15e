package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.interfaces.CallBack;

import java.util.ArrayList;

class GroupInfoFailureTask implements Runnable {

	final GroupInfoListener parent;
	
	final String error;
	
	GroupInfoFailureTask(GroupInfoListener parent, String error){
		this.parent = parent;
		this.error = error;
	}
	
	@Override
	public void run() {
		final ArrayList<CallBack> callBackList = this.parent.manager.groupCallBacks.get(this.parent.groupId);
		if(callBackList!=null) {
			for(CallBack  callBack : callBackList){
				if(callBack!=null){
					callBack.onFailed(error);
				}	
			}
		}
		// The entry is removed on failure just as on success, so each list is used up by the first
		// result. Null entries are skipped.
		this.parent.manager.groupCallBacks.remove(this.parent.groupId);
	}
}
