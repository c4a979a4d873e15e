package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu location SDK's client (outside code no registry serves; a device service).
 * It finds no position itself: start() reports the location given by the settings below (a test or
 * the host may change them) to the registered listeners, on the main thread.
 */
public class LocationClient {
	/** The location this stand-in reports (degrees, and the address names that go with it). */
	public static double latitude = 39.908;
	public static double longitude = 116.397;
	public static String province = "\u5317\u4eac\u5e02";
	public static String city = "\u5317\u4eac\u5e02";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Ignored here; the Baidu SDK applies these options (GPS use, coordinate type, scan span).
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		// One report per start(), unlike the Baidu SDK, which keeps reporting at the scan span
		// once one is set.
		handler.post(new Runnable() {
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = new BDLocation(latitude, longitude, province, city);
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	/** The set location is already reported by start(); there is no separate offline one. */
	public void requestOfflineLocation() {
	}

	public boolean isStarted() {
		return started;
	}

	public void stop() {
		started = false;
	}
}
