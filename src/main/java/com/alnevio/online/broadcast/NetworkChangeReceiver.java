/*
 * Turns connectivity broadcasts into settled Wi-Fi, mobile or no-network transitions. Broadcasts
 * in which either network is connecting, suspended or disconnecting are ignored. Static flags
 * remember the last reported state across receiver instances. A branch fires only when the state
 * differs from that memory, or when the Wi-Fi SSID changes. On a change, the current type is
 * stored in AppContext, and listeners are told only when network notification is enabled there.
 */
package com.alnevio.online.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.callback.NetworkListener;
import com.alnevio.online.enums.NetworkType;
import com.alnevio.online.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化广播类
 *
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

	/**
	 * Raw list, so each element is cast to NetworkListener while notifyNetworkChanged iterates it.
	 */
	private static List listeners=new ArrayList();
	
	/**
	 * Each branch below sets one flag true and the others false; all start false, so the first
	 * broadcast matching a branch counts as a change.
	 */
	static boolean wifiConnected=false;
	/**
	 * SSID at the last Wi-Fi report; a different SSID while still connected is treated as a new
	 * Wi-Fi connection.
	 */
	static String lastSsid="";
	static boolean mobileConnected=false;
	static boolean noNetwork=false;
	
	
	
	/**
	 * An exception from one listener is printed and also ends the loop, so later listeners are not
	 * called for that change.
	 */
	private void notifyNetworkChanged(NetworkType type){
		try{
			for(NetworkListener listener:(List<NetworkListener>)listeners){
				listener.onNetworkChanged(type);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("SocialSdk-Online","MSG: NetworkChangeReceiver -- "+intent.getAction() );
		
		boolean changed=false;
		
		ConnectivityManager connManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		WifiManager wifimanager=(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		NetworkInfo networkInfo=connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
		
		
		
		NetworkInfo.State wifiState=null;
		NetworkInfo.State mobileState=null; 
		if(networkInfo!=null){
			wifiState=networkInfo.getState();
		}
		
		networkInfo=connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if(networkInfo!=null){
			mobileState=networkInfo.getState();
		}
		
		// Neither network info being available leaves nothing to decide, so the broadcast is
		// dropped as well.
		if(wifiState!=null||mobileState!=null){
			if( wifiState == NetworkInfo.State.CONNECTING || wifiState == NetworkInfo.State.SUSPENDED
		            || wifiState == NetworkInfo.State.DISCONNECTING
		            || mobileState == NetworkInfo.State.CONNECTING || mobileState == NetworkInfo.State.SUSPENDED
		            || mobileState == NetworkInfo.State.DISCONNECTING){
				return;
			}
		}else{
			return;
		}
		// Needs both infos present, with mobile connected and Wi-Fi not, and mobile not already
		// reported.
		if(wifiState!=null&&mobileState!=null
	            && NetworkInfo.State.CONNECTED != wifiState
	            && NetworkInfo.State.CONNECTED == mobileState && !mobileConnected){
			Log.d("SocialSdk-Online", "手机网络连接成功");
			
			wifiConnected=false;
			mobileConnected=true;
			noNetwork=false;
			changed=true;
		}else if(wifiState!=null
				&&NetworkInfo.State.CONNECTED != wifiState
				&& NetworkInfo.State.CONNECTED != mobileState && !noNetwork){
			// Reached when Wi-Fi info exists and Wi-Fi is not connected and mobile is not
			// connected; a null mobile info also counts as not connected.
			Log.d("SocialSdk-Online", "无任何网络");
			
			wifiConnected=false;
			mobileConnected=false;
			noNetwork=true;
			changed=true;
		}else if(wifiState!=null&& NetworkInfo.State.CONNECTED == wifiState
				&& !wifiConnected 
				||(wifiConnected&&wifimanager!=null&&wifimanager.getConnectionInfo()!=null&&wifimanager.getConnectionInfo().getSSID()!=null
				&&!wifimanager.getConnectionInfo().getSSID().equals(lastSsid))){
			// Because && binds tighter than ||, this fires either on a fresh Wi-Fi connection, or
			// while wifiConnected when the SSID differs from lastSsid, e.g. moving from one
			// network to another.
			Log.d("SocialSdk-Online", "无线网络连接成功");
			
			wifiConnected=true;
			mobileConnected=false;
			noNetwork=false;
			// Saving the SSID stops the next broadcast on the same network from being reported
			// again.
			lastSsid=wifimanager.getConnectionInfo().getSSID(); //记录wifi帐号名
			if (!AppContext.getInstance().isNetworkNotifyEnabled()) {
			}
			changed=true;
		}
		if(changed){
			Log.d("SocialSdk-Online", "网络状态发生变化");
			// The reported type is read again from NetworkUtils, not taken from the branch above,
			// and AppContext is updated even when listeners are not told.
			NetworkType type=NetworkUtils.getNetworkType(context);
			
			Log.d("SocialSdk-Online", "设置网络:"+type);
			AppContext.getInstance().setNetworkType(type);
			if (AppContext.getInstance().isNetworkNotifyEnabled()) {
				notifyNetworkChanged(type);
			}
		}
		
		
		
	}

}
