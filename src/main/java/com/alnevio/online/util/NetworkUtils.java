/*
 * Reports the device's connection as NONE, WIFI or NET, based on ConnectivityManager.
 */
package com.alnevio.online.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alnevio.online.enums.NetworkType;

import java.util.ArrayList;
import java.util.List;

public class NetworkUtils {
	private static List networkCache = new ArrayList();
	
	public static NetworkType getNetworkType(Context context){
		NetworkType result = NetworkType.NETWORK_TYPE_NONE;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = manager.getActiveNetworkInfo();
		NetworkInfo netInfo = manager.getNetworkInfo(0);
		// Any active, connected network yields WIFI, whatever its kind. A connected network of
		// type 0 then overrides this with NET, so the second check wins when both hold.
		if(wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED){
			result = NetworkType.NETWORK_TYPE_WIFI;
		}
		if(netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED){
			result = NetworkType.NETWORK_TYPE_NET;
		}
		return result;
	}

}
