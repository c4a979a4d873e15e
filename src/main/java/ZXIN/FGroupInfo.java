/*
 * Describes a group by a long id and a String name for Ice transfer, with value equality over both
 * fields, hashing, shallow cloning, and id-then-name marshaling in both stream APIs.
 */
package ZXIN;

public class FGroupInfo implements java.lang.Cloneable, java.io.Serializable {
	public long groupId;

	public String groupName;

	/**
	 * Sets groupName to an empty string instead of the field default of null, so a default
	 * instance has a non-null name; the two-argument constructor keeps whatever it is given, null
	 * included.
	 */
	public FGroupInfo() {
		this.groupId = 0;
		this.groupName = "";
	}

	public FGroupInfo(long groupId, String groupName) {
		this.groupId = groupId;
		this.groupName = groupName;
	}

	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		FGroupInfo _r = null;
		if (rhs instanceof FGroupInfo) {
			_r = (FGroupInfo) rhs;
		}

		if (_r != null) {
			if (groupId != _r.groupId) {
				return false;
			}
			// A default instance (0, "") equals another default instance but not one built with
			// (0, null), since only one side is null.
			if (groupName != _r.groupName && (groupName == null
					|| _r.groupName == null
					|| !groupName.equals(_r.groupName))) {
				return false;
			}

			return true;
		}

		return false;
	}

	public int hashCode() {
		int __h = 5381;
		__h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::FGroupInfo");
		__h = IceInternal.HashUtil.hashAdd(__h, groupId);
		__h = IceInternal.HashUtil.hashAdd(__h, groupName);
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
		groupId = __is.readLong();
		groupName = __is.readString();
	}

	public void ice_write(Ice.OutputStream __os) {
		__os.writeLong(groupId);
		__os.writeString(groupName);
	}

	public void __write(IceInternal.BasicStream __os) {
		__os.writeLong(groupId);
		__os.writeString(groupName);
	}

	public void __read(IceInternal.BasicStream __is) {
		groupId = __is.readLong();
		groupName = __is.readString();
	}

	public static final long serialVersionUID = 1184433939L;
}
