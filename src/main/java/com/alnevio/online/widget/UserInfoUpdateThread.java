/*
 * Sends a user's profile to the chat service on a background thread. When the head URL names an
 * existing local file, that file is compressed to bytes with the arguments 250, 250 and 20;
 * otherwise no avatar bytes are sent. The profile goes as a value map, and the result goes to a
 * SaveUserInfoCallBack given this thread, whose dialog and userInfo fields are package-visible.
 */
package com.alnevio.online.widget;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.BitmapUtils;
import com.alnevio.online.util.StringUtils;

import java.io.File;
import java.util.Map;

class UserInfoUpdateThread extends Thread{
	
	final UserInfoDialog dialog;
	final UserInfo userInfo;
	
	UserInfoUpdateThread(UserInfoDialog userInfoDialog, UserInfo userInfo){
		this.dialog = userInfoDialog;
		this.userInfo = userInfo;
	}

	@Override
	public void run() {
		byte[] avatarBytes = null;
		if(!StringUtils.isEmpty(userInfo.getHeadUrl()) && new File(userInfo.getHeadUrl()).exists()){
			avatarBytes = BitmapUtils.compressToBytes(userInfo.getHeadUrl(), 250, 250, 20);
		}
		ChatManager chatManager = ConnectManager.getInstance().getChatManager();
		Map values = userInfo.toValueMap();
		chatManager.updateUserInfo(userInfo.getSdkUserId(), avatarBytes, values, new SaveUserInfoCallBack(this));
	}
}
