/*
 * Adapts the result of a ChatManager.joinGroup call for startVoiceChat. It logs each outcome with
 * the group ID, and on success stores that group as ConnectManager's current group before
 * notifying the caller.
 */
package com.alnevio;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.util.DebugLog;
import com.alnevio.online.extendlib.correspondence.ConnectManager;

/*package*/ final class VoiceJoinCallBack implements CallBack {
	
	VoiceJoinCallBack(long groupId, ConnectManager connectManager, CallBack callBack) { 
		this.groupId = groupId; 
		this.connectManager = connectManager; 
		this.callBack = callBack; 
	}
	
	final long groupId;
	final ConnectManager connectManager;
	final CallBack callBack;

	@Override
	public void onFailed(String info) {
		DebugLog.logDebug("startVoiceChat joinGroup[" + groupId + "]onFailed(" + info + ")");
		
		if (callBack != null) {
			callBack.onFailed(info);
		}
	}

	@Override
	public void onSuccessed() {
		DebugLog.logDebug("startVoiceChat joinGroup[" + groupId + "]onSuccessed");
		// The group is stored before the caller hears of success, so the callback already sees the
		// new current group.
		connectManager.setCurrentGroup(groupId);
		
		if (callBack != null) {
			callBack.onSuccessed();
		}
	}
}
