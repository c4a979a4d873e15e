/*
 * Network kinds stored in AppContext and passed to NetworkListener.
 */
package com.alnevio.online.enums;

public enum NetworkType {
	NETWORK_TYPE_WIFI(0),
	NETWORK_TYPE_NET(1),
	NETWORK_TYPE_NONE(2);
	
	private int value;
	
	NetworkType(int value){
		this.value =value;
	}
}
