/*
 * Defines the relation-list command codes exchanged over Ice, each enumerator carrying a fixed
 * integer wire value. Writers emit value() through writeEnum. Readers get an integer back from
 * readEnum and map it through valueOf(int), and validate turns an unmatched number into an
 * Ice.MarshalException rather than a null. Both the Ice.OutputStream/InputStream pair and the
 * IceInternal.BasicStream pair pass the same bound of 1110.
 */
package ZXIN;

public enum RelationListCmd implements java.io.Serializable
{
    /**
     * Client-to-server codes sit in the groups 1-4, 11-13, 21-22, 31-33 and 41-42, plus 100 and
     * 110. Numbers in the gaps between groups have no enumerator, so valueOf returns null for
     * them.
     */
    CMDCSInviteFriend(0x00000001),
    CMDCSRefuseFriend(0x00000002),
    CMDCSDoAddFriend(0x00000003),
    CMDCSDelFriend(0x00000004),

    CMDCSAddRvsFriend(0x0000000b),
    CMDCSDelRvsFriend(0x0000000c),
    CMDCSQueryRvsFriend(0x0000000d),

    CMDCSAdd2BlackList(0x00000015),
    CMDCSDelFromBlackList(0x00000016),

    CMDCSAddFriendGroup(0x0000001f),
    CMDCSDelFriendGroup(0x00000020),
    CMDCSRenameFriendGroup(0x00000021),

    CMDCSReameFriendAlias(0x00000029),
    CMDCSChangeFriendGroup(0x0000002a),

    CMDCSQueryRelationList(0x00000064),
    CMDCSGetRecmdFrdInfo(0x0000006e),

    /**
     * Each of the 16 server-to-client codes is its client-to-server counterpart plus 1000. For
     * example, CMDCSDelFriend 4 pairs with CMDSCDelFriend 1004 (0x3ec), and CMDCSGetRecmdFrdInfo
     * 110 pairs with 1110.
     */
    CMDSCInviteFriend(0x000003e9),
    CMDSCRefuseFriend(0x000003ea),
    CMDSCDoAddFriend(0x000003eb),
    CMDSCDelFriend(0x000003ec),

    CMDSCAddRvsFriend(0x000003f3),
    CMDSCDelRvsFriend(0x000003f4),
    CMDSCQueryRvsFriend(0x000003f5),

    CMDSCAdd2BlackList(0x000003fd),
    CMDSCDelFromBlackList(0x000003fe),

    CMDSCAddFriendGroup(0x00000407),
    CMDSCDelFriendGroup(0x00000408),
    CMDSCRenameFriendGroup(0x00000409),

    CMDSCReameFriendAlias(0x00000411),
    CMDSCChangeFriendGroup(0x00000412),

    CMDSCQueryRelationList(0x0000044c),
    CMDSCGetRecmdFrdInfo(0x00000456);

    public int
    value()
    {
        return _v;
    }

    /**
     * Overloads the built-in valueOf(String) with a lookup by wire value. The switch must list
     * every enumerator's value, or that enumerator could be written but never read back.
     */
    public static RelationListCmd
    valueOf(int v)
    {
        switch(v)
        {
        case 1:
            return CMDCSInviteFriend;
        case 2:
            return CMDCSRefuseFriend;
        case 3:
            return CMDCSDoAddFriend;
        case 4:
            return CMDCSDelFriend;
        case 11:
            return CMDCSAddRvsFriend;
        case 12:
            return CMDCSDelRvsFriend;
        case 13:
            return CMDCSQueryRvsFriend;
        case 21:
            return CMDCSAdd2BlackList;
        case 22:
            return CMDCSDelFromBlackList;
        case 31:
            return CMDCSAddFriendGroup;
        case 32:
            return CMDCSDelFriendGroup;
        case 33:
            return CMDCSRenameFriendGroup;
        case 41:
            return CMDCSReameFriendAlias;
        case 42:
            return CMDCSChangeFriendGroup;
        case 100:
            return CMDCSQueryRelationList;
        case 110:
            return CMDCSGetRecmdFrdInfo;
        case 1001:
            return CMDSCInviteFriend;
        case 1002:
            return CMDSCRefuseFriend;
        case 1003:
            return CMDSCDoAddFriend;
        case 1004:
            return CMDSCDelFriend;
        case 1011:
            return CMDSCAddRvsFriend;
        case 1012:
            return CMDSCDelRvsFriend;
        case 1013:
            return CMDSCQueryRvsFriend;
        case 1021:
            return CMDSCAdd2BlackList;
        case 1022:
            return CMDSCDelFromBlackList;
        case 1031:
            return CMDSCAddFriendGroup;
        case 1032:
            return CMDSCDelFriendGroup;
        case 1033:
            return CMDSCRenameFriendGroup;
        case 1041:
            return CMDSCReameFriendAlias;
        case 1042:
            return CMDSCChangeFriendGroup;
        case 1100:
            return CMDSCQueryRelationList;
        case 1110:
            return CMDSCGetRecmdFrdInfo;
        }
        // Unknown numbers such as 5 or 1005 fall through to null rather than throwing; stream
        // readers go through validate to get an exception instead.
        return null;
    }

    private
    RelationListCmd(int v)
    {
        _v = v;
    }

    // Maps a wire value to its enumerator, rejecting unknown values.
    private static RelationListCmd
    validate(int v)
    {
        RelationListCmd cmd = valueOf(v);
        if(cmd == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }
        return cmd;
    }

    public static RelationListCmd
    ice_read(Ice.InputStream is)
    {
        // 1110 is the largest enumerator value. Reader and writer must pass the same bound, so
        // adding a larger code means raising it in all four stream methods.
        return validate(is.readEnum(1110));
    }

    public void
    ice_write(Ice.OutputStream os)
    {
        os.writeEnum(value(), 1110);
    }

    /**
     * Same encoding as ice_write, through the BasicStream API.
     */
    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(value(), 1110);
    }

    public static RelationListCmd
    __read(IceInternal.BasicStream __is)
    {
        return validate(__is.readEnum(1110));
    }

    /**
     * Set once at construction. Encoding uses this value and not ordinal(), so reordering the
     * enumerators leaves the wire numbers unchanged.
     */
    private final int _v;
}
