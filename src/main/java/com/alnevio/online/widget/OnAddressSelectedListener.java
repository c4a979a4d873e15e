/*
 * Callback receiving the chosen province, city and county as strings.
 */
package com.alnevio.online.widget;

public interface OnAddressSelectedListener {
	public void onAddressSelected(String province, String city, String county);
}
