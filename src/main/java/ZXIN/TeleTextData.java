/*
 * Holds three strings, title, picUrl and textData, which both stream APIs write and read in that
 * order. Equality and hashing use all three strings, and each comparison is null-safe. A reader
 * must take the strings in the same order to get the fields right.
 */
package ZXIN;

/**
 * 电视图文结构体
 * 
 **/
public class TeleTextData implements java.io.Serializable, Cloneable
{
    /**
     * The fields start null here, unlike SearchHead and StreamInfo, which default their strings to
     * empty.
     */
    public TeleTextData()
    {
    }

    public TeleTextData(String title, String picUrl, String textData)
    {
        this.title = title;
        this.picUrl = picUrl;
        this.textData = textData;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(title);
        __os.writeString(picUrl);
        __os.writeString(textData);
    }

    /**
     * Each read replaces all three fields in place with the next three strings from the stream, in
     * field order.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        title = __is.readString();
        picUrl = __is.readString();
        textData = __is.readString();
    }

    public void ice_write(Ice.OutputStream __outS)
    {
        __outS.writeString(title);
        __outS.writeString(picUrl);
        __outS.writeString(textData);
    }

    public void ice_read(Ice.InputStream __inS)
    {
        title = __inS.readString();
        picUrl = __inS.readString();
        textData = __inS.readString();
    }

    /**
     * The shallow copy shares the three String references, and because Strings are immutable the
     * copies cannot affect each other.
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
        TeleTextData _r = null;
        if(rhs instanceof TeleTextData)
        {
            _r = (TeleTextData)rhs;
        }

        if(_r != null)
        {
            // Identical references, including two nulls, skip equals; a single null makes the
            // objects unequal, otherwise String.equals decides.
            if(title != _r.title)
            {
                if(title == null || _r.title == null || !title.equals(_r.title))
                {
                    return false;
                }
            }
            if(picUrl != _r.picUrl)
            {
                if(picUrl == null || _r.picUrl == null || !picUrl.equals(_r.picUrl))
                {
                    return false;
                }
            }
            if(textData != _r.textData)
            {
                if(textData == null || _r.textData == null || !textData.equals(_r.textData))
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
        // The type id is mixed in first, so the hash depends on the struct type as well as on the
        // three strings.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::TeleTextData");
        __h = IceInternal.HashUtil.hashAdd(__h, title);
        __h = IceInternal.HashUtil.hashAdd(__h, picUrl);
        __h = IceInternal.HashUtil.hashAdd(__h, textData);
        return __h;
    }

    public String title;

    public String picUrl;

    public String textData;

    public static final long serialVersionUID = -760761632L;
}
