/*
 * Receives the result of an all-friends query, refreshes the manager's shared friendInfos list,
 * and replays the outcome to an optional CallBack through the manager's main handler.
 */
package com.alnevio.online.extendlib.correspondence;

import ZXIN.FGroupInfo;
import ZXIN.FriendInfo;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnGetUserAllFriendsListener;
import com.alnevio.online.util.DebugLog;

import java.util.Collections;

class FriendQueryListener implements OnGetUserAllFriendsListener {

	
	final ConnectManager manager;
	final CallBack callBack;
	
	FriendQueryListener(ConnectManager manager, CallBack callBack) {
		this.manager = manager; this.callBack = callBack;
	}
	
	@Override
	public void onFailed(String reason) {
        DebugLog.logDebug("关系链好友查询失败" + reason);
        // With no handler or no callBack, the failure is only logged.
        if (callBack != null && manager.mainHandler != null) {
            manager.mainHandler.post(new FriendQueryFailureTask(this, reason));
        }
	}

	@Override
	public void onSuccessed(long[] originalIds, FriendInfo[] infos, FGroupInfo[] groups) {
		// A null or empty result keeps the previous friendInfos instead of clearing them, so the
		// logged size can be the old count while success is still reported.
		if (infos != null && infos.length > 0) {
            manager.friendInfos.clear();
            Collections.addAll(manager.friendInfos, infos);
        }
        DebugLog.logDebug("关系链好友查询成功" + manager.friendInfos.size());
        if (callBack != null && manager.mainHandler != null) {
            manager.mainHandler.post(new FriendQuerySuccessTask(this));
        }
	}

	
}
