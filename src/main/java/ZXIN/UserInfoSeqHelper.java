/*
 * Encodes and decodes arrays of UserInfo as a size followed by each element, over both Ice stream
 * types.
 */
package ZXIN;

public final class UserInfoSeqHelper
{
    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }

    public static ZXIN.UserInfo[]
    read(Ice.InputStream __is)
    {
        ZXIN.UserInfo[] v;
        // The count is checked against the remaining bytes at a minimum of 12 bytes per element,
        // so a corrupt count fails before a huge array is allocated.
        final int __len0 = __is.readAndCheckSeqSize(12);
        v = new ZXIN.UserInfo[__len0];
        for(int __i0 = 0; __i0 < __len0; __i0++)
        {
            // Each slot gets a fresh instance filled in place, so no element is shared.
            v[__i0] = new ZXIN.UserInfo();
            v[__i0].ice_read(__is);
        }
        return v;
    }

    public static ZXIN.UserInfo[]
    read(IceInternal.BasicStream __is)
    {
        ZXIN.UserInfo[] v;
        final int __len1 = __is.readAndCheckSeqSize(12);
        v = new ZXIN.UserInfo[__len1];
        for(int __i1 = 0; __i1 < __len1; __i1++)
        {
            v[__i1] = new ZXIN.UserInfo();
            v[__i1].__read(__is);
        }
        return v;
    }

    public static void
    write(Ice.OutputStream __os, ZXIN.UserInfo[] v)
    {
        // Null is written as size 0 and reads back as an empty array, not null; for example, null
        // and new UserInfo[0] both decode to length 0.
        if(v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(v.length);
            for(int __i2 = 0; __i2 < v.length; __i2++)
            {
                // A null element throws NullPointerException here.
                v[__i2].ice_write(__os);
            }
        }
    }

    public static void
    write(IceInternal.BasicStream __os, ZXIN.UserInfo[] v)
    {
        if(v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(v.length);
            for(int __i3 = 0; __i3 < v.length; __i3++)
            {
                v[__i3].__write(__os);
            }
        }
    }
}
