/*
 * Room-creation request with a name, an array of member ids, a host id and a GroupType. Both
 * codecs write the name, member array, host id and type in that order, and both readers decode in
 * the same order. The type is written by calling its own write method and read through a static
 * GroupType reader that returns the value. equals and hashCode cover all four fields, comparing
 * the member array by content.
 */
package ZXIN;

/**
 * Create a room hosted by grpHostId, with grpMems as first members.
 */
public class CSGroupCreate implements java.lang.Cloneable, java.io.Serializable
{
    public String grpName;

    public long[] grpMems;

    public long grpHostId;

    public GroupType grpType;

    public CSGroupCreate()
    {
    }

    public CSGroupCreate(String grpName, long[] grpMems, long grpHostId, GroupType grpType)
    {
        this.grpName = grpName;
        this.grpMems = grpMems;
        this.grpHostId = grpHostId;
        this.grpType = grpType;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(this.grpName);
        LongSeqHelper.write(__os, this.grpMems);
        __os.writeLong(this.grpHostId);
        // grpType must be set before writing, because its own method is invoked on it; a null type
        // throws NullPointerException.
        this.grpType.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.grpName = __is.readString();
        this.grpMems = LongSeqHelper.read(__is);
        this.grpHostId = __is.readLong();
        // Unlike a nested struct, the type is not allocated and then filled; the static read
        // returns it.
        this.grpType = GroupType.__read(__is);
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the grpMems array is shared, so editing members on the clone also
            // edits the original.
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
        CSGroupCreate _r = null;
        if(rhs instanceof CSGroupCreate)
        {
            _r = (CSGroupCreate)rhs;
        }

        if(_r != null)
        {
            if(this.grpName != _r.grpName)
            {
                if(this.grpName == null || _r.grpName == null || !this.grpName.equals(_r.grpName))
                {
                    return false;
                }
            }
            // Member order matters: {1, 2} and {2, 1} are unequal, because Arrays.equals compares
            // position by position.
            if(!java.util.Arrays.equals(this.grpMems, _r.grpMems))
            {
                return false;
            }
            if(this.grpHostId != _r.grpHostId)
            {
                return false;
            }
            if(this.grpType != _r.grpType)
            {
                // GroupType values are compared by reference first, then with equals when neither
                // is null.
                if(this.grpType == null || _r.grpType == null || !this.grpType.equals(_r.grpType))
                {
                    return false;
                }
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupCreate");
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpName);
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpMems);
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpHostId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpType);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeString(this.grpName);
        LongSeqHelper.write(__os, this.grpMems);
        __os.writeLong(this.grpHostId);
        this.grpType.ice_write(__os);
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.grpName = __is.readString();
        this.grpMems = LongSeqHelper.read(__is);
        this.grpHostId = __is.readLong();
        this.grpType = GroupType.ice_read(__is);
    }

    public static final long serialVersionUID = 2074291990L;
}
