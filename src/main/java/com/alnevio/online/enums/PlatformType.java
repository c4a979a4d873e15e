/*
 * Platform codes 0 to 2; the constructor always replaces the -1 field initializer.
 */
package com.alnevio.online.enums;

public enum PlatformType {
	
	UNKONW(0),
	ANDROID(1),
	IOS(2);
	
	private int value =-1;
	
	private PlatformType(int value){
		this.value=value;
	}

	public int getValue() {
		return value;
	}
}
