/*
 * Carries an array of user ids across Ice, with content-based equality, hashing and shallow
 * cloning; marshaling hands the whole array to LongSeqHelper in both stream APIs.
 */
package ZXIN;

public class CSSelectUserInfo implements java.lang.Cloneable,
		java.io.Serializable {
	public long[] userIds;

	public CSSelectUserInfo() {
	}

	public CSSelectUserInfo(long[] userIds) {
		this.userIds = userIds;
	}

	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		CSSelectUserInfo _r = null;
		if (rhs instanceof CSSelectUserInfo) {
			_r = (CSSelectUserInfo) rhs;
		}

		if (_r != null) {
			// Arrays.equals compares element by element, so two distinct arrays {1, 2} and {1, 2}
			// are equal, and two null arrays are equal as well.
			if (!java.util.Arrays.equals(userIds, _r.userIds)) {
				return false;
			}

			return true;
		}

		return false;
	}

	public int hashCode() {
		int __h = 5381;
		__h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSSelectUserInfo");
		__h = IceInternal.HashUtil.hashAdd(__h, userIds);
		return __h;
	}

	/**
	 * The clone is shallow: the copy shares the same userIds array, so changing an element through
	 * one instance is visible through the other.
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
	}

	public void ice_write(Ice.OutputStream __os) {
		ZXIN.LongSeqHelper.write(__os, userIds);
	}

	public void __write(IceInternal.BasicStream __os) {
		ZXIN.LongSeqHelper.write(__os, userIds);
	}

	public void __read(IceInternal.BasicStream __is) {
		userIds = ZXIN.LongSeqHelper.read(__is);
	}

	public static final long serialVersionUID = -1913320447L;
}
