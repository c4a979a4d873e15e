package com.alnevio.online.callback;

/**
 * 当前群（语音房间）变化时得到新的群id。
 */
public interface GroupIdListener {
	public void setGroupId(long groupId);
}
