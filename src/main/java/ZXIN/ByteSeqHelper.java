/*
 * Static helpers that hand a byte array to the byte-sequence read or write of either Ice stream
 * API, so every message encodes its byte fields the same way.
 */
package ZXIN;

public final class ByteSeqHelper
{
    public static byte[] read(Ice.InputStream __is)
    {
        return __is.readByteSeq();
    }

    public static byte[] read(IceInternal.BasicStream __is)
    {
        return __is.readByteSeq();
    }

    public static void write(Ice.OutputStream __os, byte[] __v)
    {
        __os.writeByteSeq(__v);
    }

    public static void write(IceInternal.BasicStream __os, byte[] __v)
    {
        __os.writeByteSeq(__v);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.VSize;
    }
}
