/*
 * Carries the command, game id, version and a result code with text, and moves them over the wire
 * in that fixed order with either stream API. GameDataPack writes this head before its byte body,
 * so changing the field order here also changes that package layout. equals and hashCode cover all
 * five fields, with null-tolerant comparison for the object fields.
 */
package ZXIN;

/**
 * Head of a game-data request or answer.
 */
public class GameDataOpHead implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * Must be set before any write method runs, because writing calls a method on it.
     */
    public GameDataCmd gameCmd;

    public String gameId;

    public short version;

    public int retCode;

    public String retString;

    public GameDataOpHead()
    {
    }

    public GameDataOpHead(GameDataCmd gameCmd, String gameId, short version, int retCode, String retString)
    {
        this.gameCmd = gameCmd;
        this.gameId = gameId;
        this.version = version;
        this.retCode = retCode;
        this.retString = retString;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // gameCmd encodes itself. If it is null this throws NullPointerException before any byte
        // of the head is written.
        this.gameCmd.__write(__os);
        __os.writeString(this.gameId);
        // version is sent as a short, retCode as an int; neither is range-checked here.
        __os.writeShort(this.version);
        __os.writeInt(this.retCode);
        __os.writeString(this.retString);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // GameDataCmd reads its own encoding. The reads that follow must match __write's order
        // exactly.
        this.gameCmd = GameDataCmd.__read(__is);
        this.gameId = __is.readString();
        this.version = __is.readShort();
        this.retCode = __is.readInt();
        this.retString = __is.readString();
    }

    @Override
    public java.lang.Object
    clone()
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

    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GameDataOpHead _r = null;
        if(rhs instanceof GameDataOpHead)
        {
            _r = (GameDataOpHead)rhs;
        }

        if(_r != null)
        {
            // gameCmd, gameId and retString share one pattern: identical references or two nulls
            // match, otherwise a null on one side or a failed equals makes the heads unequal.
            if(this.gameCmd != _r.gameCmd)
            {
                if(this.gameCmd == null || _r.gameCmd == null || !this.gameCmd.equals(_r.gameCmd))
                {
                    return false;
                }
            }
            if(this.gameId != _r.gameId)
            {
                if(this.gameId == null || _r.gameId == null || !this.gameId.equals(_r.gameId))
                {
                    return false;
                }
            }
            if(this.version != _r.version)
            {
                return false;
            }
            if(this.retCode != _r.retCode)
            {
                return false;
            }
            if(this.retString != _r.retString)
            {
                if(this.retString == null || _r.retString == null || !this.retString.equals(_r.retString))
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
        // Fields are hashed in declaration order after the type name; the primitive fields go in
        // by value.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::GameDataOpHead");
        __h = IceInternal.HashUtil.hashAdd(__h, this.gameCmd);
        __h = IceInternal.HashUtil.hashAdd(__h, this.gameId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.version);
        __h = IceInternal.HashUtil.hashAdd(__h, this.retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, this.retString);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        // Same order as __write, for the public stream API; the two must be kept identical.
        this.gameCmd.ice_write(__os);
        __os.writeString(this.gameId);
        __os.writeShort(this.version);
        __os.writeInt(this.retCode);
        __os.writeString(this.retString);
    }

    public void ice_read(Ice.InputStream __is)
    {
        // The head's fields are replaced in place, so on a thrown read this object may hold a mix
        // of old and new values.
        this.gameCmd = GameDataCmd.ice_read(__is);
        this.gameId = __is.readString();
        this.version = __is.readShort();
        this.retCode = __is.readInt();
        this.retString = __is.readString();
    }

    public static final long serialVersionUID = 1226785919L;
}
