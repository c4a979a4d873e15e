/*
 * Holds one long userId, with value equality, hashing, shallow cloning and Ice marshaling through
 * two stream APIs that each write or read only that one long.
 */
package ZXIN;

public class CSSelPlatFormRCMDFrd implements java.lang.Cloneable,
		java.io.Serializable {
	public long userId;

	public CSSelPlatFormRCMDFrd() {
	}

	public CSSelPlatFormRCMDFrd(long userId) {
		this.userId = userId;
	}

	/**
	 * Returns true only for another instance of this type with the same userId; null or any other
	 * type fails the instanceof check and yields false.
	 */
	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		CSSelPlatFormRCMDFrd _r = null;
		if (rhs instanceof CSSelPlatFormRCMDFrd) {
			_r = (CSSelPlatFormRCMDFrd) rhs;
		}

		if (_r != null) {
			if (userId != _r.userId) {
				return false;
			}

			return true;
		}

		return false;
	}

	public int hashCode() {
		int __h = 5381;
		// Mixing in the type id first makes the hash depend on the type, so a CSSelRCMDFrd with
		// the same userId normally hashes differently.
		__h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSSelPlatFormRCMDFrd");
		__h = IceInternal.HashUtil.hashAdd(__h, userId);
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
	}

	public void ice_write(Ice.OutputStream __os) {
		__os.writeLong(userId);
	}

	public void __write(IceInternal.BasicStream __os) {
		__os.writeLong(userId);
	}

	public void __read(IceInternal.BasicStream __is) {
		userId = __is.readLong();
	}

	public static final long serialVersionUID = -476411128L;
}
