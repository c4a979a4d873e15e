/*
 * Marshals a string-to-string map as an entry count followed by key and value strings in turn,
 * giving the same byte layout as StrStringDictHelper. Each stream API has its own write and read
 * overloads. A null map goes out as count 0 and comes back as an empty HashMap.
 */
package ZXIN;

/**
 * Map类型封装方法
 * 
 **/
public final class StringStringDictHelper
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
            // Entries are written in the map's own iteration order, so for a HashMap the wire
            // order is not predictable, and readers must not rely on it.
            java.util.Iterator<java.util.Map.Entry<java.lang.String, java.lang.String>> __i = __v.entrySet().iterator();
            while(__i.hasNext())
            {
                java.util.Map.Entry<java.lang.String, java.lang.String> __e = __i.next();
                __os.writeString(__e.getKey());
                __os.writeString(__e.getValue());
            }
        }
    }

    public static java.util.Map read(IceInternal.BasicStream __is)
    {
        // A fresh HashMap is returned even when the count is 0, so callers get an empty map rather
        // than null.
        java.util.Map __r = new java.util.HashMap();
        int __sz = __is.readSize();
        for(int __i = 0; __i < __sz; __i++)
        {
            java.lang.String __k;
            java.lang.String __v;
            __k = __is.readString();
            __v = __is.readString();
            // put replaces an existing value, so a repeated key on the wire keeps its last value,
            // and the map can end up smaller than the count.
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

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
