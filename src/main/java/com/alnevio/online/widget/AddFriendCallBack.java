/*
 * Handles the reply to one add-friend request sent by RecommendDialog.addFriends. The callback
 * whose position equals lastIndex closes the dialog, whether its own request succeeded or failed.
 */
package com.alnevio.online.widget;

import ZXIN.FriendInfo;

import com.alnevio.correspondence.interfaces.CallBack;

class AddFriendCallBack implements CallBack {
    final RecommendDialog dialog;

    final long userIdB;
    final int position;
    final int lastIndex;

    AddFriendCallBack(RecommendDialog recommendDialog, long userId, int position, int lastIndex) {

        dialog = recommendDialog;
        userIdB = userId;
        this.position = position;
        this.lastIndex = lastIndex;
    }

    @Override
    public void onFailed(String s) {
        if (position == lastIndex) {
            dialog.connectManager.setLoading(true);
            dialog.dismiss();
        }
    }

    @Override
    public void onSuccessed() {
        // Records the new friend in the local list with an empty name and zero, without waiting
        // for a refreshed list.
        FriendInfo friendInfo = new FriendInfo(userIdB, "", 0L);
        dialog.connectManager.getFriendList().add(friendInfo);
        if (position == lastIndex) {
            dialog.connectManager.setLoading(true);
            dialog.dismiss();
        }
    }
}
