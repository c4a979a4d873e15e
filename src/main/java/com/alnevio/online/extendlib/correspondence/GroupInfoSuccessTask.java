package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.interfaces.CallBack;

import java.util.ArrayList;

class GroupInfoSuccessTask implements Runnable {

	final GroupInfoListener parent;
	
	GroupInfoSuccessTask(GroupInfoListener parent){
		this.parent = parent;
	}
	
	@Override
	public void run() {
		final ArrayList<CallBack> callBackList = this.parent.manager.groupCallBacks.get(this.parent.groupId);
		if(callBackList!=null) {
			for(CallBack  callBack : callBackList){
				if(callBack!=null){
					callBack.onSuccessed();
				}	
			}
		}	
		// Removing the entry makes these callbacks one-shot. A later lookup for this group needs
		// newly registered callbacks.
		this.parent.manager.groupCallBacks.remove(this.parent.groupId);
	}
}
