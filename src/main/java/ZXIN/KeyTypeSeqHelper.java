/*
 * Converts KeyType arrays to and from Ice streams, with one read/write pair for the
 * Ice.InputStream/OutputStream API and one for the internal BasicStream; both use a size followed
 * by each element in index order.
 */
package ZXIN;

public final class KeyTypeSeqHelper
{
    public static KeyType[] read(Ice.InputStream __in)
    {
        KeyType[] __result;
        // readAndCheckSeqSize(1) checks the announced count against the bytes left, at least one
        // byte per element, before the array is allocated.
        final int __len0 = __in.readAndCheckSeqSize(1);
        __result = new KeyType[__len0];
        for(int __i0 = 0; __i0 < __len0; __i0++)
        {
            __result[__i0] = KeyType.ice_read(__in);
        }
        return __result;
    }

    public static void write(Ice.OutputStream __out, KeyType[] __v)
    {
        // A null array is written as size 0, so it reads back as an empty array, not null;
        // elements must be non-null because each writes itself.
        if(__v == null)
        {
            __out.writeSize(0);
        }
        else
        {
            __out.writeSize(__v.length);
            for(int __i0 = 0; __i0 < __v.length; __i0++)
            {
                __v[__i0].ice_write(__out);
            }
        }
    }
    
    public static KeyType[] read(IceInternal.BasicStream __is)
    {
        KeyType[] __result;
        final int __len0 = __is.readAndCheckSeqSize(1);
        __result = new KeyType[__len0];
        for(int __i0 = 0; __i0 < __len0; __i0++)
        {
            __result[__i0] = KeyType.__read(__is);
        }
        return __result;
    }

    public static void write(IceInternal.BasicStream __os, KeyType[] __v)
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
