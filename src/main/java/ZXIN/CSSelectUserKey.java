/*
 * Combines an array of user ids with an array of KeyType values for Ice transfer; equality
 * compares both arrays by content, hashing mixes in the type id and then both arrays, and every
 * read and write method handles userIds before userInfoKeys.
 */
package ZXIN;

public class CSSelectUserKey implements java.lang.Cloneable,
		java.io.Serializable {
	public long[] userIds;

	public KeyType[] userInfoKeys;

	public CSSelectUserKey() {
	}

	public CSSelectUserKey(long[] userIds, KeyType[] userInfoKeys) {
		this.userIds = userIds;
		this.userInfoKeys = userInfoKeys;
	}

	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		CSSelectUserKey _r = null;
		if (rhs instanceof CSSelectUserKey) {
			_r = (CSSelectUserKey) rhs;
		}

		if (_r != null) {
			if (!java.util.Arrays.equals(userIds, _r.userIds)) {
				return false;
			}
			// Arrays.equals on KeyType arrays uses each element's equals, so two arrays match only
			// if they have the same length and hold equal keys in the same order.
			if (!java.util.Arrays.equals(userInfoKeys, _r.userInfoKeys)) {
				return false;
			}

			return true;
		}

		return false;
	}

	public int hashCode() {
		int __h = 5381;
		__h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSSelectUserKey");
		__h = IceInternal.HashUtil.hashAdd(__h, userIds);
		__h = IceInternal.HashUtil.hashAdd(__h, userInfoKeys);
		return __h;
	}

	/**
	 * The copy is shallow: both arrays are shared between the original and the clone.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	public void ice_read(Ice.InputStream __is) {
		userIds = ZXIN.LongSeqHelper.read(__is);
		userInfoKeys = ZXIN.KeyTypeSeqHelper.read(__is);
	}

	public void ice_write(Ice.OutputStream __os) {
		ZXIN.LongSeqHelper.write(__os, userIds);
		ZXIN.KeyTypeSeqHelper.write(__os, userInfoKeys);
	}

	public void __write(IceInternal.BasicStream __os) {
		ZXIN.LongSeqHelper.write(__os, userIds);
		ZXIN.KeyTypeSeqHelper.write(__os, userInfoKeys);
	}

	public void __read(IceInternal.BasicStream __is) {
		userIds = ZXIN.LongSeqHelper.read(__is);
		userInfoKeys = ZXIN.KeyTypeSeqHelper.read(__is);
	}

	public static final long serialVersionUID = 717538020L;
}
