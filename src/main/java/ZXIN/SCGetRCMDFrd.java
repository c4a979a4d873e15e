/*
 * Wraps one sequence of user detail records and moves it to and from Ice streams via
 * DetailDataSeqHelper, in both the BasicStream and public stream variants. equals, hashCode and
 * clone all reduce to that single array.
 */
package ZXIN;

public class SCGetRCMDFrd implements java.lang.Cloneable, java.io.Serializable
{
    public UserGameDetailData[] userDataSeq;

    public SCGetRCMDFrd()
    {
    }

    public SCGetRCMDFrd(UserGameDetailData[] userDataSeq)
    {
        this.userDataSeq = userDataSeq;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.userDataSeq = DetailDataSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        DetailDataSeqHelper.write(__os, this.userDataSeq);
    }

    /**
     * Shallow: the cloned object points at the same array, so replacing an element through one is
     * visible through the other.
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
        SCGetRCMDFrd __h = null;
        if(__rhs instanceof SCGetRCMDFrd)
        {
            __h = (SCGetRCMDFrd)__rhs;
        }
        if(__h == null)
        {
            return false;
        }

        // Two null arrays compare equal, but null against an empty array does not.
        if(!java.util.Arrays.equals(this.userDataSeq, __h.userDataSeq))
        {
            return false;
        }

        return true;
    }

    public int hashCode()
    {
        int __h = 5381;
        // Mixing in the type name separates this hash from other single-sequence structs that hold
        // the same records.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCGetRCMDFrd");
        __h = IceInternal.HashUtil.hashAdd(__h, this.userDataSeq);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.userDataSeq = DetailDataSeqHelper.read(__is);
    }

    public void ice_write(Ice.OutputStream __os)
    {
        DetailDataSeqHelper.write(__os, this.userDataSeq);
    }

    public static final long serialVersionUID = 1593738881L;
}
