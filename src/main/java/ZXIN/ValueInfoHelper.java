/*
 * Reads one ValueInfo into a new instance, writes one by delegation, and reports a size-prefixed
 * optional format.
 */
package ZXIN;

public final class ValueInfoHelper
{
	public static ZXIN.ValueInfo
	read(Ice.InputStream __is)
	{
		ZXIN.ValueInfo v = new ZXIN.ValueInfo();
		v.ice_read(__is);
		return v;
	}

	public static void
	write(Ice.OutputStream __os, ZXIN.ValueInfo v)
	{
		v.ice_write(__os);
	}

	public static Ice.OptionalFormat optionalFormat()
	{
		return Ice.OptionalFormat.FSize;
	}
}
