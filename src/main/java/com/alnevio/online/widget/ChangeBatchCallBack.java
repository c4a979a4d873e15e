/*
 * Receives the result of a change-batch request from RecommendDialog. On success it copies the new
 * recommendations into the dialog's friends list and refreshes the grid on the UI thread; on
 * failure it only logs.
 */
package com.alnevio.online.widget;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.util.DebugLog;

import java.util.ArrayList;

class ChangeBatchCallBack implements CallBack {
    final RecommendDialog dialog;

    ChangeBatchCallBack(RecommendDialog changeRecommendDialog) {

        dialog = changeRecommendDialog;
    }

    @Override
    public void onFailed(String message) {
        DebugLog.logDebug("换一批推荐好友获取失败！" + message);
    }

    @Override
    public void onSuccessed() {
        ArrayList recFriends = dialog.connectManager.getRecommendFriends();
        // An empty batch keeps the current list on screen.
        if (recFriends.size() > 0) {
            dialog.friends.clear();
            dialog.friends.addAll(recFriends);
            if (dialog.friends.size() > 0) {
                dialog.activity.runOnUiThread(new NotifyAdapterTask(this));
            }

            DebugLog.logDebug("换一批推荐好友获取成功！" + recFriends.size() + "  " + dialog.friends.size());
        }

    }

}
