/*
 * Integer codes for attachment kinds used in downloads.
 */
package com.alnevio.online.enums;

public enum AttachmentType {
	UNKNOW(-1),
	GRAFFIT(1),
	EXPRESSION(2);
	
	private int value;
	
	AttachmentType(int value){
		this.value=value;
	}
	
	/**
	 * Any unlisted code, e.g. 0 or 3, returns UNKNOW, which DownloadCompleteReceiver treats as a
	 * download to ignore.
	 */
	public static AttachmentType fromValue(int value) {
		for (AttachmentType commandType : values()) {
			if (commandType.value ==(value)) {
				return commandType;
			}
		}
		return UNKNOW;
	}

	public int getValue() {
		return value;
	}
}
