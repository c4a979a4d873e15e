/*
 * Marshals an array of string maps as an element count followed by each map in the
 * StrStringDictHelper format. A null array is written as count 0 and reads back as an empty array
 * rather than null.
 */
package ZXIN;

/**
 * map序列封装
 * 
 **/
public final class StrStringDictSeqHelper
{
    public static void write(IceInternal.BasicStream __os, java.util.Map[] __v)
    {
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.length);
            for(int __i0 = 0; __i0 < __v.length; __i0++)
            {
                // A null element is written by StrStringDictHelper as an empty map, so it comes
                // back as an empty HashMap, not null.
                StrStringDictHelper.write(__os, __v[__i0]);
            }
        }
    }

    public static java.util.Map[] read(IceInternal.BasicStream __is)
    {
        java.util.Map[] __v;
        // readAndCheckSeqSize(1) counts each element as at least one byte, letting the stream
        // reject a count larger than the bytes left before the array is allocated.
        final int __len0 = __is.readAndCheckSeqSize(1);
        __v = new java.util.Map[__len0];
        for(int __i0 = 0; __i0 < __v.length; __i0++)
        {
            __v[__i0] = StrStringDictHelper.read(__is);
        }
        return __v;
    }

    public static void write(Ice.OutputStream __os, java.util.Map[] __v)
    {
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.length);
            for(int __i0 = 0; __i0 < __v.length; __i0++)
            {
                StrStringDictHelper.write(__os, __v[__i0]);
            }
        }
    }

    public static java.util.Map[] read(Ice.InputStream __is)
    {
        java.util.Map[] __v;
        final int __len0 = __is.readAndCheckSeqSize(1);
        __v = new java.util.Map[__len0];
        for(int __i0 = 0; __i0 < __v.length; __i0++)
        {
            __v[__i0] = StrStringDictHelper.read(__is);
        }
        return __v;
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
