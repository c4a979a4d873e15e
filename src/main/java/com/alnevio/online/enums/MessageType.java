/*
 * Integer codes -1 to 5 for message kinds.
 */
package com.alnevio.online.enums;

public enum MessageType {
	UNKNOW(-1),
	TEXT(0),
	VOICE(1),
	PIC(2),
	ZIP(3),
	HINT(4),
	GIF(5);
	
	/**
	 * The 0 initializer is always replaced by the constructor argument.
	 */
	private int value=0;
	
	MessageType(int value){
		this.value=value;
	}
	/**
	 * Any code outside -1 to 5 returns UNKNOW.
	 */
	public static MessageType fromValue(int value) {
		for (MessageType commandType : values()) {
			if (commandType.value ==(value)) {
				return commandType;
			}
		}

		return UNKNOW;
	}
	public int getValue(){
		return value;
	}

}
