package com.alnevio.online.config;

/**
 * 网络地址。HOST_SDK 是 web 接口返回的相对地址（以 / 开头）的前缀。
 */
public final class NetConstance {
	/** 取 AppConfig.apiBaseUrl 的值（改了 apiBaseUrl 的测试同时改这里） */
	public static String HOST_SDK = AppConfig.apiBaseUrl;

	private NetConstance() {
	}
}
