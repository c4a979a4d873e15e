package com.alnevio.online.common;

import com.alnevio.online.config.AppConfig;

/**
 * 公用常量。
 */
public final class Constants {
	/** 没有外部缓存目录时用的缓存目录 */
	public static final String CACHE_DIR = AppConfig.cacheDir;

	private Constants() {
	}
}
