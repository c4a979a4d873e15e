/*
 * Called by NetworkChangeReceiver with the type read from NetworkUtils.
 */
package com.alnevio.online.callback;

import com.alnevio.online.enums.NetworkType;

/**
 * 网络状态切换监听类
 *
 */
public interface NetworkListener {
	public void onNetworkChanged(NetworkType type);
}
