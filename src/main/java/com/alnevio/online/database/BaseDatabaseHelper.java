package com.alnevio.online.database;

/**
 * 数据库操作类对外的类型（BaseSqLiteHelper 只在本包可见）。
 */
public interface BaseDatabaseHelper {
	/** 关闭数据库，多次调用无妨 */
	public void closeDatabase();
}
