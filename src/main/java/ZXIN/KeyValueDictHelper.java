/*
 * Marshals a map from KeyType to ValueInfo as a size followed by key/value pairs, in the order
 * entrySet iterates. Reads rebuild a HashMap, so the caller's map class and iteration order are
 * not kept. Two overloads serve the Ice.InputStream/OutputStream API and two the internal
 * BasicStream.
 */
package ZXIN;

public final class KeyValueDictHelper
{
    public static void write(Ice.OutputStream __out, java.util.Map<KeyType, ValueInfo> __v)
    {
        // Null is sent as size 0 and reads back as an empty map; keys and values must be non-null
        // since each writes itself.
        if(__v == null)
        {
            __out.writeSize(0);
        }
        else
        {
            __out.writeSize(__v.size());
            for(java.util.Map.Entry<KeyType, ValueInfo> __e : __v.entrySet())
            {
                
                __e.getKey().ice_write(__out);
                
                __e.getValue().ice_write(__out);
                
            }
        }
    }
    
    public static java.util.Map<KeyType, ValueInfo> read(IceInternal.BasicStream __is)
    {
        java.util.Map<KeyType, ValueInfo> __r = new java.util.HashMap<KeyType, ValueInfo>();
        // Unlike the sequence helper, the count comes from readSize with no check against
        // remaining bytes; a key repeated in the stream makes put keep only the last value.
        int __sz = __is.readSize();
        for(int __i = 0; __i < __sz; __i++)
        {
            KeyType __k;
            __k = KeyType.__read(__is);
            ValueInfo __v;
            // A fresh ValueInfo is built for each entry, so no two map entries share one value
            // object.
            __v = new ValueInfo();
            __v.__read(__is);
            __r.put(__k, __v);
        }
        return __r;
    }
    
    public static void write(IceInternal.BasicStream __os, java.util.Map<KeyType, ValueInfo> __v)
    {
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.size());
            for(java.util.Map.Entry<KeyType, ValueInfo> __e : __v.entrySet())
            {
                
                __e.getKey().__write(__os);
                
                __e.getValue().__write(__os);
                
            }
        }
    }
    
    public static java.util.Map<KeyType, ValueInfo> read(Ice.InputStream __in)
    {
        java.util.Map<KeyType, ValueInfo> __r = new java.util.HashMap<KeyType, ValueInfo>();
        int __sz = __in.readSize();
        for(int __i = 0; __i < __sz; __i++)
        {
            KeyType __k;
            __k = KeyType.ice_read(__in);
            ValueInfo __v;
            __v = new ValueInfo();
            __v.ice_read(__in);
            __r.put(__k, __v);
        }
        return __r;
    }
    
    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
