/*
 * Holds a list of user detail records plus the caller's own rank, encoded as the record sequence
 * followed by a long. DetailDataSeqHelper handles the sequence in both read/write pairs, and
 * equals and hashCode cover both fields, so two lists match only if every record and the rank
 * agree.
 */
package ZXIN;

public class SCGetGameRankList implements java.lang.Cloneable, java.io.Serializable
{
    public UserGameDetailData[] userDataSeq;

    public long selfRank;

    public SCGetGameRankList()
    {
    }

    public SCGetGameRankList(UserGameDetailData[] userDataSeq, long selfRank)
    {
        this.userDataSeq = userDataSeq;
        this.selfRank = selfRank;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // The sequence comes first on the wire, so selfRank can only be read after the whole
        // sequence has been consumed.
        this.userDataSeq = DetailDataSeqHelper.read(__is);
        this.selfRank = __is.readLong();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        DetailDataSeqHelper.write(__os, this.userDataSeq);
        __os.writeLong(this.selfRank);
    }

    /**
     * Shallow copy: both objects share one userDataSeq array and its records.
     */
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public boolean equals(java.lang.Object __rhs)
    {
        if(this == __rhs)
        {
            return true;
        }
        SCGetGameRankList __h = null;
        if(__rhs instanceof SCGetGameRankList)
        {
            __h = (SCGetGameRankList)__rhs;
        }
        if(__h == null)
        {
            return false;
        }

        // Arrays.equals needs equal lengths and compares element by element with each record's
        // equals.
        if(!java.util.Arrays.equals(this.userDataSeq, __h.userDataSeq))
        {
            return false;
        }
        if(this.selfRank != __h.selfRank)
        {
            return false;
        }

        return true;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCGetGameRankList");
        __h = IceInternal.HashUtil.hashAdd(__h, this.userDataSeq);
        __h = IceInternal.HashUtil.hashAdd(__h, this.selfRank);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.userDataSeq = DetailDataSeqHelper.read(__is);
        this.selfRank = __is.readLong();
    }

    public void ice_write(Ice.OutputStream __os)
    {
        DetailDataSeqHelper.write(__os, this.userDataSeq);
        __os.writeLong(this.selfRank);
    }

    /**
     * Serializable identifier; keep it fixed so stored instances still load.
     */
    public static final long serialVersionUID = 1935673790L;
}
