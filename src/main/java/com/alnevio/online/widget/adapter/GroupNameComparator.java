/*
 * Orders GroupInfo objects by grpName with the supplied Collator, so the order follows that
 * collator's locale rules rather than raw character codes. compare casts both arguments, so the
 * list being sorted must hold only GroupInfo.
 */
package com.alnevio.online.widget.adapter;

import ZXIN.GroupInfo;

import java.text.Collator;
import java.util.Comparator;

class GroupNameComparator implements Comparator {
    final GroupListAdapter adapter;

    final Collator collator;

    GroupNameComparator(GroupListAdapter grouplistadapter, Collator collator1)
    {
        adapter = grouplistadapter;
        collator = collator1;
    }

    @Override
    public int compare(final Object lhs, final Object rhs)
    {
        return compareByName((GroupInfo)lhs, (GroupInfo)rhs);
    }

    public int compareByName(GroupInfo group, GroupInfo group1)
    {
        return collator.compare(group.grpName, group1.grpName);
    }
}
