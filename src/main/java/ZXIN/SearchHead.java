/*
 * Holds a search command, a numeric return code and a return string, written and read in the fixed
 * order cmd, retCode, retStr by both stream APIs. A reader must consume the fields in that same
 * order. equals, hashCode and clone treat all three fields as the value.
 */
package ZXIN;

public class SearchHead implements java.io.Serializable, Cloneable
{
    /**
     * cmd stays null here, so it must be set before either write method is called, because writing
     * calls into it.
     */
    public SearchHead()
    {
        this.retCode = 0;
        this.retStr = "";
    }

    public SearchHead(SearchCMD cmd, int retCode, String retStr)
    {
        this.cmd = cmd;
        this.retCode = retCode;
        this.retStr = retStr;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        cmd.__write(__os);
        __os.writeInt(retCode);
        __os.writeString(retStr);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Reading overwrites the fields in place; an unknown command code makes SearchCMD throw
        // before retCode or retStr is read.
        cmd = SearchCMD.__read(__is);
        retCode = __is.readInt();
        retStr = __is.readString();
    }

    public void ice_write(Ice.OutputStream __outS)
    {
        cmd.ice_write(__outS);
        __outS.writeInt(retCode);
        __outS.writeString(retStr);
    }

    public void ice_read(Ice.InputStream __inS)
    {
        cmd = SearchCMD.ice_read(__inS);
        retCode = __inS.readInt();
        retStr = __inS.readString();
    }

    /**
     * Object.clone gives a shallow copy, and since the fields are an enum, an int and a String,
     * nothing mutable is shared.
     */
    public Object clone()
    {
        Object o = null;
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

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SearchHead _r = null;
        if(rhs instanceof SearchHead)
        {
            _r = (SearchHead)rhs;
        }

        if(_r != null)
        {
            if(cmd != _r.cmd)
            {
                if(cmd == null || _r.cmd == null || !cmd.equals(_r.cmd))
                {
                    return false;
                }
            }
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(retStr != _r.retStr)
            {
                if(retStr == null || _r.retStr == null || !retStr.equals(_r.retStr))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        // The type id string is mixed in before the fields, so the hash depends on the struct type
        // as well as the field values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SearchHead");
        __h = IceInternal.HashUtil.hashAdd(__h, cmd);
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, retStr);
        return __h;
    }

    public SearchCMD cmd;

    public int retCode;

    public String retStr;

    public static final long serialVersionUID = 1687407357L;
}
