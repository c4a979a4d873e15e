/*
 * Wraps a single long userId with value equality, hashing, shallow clone and Ice marshaling; its
 * wire layout matches CSSelPlatFormRCMDFrd, but equals and the hashed type id keep the two types
 * distinct.
 */
package ZXIN;

public class CSSelRCMDFrd implements java.lang.Cloneable, java.io.Serializable {
	public long userId;

	public CSSelRCMDFrd() {
	}

	public CSSelRCMDFrd(long userId) {
		this.userId = userId;
	}

	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		CSSelRCMDFrd _r = null;
		if (rhs instanceof CSSelRCMDFrd) {
			_r = (CSSelRCMDFrd) rhs;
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
		__h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSSelRCMDFrd");
		__h = IceInternal.HashUtil.hashAdd(__h, userId);
		return __h;
	}

	/**
	 * Object.clone is not expected to throw because the class implements Cloneable; with
	 * assertions disabled, a failure would return null.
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

	/**
	 * Both read methods overwrite userId in place from the next long in the stream.
	 */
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

	public static final long serialVersionUID = -731296553L;
}
