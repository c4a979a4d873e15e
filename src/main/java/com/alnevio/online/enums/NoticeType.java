/*
 * Integer codes -1 to 5 for notice kinds.
 */
package com.alnevio.online.enums;

public enum NoticeType {
	
	UNKNOW(-1),
	CHAT(0),
	SYS(1),
	DYNAMIC(2),//动态消息
	FRIEND_INVITE(3),
	GROUP_INVITE(4),
	CHAT_NOTICE(5);
	
	private int value;
	
	NoticeType(int value){
		this.value=value;
	}
	/**
	 * Unlisted codes return UNKNOW, the same as code -1.
	 */
	public static NoticeType fromValue(int value){
		for(NoticeType state:values()){
			if(state.value==value){
				return state;
			}
		}
		return UNKNOW;
	}
	public int getValue() {
		return value;
	}

}
