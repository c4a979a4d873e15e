package com.alnevio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络恢复时让 ConnectManager 重新连接
 */
class ConnectivityReceiver extends BroadcastReceiver {

	final SocialService service;

	ConnectivityReceiver(SocialService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		if (info != null && info.isConnected() && service.connectManager != null) {
			service.connectManager.reconnect();
		}
	}
}
