/*
 * Pairs a long userId with a String md5 for Ice transfer; equality and hashing cover both fields,
 * and every read or write method handles userId before md5, so both sides must keep that order.
 */
package ZXIN;

public class CSSelectFriendInfo implements java.lang.Cloneable,
		java.io.Serializable {
	public long userId;

	public String md5;

	public CSSelectFriendInfo() {
	}

	public CSSelectFriendInfo(long userId, String md5) {
		this.userId = userId;
		this.md5 = md5;
	}

	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		CSSelectFriendInfo _r = null;
		if (rhs instanceof CSSelectFriendInfo) {
			_r = (CSSelectFriendInfo) rhs;
		}

		if (_r != null) {
			if (userId != _r.userId) {
				return false;
			}
			// Null-aware string comparison: the same reference or two nulls count as equal, one
			// null against a non-null is unequal, and otherwise String.equals decides.
			if (md5 != _r.md5 && (md5 == null || _r.md5 == null
					|| !md5.equals(_r.md5))) {
				return false;
			}

			return true;
		}

		return false;
	}

	public int hashCode() {
		int __h = 5381;
		__h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSSelectFriendInfo");
		__h = IceInternal.HashUtil.hashAdd(__h, userId);
		__h = IceInternal.HashUtil.hashAdd(__h, md5);
		return __h;
	}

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
		userId = __is.readLong();
		// The stream is positional, so swapping these two reads would misread the bytes that
		// ice_write produced.
		md5 = __is.readString();
	}

	public void ice_write(Ice.OutputStream __os) {
		__os.writeLong(userId);
		__os.writeString(md5);
	}

	public void __write(IceInternal.BasicStream __os) {
		__os.writeLong(userId);
		__os.writeString(md5);
	}

	public void __read(IceInternal.BasicStream __is) {
		userId = __is.readLong();
		md5 = __is.readString();
	}

	public static final long serialVersionUID = -1013063254L;
}
