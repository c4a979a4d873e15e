/*
 * Integer codes 0 to 5 for friend-invite states.
 */
package com.alnevio.online.enums;

public enum FriendInviteState {
	FRIEND_INVITE(0),
	FRIEND_INVITE_REFUSE(1),
	FRIEND_INVITE_AGREE(2),
	FRIEND_INVITE_LOG(3),
	FRIEND_INVITE_REFUSED(4),
	FRIEND_INVITE_AGREED(5);
	private int value;
	
	FriendInviteState(int value){
		this.value =value;
	}
	
	/**
	 * Unknown codes return FRIEND_INVITE, so bad input cannot be told apart from code 0.
	 */
	public static FriendInviteState fromValue(int value) {
		for (FriendInviteState commandType : values()) {
			if (commandType.value ==value) {
				return commandType;
			}
		}
		return FRIEND_INVITE;
	}
	public int getValue() {
		return value;
	}

}
