package com.alnevio.online.domain;

import com.alnevio.online.util.LocalizedStrings;

/**
 * Why a request failed; getMessage gives the text shown to the user.
 */
public enum ErrorCode {
	GET_USERINFO_FAILED("get_userinfo_failed");

	private final String messageKey;

	ErrorCode(String messageKey) {
		this.messageKey = messageKey;
	}

	public String getMessage() {
		return LocalizedStrings.getString(messageKey);
	}
}
