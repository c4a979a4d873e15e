/*
 * Null-safe equality: two nulls are equal, one null is not, and otherwise the first object's
 * equals decides.
 */
package com.alnevio.online.util;

/**
 * Object静态方法工具类.
 */
public class ObjectUtils {

	/**
	 * First or second is null.
	 * @param str1 the first
	 * @param str2 the second
	 * @return true, Both null or equal, otherwise false
	 */
	public static boolean equalsNullSafe(Object str1, Object str2) {
		boolean eq = false;
		if (null == str1) {
			eq = (null == str2);
		} else {
			eq = str1.equals(str2);
		}
		return eq;
	}
}
