/*
 * Marshals a string-to-string map as an entry count followed by alternating key and value strings,
 * with a write and read pair for each stream API. A null map is written as count 0, so it reads
 * back as an empty HashMap, never null.
 */
package ZXIN;

/**
 * Map类型封装方法
 * 
 **/
public final class StrStringDictHelper
{
    public static void write(IceInternal.BasicStream __os, java.util.Map __v)
    {
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.size());
            // The raw Map is iterated as String entries, so a key or value of another type fails
            // with a ClassCastException when it is passed to writeString.
            java.util.Iterator<java.util.Map.Entry<java.lang.String, java.lang.String>> __i = __v.entrySet().iterator();
            while(__i.hasNext())
            {
                java.util.Map.Entry<java.lang.String, java.lang.String> __e = __i.next();
                __os.writeString(__e.getKey());
                __os.writeString(__e.getValue());
            }
        }
    }

    /**
     * The count read first drives the loop, and each pair is read key then value. If a key
     * repeats, put keeps the later value, so a count of 3 with one repeated key yields 2 entries.
     */
    public static java.util.Map read(IceInternal.BasicStream __is)
    {
        java.util.Map __r = new java.util.HashMap();
        int __sz = __is.readSize();
        for(int __i = 0; __i < __sz; __i++)
        {
            java.lang.String __k;
            java.lang.String __v;
            __k = __is.readString();
            __v = __is.readString();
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
            java.util.Iterator<java.util.Map.Entry<java.lang.String, java.lang.String>> __i = __v.entrySet().iterator();
            while(__i.hasNext())
            {
                java.util.Map.Entry<java.lang.String, java.lang.String> __e = __i.next();
                __os.writeString(__e.getKey());
                __os.writeString(__e.getValue());
            }
        }
    }

    public static java.util.Map read(Ice.InputStream __is)
    {
        java.util.Map __r = new java.util.HashMap();
        int __sz = __is.readSize();
        for(int __i = 0; __i < __sz; __i++)
        {
            java.lang.String __k;
            java.lang.String __v;
            __k = __is.readString();
            __v = __is.readString();
            __r.put(__k, __v);
        }
        return __r;
    }

    /**
     * FSize marks the map as a size-prefixed value when it is used as an optional member.
     */
    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
