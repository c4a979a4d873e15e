/*
 * Single-method callback: onDisconnected takes no arguments and returns nothing.
 */
package com.alnevio.online.callback;

public interface ResetListener {
	public void onDisconnected();
}
