package com.alnevio.online.config;

/**
 * 资源相关常量。
 */
public final class AppConstants {
	/** 默认表情图片在 ImageLoader 图片目录下的子目录（表情 e1 为 emoji/e1.png） */
	public static final String emojiPath = "emoji/";

	private AppConstants() {
	}
}
