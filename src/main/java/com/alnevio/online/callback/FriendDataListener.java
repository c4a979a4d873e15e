package com.alnevio.online.callback;

/**
 * 好友数据刷新完成（success 为是否成功）。
 */
public interface FriendDataListener {
	public void onDataChanged(boolean success);
}
