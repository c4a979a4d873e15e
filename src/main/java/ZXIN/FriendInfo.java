/*
 * Holds a friend id, a String alias and a group id for Ice transfer; equality and hashing use all
 * three, and marshaling writes and reads them in the fixed order friendId, alias, groupId.
 */
package ZXIN;

public class FriendInfo implements java.lang.Cloneable, java.io.Serializable {
	public long friendId;

	public String alias;

	public long groupId;

	/**
	 * Defaults are 0, an empty alias and 0, so alias starts non-null; the three-argument
	 * constructor stores its values unchecked.
	 */
	public FriendInfo() {
		this.friendId = 0;
		this.alias = "";
		this.groupId = 0;
	}

	public FriendInfo(long friendId, String alias, long groupId) {
		this.friendId = friendId;
		this.alias = alias;
		this.groupId = groupId;
	}

	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		FriendInfo _r = null;
		if (rhs instanceof FriendInfo) {
			_r = (FriendInfo) rhs;
		}

		if (_r != null) {
			if (friendId != _r.friendId) {
				return false;
			}
			if (alias != _r.alias && (alias == null || _r.alias == null
					|| !alias.equals(_r.alias))) {
				return false;
			}
			// All three fields must match: FriendInfo(7, "a", 1) and FriendInfo(7, "a", 2) differ
			// only in groupId and are unequal.
			if (groupId != _r.groupId) {
				return false;
			}

			return true;
		}

		return false;
	}

	public int hashCode() {
		int __h = 5381;
		__h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::FriendInfo");
		__h = IceInternal.HashUtil.hashAdd(__h, friendId);
		__h = IceInternal.HashUtil.hashAdd(__h, alias);
		__h = IceInternal.HashUtil.hashAdd(__h, groupId);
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
		// Reads must follow the write order, since the stream carries no field names: long,
		// string, long.
		friendId = __is.readLong();
		alias = __is.readString();
		groupId = __is.readLong();
	}

	public void ice_write(Ice.OutputStream __os) {
		__os.writeLong(friendId);
		__os.writeString(alias);
		__os.writeLong(groupId);
	}

	public void __write(IceInternal.BasicStream __os) {
		__os.writeLong(friendId);
		__os.writeString(alias);
		__os.writeLong(groupId);
	}

	public void __read(IceInternal.BasicStream __is) {
		friendId = __is.readLong();
		alias = __is.readString();
		groupId = __is.readLong();
	}

	public static final long serialVersionUID = 465368526L;
}
