/*
 * Carries a user id and a map of key information for Ice transfer; userId is marshaled first as a
 * long, then the map through KeyValueDictHelper, and equality and hashing cover both.
 */
package ZXIN;

public class CSUpdateUserInfo implements java.lang.Cloneable,
		java.io.Serializable {
	public long userId;

	/**
	 * Declared as a raw Map, so no key or value types are checked at compile time.
	 */
	public java.util.Map userKeyInfos;

	public CSUpdateUserInfo() {
	}

	public CSUpdateUserInfo(long userId, java.util.Map userKeyInfos) {
		this.userId = userId;
		this.userKeyInfos = userKeyInfos;
	}

	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		CSUpdateUserInfo _r = null;
		if (rhs instanceof CSUpdateUserInfo) {
			_r = (CSUpdateUserInfo) rhs;
		}

		if (_r != null) {
			if (userId != _r.userId) {
				return false;
			}
			// Map.equals compares entries, so two different map objects with the same mappings are
			// equal, and two nulls also count as equal.
			if (userKeyInfos != _r.userKeyInfos && (userKeyInfos == null
					|| _r.userKeyInfos == null
					|| !userKeyInfos.equals(_r.userKeyInfos))) {
				return false;
			}

			return true;
		}

		return false;
	}

	public int hashCode() {
		int __h = 5381;
		__h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSUpdateUserInfo");
		__h = IceInternal.HashUtil.hashAdd(__h, userId);
		__h = IceInternal.HashUtil.hashAdd(__h, userKeyInfos);
		return __h;
	}

	/**
	 * The shallow clone shares the same map, so putting an entry into one instance's map changes
	 * the other's.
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
		userId = __is.readLong();
		userKeyInfos = ZXIN.KeyValueDictHelper.read(__is);
	}

	public void ice_write(Ice.OutputStream __os) {
		__os.writeLong(userId);
		ZXIN.KeyValueDictHelper.write(__os, userKeyInfos);
	}

	public void __write(IceInternal.BasicStream __os) {
		__os.writeLong(userId);
		ZXIN.KeyValueDictHelper.write(__os, userKeyInfos);
	}

	public void __read(IceInternal.BasicStream __is) {
		userId = __is.readLong();
		userKeyInfos = ZXIN.KeyValueDictHelper.read(__is);
	}

	public static final long serialVersionUID = 1646183639L;
}
