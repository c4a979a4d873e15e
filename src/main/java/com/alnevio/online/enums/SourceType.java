/*
 * Converts integer codes to user-source constants and back, with OTHER (-1) as the fallback.
 */
package com.alnevio.online.enums;

/**
 * 用户来源
 *
 */
public enum SourceType {
	OTHER(-1),
	NEARBY(0),
	SEARCH(1),
	WORLDCHAT(2),
	CHAT(3),
	ROOMCHAT(4),
	FRIEND(5),
	NEWSTATE(6);

	
	private int value;
	
	SourceType(int value){
		this.value =value;
	}
	/**
	 * Scans every constant; an unknown code such as 7 matches none and yields OTHER.
	 */
	public static SourceType fromValue(int value) {
		for (SourceType commandType : values()) {
			if (commandType.value ==(value)) {
				return commandType;
			}
		}

		return OTHER;
	}
	public int getValue() {
		return value;
	}
}
