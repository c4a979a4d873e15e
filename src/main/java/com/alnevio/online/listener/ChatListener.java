/*
 * Callbacks through which other code can close an open chat screen or make it reload its messages.
 */
package com.alnevio.online.listener;

/**
 * 打开着的聊天界面，登记在 AppContext 里。
 */
public interface ChatListener {
	public void finishActivity();

	public void reloadMessages();
}
