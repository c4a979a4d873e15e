/*
 * Enumerates command codes 1 to 5 and 101 to 105; each constant in the second range shares its
 * suffix with one in the first and sits 100 higher. valueOf maps an int back to a constant, and
 * the read methods reject unknown codes.
 */
package ZXIN;

public enum GameDataCmd implements java.io.Serializable {
	GDCSUPDATEGAMEDATA(1), GDCSGETFRDRANKLIST(2), GDCSGETGAMERANKLIST(3), GDCSRCMDFRD(
			4), GDCSRCMDRELATEDFRD(5), GDSCUPDATEGAMEDATA(101), GDSCGETFRDRANKLIST(
			102), GDSCGETGAMERANKLIST(103), GDSCRCMDFRD(104), GDSCRCMDRELATEDFRD(
			105);

	public int value() {
		return _value;
	}

	/**
	 * Returns null rather than throwing for unknown codes, so valueOf(6) or valueOf(100) yields
	 * null and callers must check.
	 */
	public static GameDataCmd valueOf(int __v) {
		GameDataCmd __e;
		switch (__v) {
		case 1:
			__e = GDCSUPDATEGAMEDATA;
			break;
		case 2:
			__e = GDCSGETFRDRANKLIST;
			break;
		case 3:
			__e = GDCSGETGAMERANKLIST;
			break;
		case 4:
			__e = GDCSRCMDFRD;
			break;
		case 5:
			__e = GDCSRCMDRELATEDFRD;
			break;
		case 101:
			__e = GDSCUPDATEGAMEDATA;
			break;
		case 102:
			__e = GDSCGETFRDRANKLIST;
			break;
		case 103:
			__e = GDSCGETGAMERANKLIST;
			break;
		case 104:
			__e = GDSCRCMDFRD;
			break;
		case 105:
			__e = GDSCRCMDRELATEDFRD;
			break;
		default:
			__e = null;
		}
		return __e;
	}

	public void __write(IceInternal.BasicStream __os) {
		// 105 is the largest enumerator value; the read methods pass the same bound, so writer and
		// reader agree on how the value is encoded.
		__os.writeEnum(value(), 105);
	}

	public static GameDataCmd __read(IceInternal.BasicStream __is) {
		int __v = __is.readEnum(105);
		GameDataCmd __e = valueOf(__v);
		if (__e == null) {
			throw new Ice.MarshalException("enumerator value " + __v
					+ " is out of range");
		}
		return __e;
	}

	public void ice_write(Ice.OutputStream __os) {
		__os.writeEnum(value(), 105);
	}

	public static GameDataCmd ice_read(Ice.InputStream __is) {
		int __v = __is.readEnum(105);
		GameDataCmd __e = valueOf(__v);
		if (__e == null) {
			throw new Ice.MarshalException("enumerator value " + __v
					+ " is out of range");
		}
		return __e;
	}

	private GameDataCmd(int __v) {
		_value = __v;
	}

	private final int _value;
}
