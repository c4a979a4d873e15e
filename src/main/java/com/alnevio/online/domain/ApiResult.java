package com.alnevio.online.domain;

/**
 * Answer of one web API call: code 1 is success, code 0 a failed call or nothing found; data is the
 * parsed payload (null when there is none).
 */
public class ApiResult {
	private final int code;
	private final Object data;

	public ApiResult(int code, Object data) {
		this.code = code;
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public Object getData() {
		return data;
	}
}
