package com.alnevio;

/**
 * 聊天社区全局配置类
 */
public final class SocialConfig {
	/**
	 * 是否支持地图页面
	 */
	public static boolean SUPPORT_MAP_VIEW = true;
	
	/**
	 * 是否支持友盟分享
	 */
	public static boolean SUPPORT_UMENG = true;
	
	/**
	 * 是否启用论坛
	 */
	public static boolean SUPPORT_FORUM = true;
	
	/**
	 * 是否支持语音聊天
	 */
	public static boolean SUPPORT_VOICECHAT = false;
}
