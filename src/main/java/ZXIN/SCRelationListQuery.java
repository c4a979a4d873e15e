/*
 * Carries a user's relation lists across Ice streams as one struct: two id lists, group records,
 * friend records, and opaque reserve bytes. Each writer emits five sequences in a fixed order
 * (blackList, rvsFriends, GroupSeq, FriendSeq, reserve), and each reader pulls them back in that
 * same order. Adding or reordering a field therefore has to change both sides at once. equals and
 * hashCode both cover all five arrays.
 */
package ZXIN;

public class SCRelationListQuery implements java.lang.Cloneable, java.io.Serializable
{
    //黑名单列表
    public long[] blackList;

    //反向好友列表
    public long[] rvsFriends;

    //用户分组
    public FGroupInfo[] GroupSeq;

    //用户好友列表
    public FriendInfo[] FriendSeq;

    /**
     * Carried after the four lists on the wire; nothing in this class interprets these bytes.
     */
    public byte[] reserve;

    public SCRelationListQuery()
    {
    }

    /**
     * Stores the caller's arrays as given, so later changes to those arrays show through this
     * object.
     */
    public SCRelationListQuery(long[] blackList, long[] rvsFriends, FGroupInfo[] GroupSeq, FriendInfo[] FriendSeq, byte[] reserve)
    {
        this.blackList = blackList;
        this.rvsFriends = rvsFriends;
        this.GroupSeq = GroupSeq;
        this.FriendSeq = FriendSeq;
        this.reserve = reserve;
    }

    /**
     * Helper method to write the parts of this value onto a stream.
     **/
    public void __write(IceInternal.BasicStream __os)
    {
        LongSeqHelper.write(__os, this.blackList);
        LongSeqHelper.write(__os, this.rvsFriends);
        FGroupInfoSeqHelper.write(__os, this.GroupSeq);
        FriendInfoSeqHelper.write(__os, this.FriendSeq);
        ByteSeqHelper.write(__os, this.reserve);
    }

    /**
     * Helper method to read the parts of this value from a stream.
     **/
    public void __read(IceInternal.BasicStream __is)
    {
        // These reads must follow the order used by __write, since each helper consumes its
        // sequence from where the previous one ended.
        this.blackList = LongSeqHelper.read(__is);
        this.rvsFriends = LongSeqHelper.read(__is);
        this.GroupSeq = FGroupInfoSeqHelper.read(__is);
        this.FriendSeq = FriendInfoSeqHelper.read(__is);
        this.reserve = ByteSeqHelper.read(__is);
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try 
        {
            // The copy is shallow: the clone points at the same five arrays, so editing an element
            // in one shows in the other.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public boolean 
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SCRelationListQuery _r = null;
        if(rhs instanceof SCRelationListQuery)
        {
            _r = (SCRelationListQuery)rhs;
        }

        if(_r != null)
        {
            if(!java.util.Arrays.equals(this.blackList, _r.blackList))
            {
                return false;
            }
            if(!java.util.Arrays.equals(this.rvsFriends, _r.rvsFriends))
            {
                return false;
            }
            // For object arrays Arrays.equals calls each element's equals in turn, so FGroupInfo
            // and FriendInfo equality decide this result; a null array equals only null.
            if(!java.util.Arrays.equals(this.GroupSeq, _r.GroupSeq))
            {
                return false;
            }
            if(!java.util.Arrays.equals(this.FriendSeq, _r.FriendSeq))
            {
                return false;
            }
            if(!java.util.Arrays.equals(this.reserve, _r.reserve))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int 
    hashCode()
    {
        int __h = 5381;
        // Folds in the type id and then all five arrays, in the same order that equals checks
        // them.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCRelationListQuery");
        __h = IceInternal.HashUtil.hashAdd(__h, this.blackList);
        __h = IceInternal.HashUtil.hashAdd(__h, this.rvsFriends);
        __h = IceInternal.HashUtil.hashAdd(__h, this.GroupSeq);
        __h = IceInternal.HashUtil.hashAdd(__h, this.FriendSeq);
        __h = IceInternal.HashUtil.hashAdd(__h, this.reserve);
        return __h;
    }

    /**
     * Write the struct to the stream.
     * @param __os The stream to write to.
     **/
    public void ice_write(Ice.OutputStream __os)
    {
        LongSeqHelper.write(__os, this.blackList);
        LongSeqHelper.write(__os, this.rvsFriends);
        FGroupInfoSeqHelper.write(__os, this.GroupSeq);
        FriendInfoSeqHelper.write(__os, this.FriendSeq);
        ByteSeqHelper.write(__os, this.reserve);
    }

    /**
     * Read the struct from the stream.
     * @param __is The stream to read from.
     **/
    public void ice_read(Ice.InputStream __is)
    {
        // Uses the same five-sequence layout as the BasicStream path, read in the same order.
        this.blackList = LongSeqHelper.read(__is);
        this.rvsFriends = LongSeqHelper.read(__is);
        this.GroupSeq = FGroupInfoSeqHelper.read(__is);
        this.FriendSeq = FriendInfoSeqHelper.read(__is);
        this.reserve = ByteSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 654545897L;
}
