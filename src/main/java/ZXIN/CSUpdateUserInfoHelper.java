/*
 * Static adapters that marshal CSUpdateUserInfo through its own ice_write and ice_read, reading
 * into a fresh instance, and declare FSize as its optional-member format.
 */
package ZXIN;

import Ice.OptionalFormat;

public final class CSUpdateUserInfoHelper {
	public static void write(Ice.OutputStream __os, ZXIN.CSUpdateUserInfo __v) {
		__v.ice_write(__os);
	}

	public static ZXIN.CSUpdateUserInfo read(Ice.InputStream __is) {
		ZXIN.CSUpdateUserInfo __v = new ZXIN.CSUpdateUserInfo();
		__v.ice_read(__is);
		return __v;
	}

	public static OptionalFormat optionalFormat() {
		return OptionalFormat.FSize;
	}
}
