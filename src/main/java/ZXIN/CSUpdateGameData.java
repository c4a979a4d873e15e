/*
 * Wraps a single UserGameDetailData for Ice transfer, delegating its marshaling to that object's
 * own methods in both stream APIs, with equality and hashing based on it.
 */
package ZXIN;

public class CSUpdateGameData implements java.lang.Cloneable,
		java.io.Serializable {
	public UserGameDetailData data;

	public CSUpdateGameData() {
	}

	public CSUpdateGameData(UserGameDetailData data) {
		this.data = data;
	}

	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		CSUpdateGameData _r = null;
		if (rhs instanceof CSUpdateGameData) {
			_r = (CSUpdateGameData) rhs;
		}

		if (_r != null) {
			if (data != _r.data && (data == null || _r.data == null
					|| !data.equals(_r.data))) {
				return false;
			}

			return true;
		}

		return false;
	}

	public int hashCode() {
		int __h = 5381;
		__h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSUpdateGameData");
		__h = IceInternal.HashUtil.hashAdd(__h, data);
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
		// Reading always replaces data with a new instance, so a clone that shares the old object
		// is not affected by this read.
		data = new UserGameDetailData();
		data.ice_read(__is);
	}

	public void ice_write(Ice.OutputStream __os) {
		data.ice_write(__os);
	}

	/**
	 * Writing calls straight into data, so data must be non-null before any write.
	 */
	public void __write(IceInternal.BasicStream __os) {
		data.__write(__os);
	}

	public void __read(IceInternal.BasicStream __is) {
		data = new UserGameDetailData();
		data.__read(__is);
	}

	public static final long serialVersionUID = 550283462L;
}
