/*
 * Click handler for one cell of MemberGridAdapter's grid. After a debounce on the adapter's shared
 * selectedId timestamp, it compares the cell's position with addItemType and moveItemType. The add
 * cell opens FriendFragment, the remove cell opens RequestMoreFriendFragment with the removable
 * members, and any other cell opens the userId's profile in UserInfoFragment. Each branch logs an
 * analytics event first.
 */
package com.alnevio.online.widget.adapter;

import android.os.Bundle;
import android.view.View;

import com.alnevio.SocialManager;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.enums.SourceType;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.FriendFragment;
import com.alnevio.online.fragment.RequestMoreFriendFragment;
import com.alnevio.online.fragment.UserInfoFragment;
import com.alnevio.online.util.AnalyticsUtils;
import com.alnevio.online.util.DebugLog;

import java.util.ArrayList;

class MemberClickListener implements View.OnClickListener {
    /**
     * Compared directly with the adapter's item-type values to decide which action this cell
     * performs.
     */
    final int position;
    final MemberGridAdapter adapter;
    final long userId;

    MemberClickListener(MemberGridAdapter memberGridAdapter, int position,
                        long userId) {
        this.adapter = memberGridAdapter;
        this.position = position;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // selectedId holds the last click time and is updated even on ignored clicks, so steady
        // tapping stays blocked. With clicks at 0, 500 and 1000 ms, both 500 ms gaps are under
        // 600, so only the first click acts; a click at 1700 ms acts again.
        long now = System.currentTimeMillis();
        // ignore clicks that follow the previous one within 600 ms
        if (now - adapter.selectedId < 600L) {
            adapter.selectedId = now;
            return;
        }
        adapter.selectedId = now;

        if (position == adapter.addItemType) {
            // A missing groupInfo counts as not being the host and logs the plain add event.
            if (adapter.groupInfo != null
                    && SocialManager.getLoginUserId() == adapter.groupInfo.grpHostId) {
                AnalyticsUtils.onEvent(adapter.activity, "click_AddUser_admin");
            } else {
                AnalyticsUtils.onEvent(adapter.activity, "click_AddUser");

            }
            Bundle extras = new Bundle();
            extras.putLong("GroupId", adapter.groupId);
            extras.putSerializable("inroom", adapter.items);
            extras.putInt("type", 2);


            // Without groupInfo, the member limit defaults to 49.
            int groupSize = adapter.groupInfo != null ? adapter.groupInfo.grpMemsLimit : 49;
            extras.putInt("group_size_key", groupSize);

            DebugLog.logDebug("已经在该房间的用户----->"
                    + String.valueOf(adapter.items));
            BaseFragment.startBaseFragment(adapter.activity,
                    FriendFragment.class, extras);

        } else if (position == adapter.moveItemType) {
            AnalyticsUtils.onEvent(adapter.activity, "click_DeleteUser_admin");
            Bundle extras = new Bundle();
            extras.putLong("key_group", adapter.groupId);
            // Only the members the host can remove: not the host, nor the add and remove cells.
            ArrayList items = new ArrayList();
            // Every item is cast to UserInfo and groupInfo is read without a null check, so this
            // branch needs groupInfo set and a list holding only UserInfo.
            for (Object item : adapter.items) {
                UserInfo user = (UserInfo) item;
                if (user.getSdkUserId() != adapter.groupInfo.grpHostId && user.getAge() != adapter.addItemType
                        && user.getAge() != adapter.moveItemType) {
                    items.add(user);
                }
            }
            extras.putSerializable("inroom", items);

            DebugLog.logDebug("已经在该房间的用户----->"
                    + String.valueOf(adapter.items));
            BaseFragment.startBaseFragment(adapter.activity,
                    RequestMoreFriendFragment.class, extras);

        } else {
            AnalyticsUtils.onEvent(adapter.activity, "click_Avatar_admin");
            Bundle extras = new Bundle();
            extras.putInt("source", SourceType.WORLDCHAT.getValue());
            extras.putLong(MemberGridAdapter.FRIEND_USER_ID_EXTRA, userId);
            BaseFragment.startBaseFragment(adapter.activity,
                    UserInfoFragment.class, extras);
        }

    }
}
