/*
 * Encodes a map of long to long as a count followed by key-value pairs, and decodes that form back
 * into a new HashMap, through either the BasicStream or the Ice stream API. The write side takes
 * keys and values as Long objects and unboxes them, so a null key or value fails the write part
 * way through.
 */
package ZXIN;

/**
 * Map类型封装方法
 * 
 **/
public final class LongLongDictHelper
{
    /**
     * Writes the count, then each long key followed by its long value.
     */
    public static void write(IceInternal.BasicStream __os, java.util.Map __v)
    {
        // A null map goes out as count 0 and reads back as an empty map.
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            // The count comes from size() before iterating, so the map must not change during the
            // write, or the count will not match the number of pairs written.
            __os.writeSize(__v.size());
            java.util.Iterator<java.util.Map.Entry<java.lang.Long, java.lang.Long>> __i = __v.entrySet().iterator();
            while(__i.hasNext())
            {
                java.util.Map.Entry<java.lang.Long, java.lang.Long> __e = __i.next();
                __os.writeLong(__e.getKey());
                        __os.writeLong(__e.getValue());
            }
        }
    }

    /**
     * Returns a new HashMap with values boxed as Long; a repeated key keeps the last value.
     */
    public static java.util.Map read(IceInternal.BasicStream __is)
    {
        // This is a raw HashMap with keys and values autoboxed to Long, so lookups must use Long
        // keys: get(5L) finds an entry, but get(5) does not.
        java.util.Map __r = new java.util.HashMap();
        int __sz = __is.readSize();
        for(int __i = 0; __i < __sz; __i++)
        {
            long __k;
            long __v;
            __k = __is.readLong();
            __v = __is.readLong();
            __r.put(__k, __v);
        }
        return __r;
    }

    public static void write(Ice.OutputStream __os, java.util.Map __v)
    {
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.size());
            java.util.Iterator<java.util.Map.Entry<java.lang.Long, java.lang.Long>> __i = __v.entrySet().iterator();
            while(__i.hasNext())
            {
                java.util.Map.Entry<java.lang.Long, java.lang.Long> __e = __i.next();
                __os.writeLong(__e.getKey());
                __os.writeLong(__e.getValue());
            }
        }
    }

    public static java.util.Map read(Ice.InputStream __is)
    {
        java.util.Map __r = new java.util.HashMap();
        int __sz = __is.readSize();
        for(int __i = 0; __i < __sz; __i++)
        {
            long __k;
            long __v;
            __k = __is.readLong();
            __v = __is.readLong();
            __r.put(__k, __v);
        }
        return __r;
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        // VSize means an optional of this type is written with a variable-length size in front.
        return Ice.OptionalFormat.VSize;
    }
}
