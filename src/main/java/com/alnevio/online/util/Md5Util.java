/*
 * MD5 helpers that return a digest either Base64-encoded with commons-codec or as lowercase hex.
 * Both create a new MessageDigest on each call and return the input unchanged if hashing throws.
 */
package com.alnevio.online.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Base64;

/**
 * MD5 utility class.
 */
public final class Md5Util {
	
	/** <tt>char hex digits array.</tt>. */
	protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
	           '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	 
	/** <tt>MessageDigest MD5 吗摘要</tt>. */
	protected static MessageDigest digest = null;
	 
	/**
	 *   MD5 digest
	 */
	static {
	  try {
	   digest = MessageDigest.getInstance("MD5");
	  } catch (NoSuchAlgorithmException e) {
	   System.err.println(Md5Util.class.getName() + "初始化失败，MessageDigest不支持MD5Util.");
	   e.printStackTrace();
	  }
	 }

	/**
	 * Gets the MD5 code from user's content.
	 * 
	 * @param content
	 *            the input content
	 * @return the MD5 code of the content
	 */
	public static String toBase64Md5(String content) {
		// null becomes "" without hashing. Otherwise the UTF-8 bytes give a 16-byte digest, which
		// Base64 encodes as 24 characters ending in "==".
		if (null == content) {
			content = "";
		}
		else {
			try {
				byte[] b = Base64.encodeBase64(MessageDigest.getInstance("MD5").digest(
				        content.getBytes("utf-8")));
				content = new String(b, "utf-8");
			} catch (Exception e) {
				DebugLog.logException(e);
			}
		}
		return content;
	}
	
	/**
	 * MD5 hex digest
	 * @param content
	 * @return MD5 hex code 
	 */
	public static String toHexMd5(String content) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, unlike the UTF-8 used by toBase64Md5,
			// so non-ASCII input may hash differently in the two methods.
			md5.update(content.getBytes());
			byte[] btInput = md5.digest();
			StringBuilder md5StrBuff = new StringBuilder("");
			int iLen = btInput.length;
			for (int offset = 0; offset < iLen; offset++) {
				int i = btInput[offset];
				// Bytes are signed, so -1 becomes 255 ("ff"), and values below 16 get a leading
				// zero (10 gives "0a"), giving 32 hex characters.
				if (i < 0) {
					i += 256;
				} 
				if (i < 16) {
					md5StrBuff.append("0");
				}
				md5StrBuff.append(Integer.toHexString(i));
			}
			content = md5StrBuff.toString();
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		return content;
	}
 
}
