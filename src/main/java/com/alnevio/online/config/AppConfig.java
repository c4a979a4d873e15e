package com.alnevio.online.config;

import android.graphics.Color;
import android.os.Environment;

import java.io.File;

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

	/** 大厅聊天室（社区主页的第一个标签）在聊天服务器上的群id */
	public static long hotelGroupId = 1000;

	/** SDK 在存储卡上的目录（err.log 写在这里）；下面的目录都以 / 结尾 */
	public static String SDK_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "alnevio" + File.separator + "social";
	public static String cacheDir = SDK_DIR + "/cache/";
	public static String recordDir = SDK_DIR + "/record/";
	public static String picCacheDir = SDK_DIR + "/pic/";
	public static String downloadDir = SDK_DIR + "/download/";
	/** 下载的表情包 */
	public static String expressionPath = SDK_DIR + "/expression/";
	/** 涂鸦保存后随消息发出 */
	public static String graffitiDir = SDK_DIR + "/graffiti/";

	/** 下载的敏感词库；没下载过时用 assets 里的 */
	public static String sensitiveWordFile = cacheDir + "sensitive_words.txt";
	public static final String sensitiveWordAsset = "social/sensitive_words.txt";
	/** 界面文字（UTF-8 的 properties） */
	public static final String localeAssetName = "social/strings.properties";

	/** 调试日志开关（SocialManager.setDebugLog） */
	public static boolean debugEnabled = false;

	public static int backgroundColor = Color.rgb(0xf2, 0xf2, 0xf2);
	public static int listBackgroundColor = Color.WHITE;
	public static int themeColor = Color.rgb(0x2d, 0x8c, 0xd6);

	private AppConfig() {
	}
}
