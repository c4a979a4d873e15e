/*
 * Couples a MsgInfo header with a raw byte payload for Ice transfer; info is marshaled by its own
 * methods first, then data through ByteSeqHelper, and reads rebuild both in the same order.
 */
package ZXIN;

public class CSSendMsg implements java.lang.Cloneable, java.io.Serializable {
	public MsgInfo info;

	public byte[] data;

	public CSSendMsg() {
	}

	public CSSendMsg(MsgInfo info, byte[] data) {
		this.info = info;
		this.data = data;
	}

	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		CSSendMsg _r = null;
		if (rhs instanceof CSSendMsg) {
			_r = (CSSendMsg) rhs;
		}

		if (_r != null) {
			// info is compared with MsgInfo.equals unless both references are identical or both
			// are null; a null on only one side makes the messages unequal.
			if (info != _r.info && (info == null || _r.info == null
					|| !info.equals(_r.info))) {
				return false;
			}
			if (!java.util.Arrays.equals(data, _r.data)) {
				return false;
			}

			return true;
		}

		return false;
	}

	public int hashCode() {
		int __h = 5381;
		__h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSSendMsg");
		__h = IceInternal.HashUtil.hashAdd(__h, info);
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
		// Reading creates a new MsgInfo, so the earlier info object, which a clone may also
		// reference, is left untouched.
		info = new MsgInfo();
		info.ice_read(__is);
		data = ZXIN.ByteSeqHelper.read(__is);
	}

	public void ice_write(Ice.OutputStream __os) {
		info.ice_write(__os);
		ZXIN.ByteSeqHelper.write(__os, data);
	}

	public void __write(IceInternal.BasicStream __os) {
		info.__write(__os);
		ZXIN.ByteSeqHelper.write(__os, data);
	}

	public void __read(IceInternal.BasicStream __is) {
		info = new MsgInfo();
		info.__read(__is);
		data = ZXIN.ByteSeqHelper.read(__is);
	}

	public static final long serialVersionUID = 1139950213L;
}
