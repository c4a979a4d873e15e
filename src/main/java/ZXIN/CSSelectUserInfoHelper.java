/*
 * Static adapters that marshal CSSelectUserInfo through its own ice_write and ice_read, reading
 * into a fresh instance, and declare FSize as its optional-member format.
 */
package ZXIN;

import Ice.OptionalFormat;

public final class CSSelectUserInfoHelper {
	public static void write(Ice.OutputStream __os, ZXIN.CSSelectUserInfo __v) {
		__v.ice_write(__os);
	}

	public static ZXIN.CSSelectUserInfo read(Ice.InputStream __is) {
		ZXIN.CSSelectUserInfo __v = new ZXIN.CSSelectUserInfo();
		__v.ice_read(__is);
		return __v;
	}

	public static OptionalFormat optionalFormat() {
		return OptionalFormat.FSize;
	}
}
