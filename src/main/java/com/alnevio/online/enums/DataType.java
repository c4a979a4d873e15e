/*
 * Integer codes 0 to 5 for value types.
 */
package com.alnevio.online.enums;

public enum DataType {
	STRING(0),
	BOOLEAN(1),
	INT(2),
	DATA(3),
	LONG(4),
	FLOAT(5);
	
	private int value;
	
	DataType(int value){
		this.value =value;
	}
	/**
	 * Returns null for codes outside 0 to 5, so a caller that switches on the result must check it
	 * first.
	 */
	public static DataType fromValue(int value) {
		for (DataType commandType : values()) {
			if (commandType.value ==(value)) {
				return commandType;
			}
		}

		return null;
	}
	public int getValue() {
		return value;
	}
}
