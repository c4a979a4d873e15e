package com.alnevio.online.config;

/**
 * SDK-wide settings: folders, colours, debug switches and the servers the SDK talks to.
 */
public final class AppConfig {

	/** Chat server host and port (the shipped values point at this machine's stand-in). */
	public static String chatHost = "127.0.0.1";
	public static int chatPort = 9870;

	/** Base URL of the web API, written where the code names http://api.example. */
	public static String apiBaseUrl = "http://127.0.0.1:9880";

	/** Base URL of the shop pages, written where the code names http://shop.example. */
	public static String shopBaseUrl = "http://127.0.0.1:9880";

	private AppConfig() {
	}
}
