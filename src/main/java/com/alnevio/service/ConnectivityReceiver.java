/*
 * Broadcast receiver that asks the service's ConnectManager to reconnect whenever it is notified.
 */
package com.alnevio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络变化时让 ConnectManager 重新连接(已连接时不做任何事)
 */
class ConnectivityReceiver extends BroadcastReceiver {

	final SocialService service;

	ConnectivityReceiver(SocialService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Until the service has a ConnectManager, broadcasts are ignored.
		if (service.connectManager != null) {
			service.connectManager.reconnect();
		}
	}
}
