/*
 * Static helpers that decode a ValueInfoReserve into a fresh instance, encode one by delegation,
 * and name a size-prefixed optional format.
 */
package ZXIN;

public final class ValueInfoReserveHelper
{
	public static ZXIN.ValueInfoReserve
	read(Ice.InputStream __is)
	{
		ZXIN.ValueInfoReserve v = new ZXIN.ValueInfoReserve();
		v.ice_read(__is);
		return v;
	}

	public static void
	write(Ice.OutputStream __os, ZXIN.ValueInfoReserve v)
	{
		v.ice_write(__os);
	}

	public static Ice.OptionalFormat optionalFormat()
	{
		return Ice.OptionalFormat.FSize;
	}
}
