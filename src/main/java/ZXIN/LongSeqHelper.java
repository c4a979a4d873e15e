/*
 * Passes long arrays straight through to the stream's own long-sequence read and write, for both
 * the BasicStream and the Ice stream APIs. Reading returns the array the stream builds.
 */
package ZXIN;

public final class LongSeqHelper
{
    public static long[] read(Ice.InputStream __is)
    {
        return __is.readLongSeq();
    }

    public static long[] read(IceInternal.BasicStream __is)
    {
        return __is.readLongSeq();
    }

    public static void write(Ice.OutputStream __os, long[] __v)
    {
        __os.writeLongSeq(__v);
    }

    public static void write(IceInternal.BasicStream __os, long[] __v)
    {
        __os.writeLongSeq(__v);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.VSize;
    }
}
