/*
 * Describes one named value with a key type, an access level and two reserve fields, and encodes
 * them through both Ice stream types. Every reader and writer walks the six fields in one order:
 * value, valueName, valueKeyType, accessLvl, reserveValue, reserve. A reader must match its writer
 * field for field. equals and hashCode cover all six fields in that same order, and clone is
 * shallow.
 */
package ZXIN;

import java.io.Serializable;

public class ValueInfo implements Cloneable, Serializable
{
	public static final long serialVersionUID = -1200518351L;

	public String value;

	public String valueName;

	public KeyType valueKeyType;

	public int accessLvl;

	public String[] reserveValue;

	public byte[] reserve;

	/**
	 * The strings start empty and the key type starts at UISUSERDEFAULT, so valueKeyType.ice_write
	 * does not hit a null; the two reserve arrays are left null.
	 */
	public ValueInfo()
	{
		this.value = "";
		this.valueName = "";
		this.valueKeyType = KeyType.UISUSERDEFAULT;
		this.accessLvl = 0;
	}

	public ValueInfo(String value, String valueName, KeyType valueKeyType, int accessLvl, String[] reserveValue, byte[] reserve)
	{
		this.value = value;
		this.valueName = valueName;
		this.valueKeyType = valueKeyType;
		this.accessLvl = accessLvl;
		this.reserveValue = reserveValue;
		this.reserve = reserve;
	}

	public boolean
	equals(java.lang.Object rhs)
	{
		if(this == rhs)
		{
			return true;
		}
		ValueInfo _r = null;
		if(rhs instanceof ValueInfo)
		{
			_r = (ValueInfo)rhs;
		}

		if(_r != null)
		{
			if(this.value != _r.value &&
			   (this.value == null || _r.value == null ||
			   !this.value.equals(_r.value)))
			{
				return false;
			}
			if(this.valueName != _r.valueName &&
			   (this.valueName == null || _r.valueName == null ||
			   !this.valueName.equals(_r.valueName)))
			{
				return false;
			}
			// A null key type equals only another null key type.
			if(this.valueKeyType != _r.valueKeyType &&
			   (this.valueKeyType == null || _r.valueKeyType == null ||
			   !this.valueKeyType.equals(_r.valueKeyType)))
			{
				return false;
			}
			// accessLvl is a primitive, so plain inequality decides.
			if(this.accessLvl != _r.accessLvl)
			{
				return false;
			}
			// Arrays.equals compares the string array element by element with equals.
			if(!java.util.Arrays.equals(this.reserveValue, _r.reserveValue))
			{
				return false;
			}
			if(!java.util.Arrays.equals(this.reserve, _r.reserve))
			{
				return false;
			}

			return true;
		}

		return false;
	}

	public int
	hashCode()
	{
		int __h = 5381;
		__h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::ValueInfo");
		__h = IceInternal.HashUtil.hashAdd(__h, value);
		__h = IceInternal.HashUtil.hashAdd(__h, valueName);
		__h = IceInternal.HashUtil.hashAdd(__h, valueKeyType);
		// accessLvl is added as an int after the three references and before the two arrays,
		// matching field order.
		__h = IceInternal.HashUtil.hashAdd(__h, accessLvl);
		__h = IceInternal.HashUtil.hashAdd(__h, reserveValue);
		__h = IceInternal.HashUtil.hashAdd(__h, reserve);
		return __h;
	}

	public java.lang.Object
	clone()
	{
		java.lang.Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}

	public void
	ice_read(Ice.InputStream __is__)
	{
		value = __is__.readString();
		valueName = __is__.readString();
		// The key type decodes itself, and its encoding sits between the two strings and the int.
		valueKeyType = ZXIN.KeyType.ice_read(__is__);
		accessLvl = __is__.readInt();
		reserveValue = ZXIN.StringSeqHelper.read(__is__);
		reserve = ZXIN.ByteSeqHelper.read(__is__);
	}

	public void
	ice_write(Ice.OutputStream __os__)
	{
		__os__.writeString(value);
		__os__.writeString(valueName);
		// Throws NullPointerException if valueKeyType was set to null, for example through the
		// six-argument constructor.
		valueKeyType.ice_write(__os__);
		__os__.writeInt(accessLvl);
		ZXIN.StringSeqHelper.write(__os__, reserveValue);
		ZXIN.ByteSeqHelper.write(__os__, reserve);
	}

	/** @hidden */
	public void
	__read(IceInternal.BasicStream __is)
	{
		value = __is.readString();
		valueName = __is.readString();
		valueKeyType = ZXIN.KeyType.__read(__is);
		accessLvl = __is.readInt();
		reserveValue = ZXIN.StringSeqHelper.read(__is);
		reserve = ZXIN.ByteSeqHelper.read(__is);
	}

	/** @hidden */
	public void
	__write(IceInternal.BasicStream __os)
	{
		__os.writeString(value);
		__os.writeString(valueName);
		valueKeyType.__write(__os);
		__os.writeInt(accessLvl);
		ZXIN.StringSeqHelper.write(__os, reserveValue);
		ZXIN.ByteSeqHelper.write(__os, reserve);
	}
}
