/*
 * Integer codes 0 to 2 for chat kinds.
 */
package com.alnevio.online.enums;

public enum ChatType {
	CHAT_USER(0),
	CHAT_ROOM(1),
	CHAT_HOTEL(2);
	
	private int value;
	
	ChatType(int value){
		this.value =value;
	}

	public int getValue() {
		return value;
	}
	/**
	 * Unknown codes fall back to CHAT_USER, so 7 and 0 give the same result.
	 */
	public static ChatType fromValue(int value) {
		for (ChatType commandType : values()) {
			if (commandType.value ==(value)) {
				return commandType;
			}
		}
		return CHAT_USER;
	}
}
