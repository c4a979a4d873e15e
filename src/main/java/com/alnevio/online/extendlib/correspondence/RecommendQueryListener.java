/*
 * Converts recommended-friend records into app UserInfo objects held in the manager's
 * recommendFriends list, and reports the outcome to an optional CallBack on the main handler.
 */
package com.alnevio.online.extendlib.correspondence;

import ZXIN.UserInfo;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnGetRecommendFriendsListener;
import com.alnevio.online.util.DebugLog;

class RecommendQueryListener implements OnGetRecommendFriendsListener {

	final ConnectManager manager;
	final CallBack callBack;
	
	RecommendQueryListener(ConnectManager manager, CallBack callBack) {
		this.manager = manager; this.callBack = callBack;
	}
	
	@Override
	public void onFailed(String reason) {
		DebugLog.logVerbose("推荐好友获取失败!" + reason);
        if (callBack != null && manager.mainHandler != null) manager.mainHandler.post(new RecommendFailureTask(this, reason));
	}

	@Override
	public void onSuccessed(UserInfo[] userInfos) {
		// A null or empty result posts nothing, so the caller's callBack hears neither success nor
		// failure, and the old list is kept.
		if (userInfos != null && userInfos.length > 0) {
            manager.recommendFriends.clear();
            for (UserInfo userInfo : userInfos) {
                // Fully qualified because the imported ZXIN UserInfo already takes the simple
                // name.
                com.alnevio.online.domain.UserInfo info = new com.alnevio.online.domain.UserInfo();
                info.updateFrom(userInfo);
                manager.recommendFriends.add(info);
            }
            DebugLog.logVerbose("推荐好友获取成功!" + manager.recommendFriends.size());
            if (callBack != null && manager.mainHandler != null) manager.mainHandler.post(new RecommendSuccessTask(this));
        }
	}

	
}
