/*
 * Converts FriendInfo arrays to and from the wire as a count followed by each element, once for
 * each stream API. Every read allocates new FriendInfo objects, so the result never aliases
 * earlier arrays. Writing walks the array in index order, so element order is kept across the
 * wire.
 */
package ZXIN;

public final class FriendInfoSeqHelper
{
    public static FriendInfo[] read(Ice.InputStream __is)
    {
        // The count is checked against the remaining bytes, using the given minimum element size,
        // so a bad count fails before the array is built.
        final int __len0 = __is.readAndCheckSeqSize(1);
        FriendInfo[] __r = new FriendInfo[__len0];
        for(int __i0 = 0; __i0 < __len0; __i0++)
        {
            __r[__i0] = new FriendInfo();
            __r[__i0].ice_read(__is);
        }
        return __r;
    }

    public static FriendInfo[] read(IceInternal.BasicStream __is)
    {
        final int __len0 = __is.readAndCheckSeqSize(1);
        FriendInfo[] __r = new FriendInfo[__len0];
        for(int __i0 = 0; __i0 < __len0; __i0++)
        {
            __r[__i0] = new FriendInfo();
            __r[__i0].__read(__is);
        }
        return __r;
    }

    public static void write(Ice.OutputStream __os, FriendInfo[] __v)
    {
        // A null array is written like an empty one, as size 0, and comes back as a zero-length
        // array.
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.length);
            for(int __i0 = 0; __i0 < __v.length; __i0++)
            {
                // Each slot must be non-null, or this throws NullPointerException.
                __v[__i0].ice_write(__os);
            }
        }
    }

    public static void write(IceInternal.BasicStream __os, FriendInfo[] __v)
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
                __v[__i0].__write(__os);
            }
        }
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
