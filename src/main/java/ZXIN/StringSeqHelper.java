/*
 * Hands String-array reads and writes to the stream's string-sequence methods, for both stream
 * APIs. optionalFormat reports FSize, unlike the VSize of the long helpers.
 */
package ZXIN;

public final class StringSeqHelper
{
    public static String[] read(Ice.InputStream __is)
    {
        return __is.readStringSeq();
    }

    public static String[] read(IceInternal.BasicStream __is)
    {
        return __is.readStringSeq();
    }

    public static void write(Ice.OutputStream __os, String[] __v)
    {
        __os.writeStringSeq(__v);
    }

    public static void write(IceInternal.BasicStream __os, String[] __v)
    {
        __os.writeStringSeq(__v);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
