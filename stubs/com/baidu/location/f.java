package com.baidu.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Baidu location SDK's background service (outside code no registry serves): the
 * SDK stops it on logout; this one does nothing.
 */
public class f extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
