/*
 * Single-method callback: onConnected takes no arguments and returns nothing.
 */
package com.alnevio.online.callback;

public interface ConnectListener {
	public  void onConnected(); 
}
