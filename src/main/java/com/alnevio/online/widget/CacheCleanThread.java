/*
 * Clears local cached data on a worker thread, then reports back on the UI thread. run deletes
 * each top-level entry of AppConfig.cacheDir except one named package and any text file, empties
 * the message database, and, when a ConnectManager instance exists, calls its three message delete
 * methods with null and clears its conversation, pinned-user, unread-count and room maps. It then
 * resets nearby state on the popup's AppContext and posts CacheCleanFinishRunnable to the
 * activity, which dismisses the progress dialog and shows a toast.
 */
package com.alnevio.online.widget;

import android.content.Context;

import com.alnevio.online.config.AppConfig;
import com.alnevio.online.database.MessageSqLiteHelper;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.FileUtils;

import java.io.File;

class CacheCleanThread extends Thread {
    final MorePopupWindow popupWindow;
    private Context context;

    public CacheCleanThread(MorePopupWindow popupWindow, Context context) {
        this.popupWindow = popupWindow;
        this.context = context;
    }

    @Override
    public void run() {
        File[] fileList = (new File(AppConfig.cacheDir)).listFiles();

        if (fileList != null) {
            for (File file : fileList) {
                String name = file.getName();
                // Names are trimmed and lower-cased before the test, so an entry named " Notes.TXT
                // " is kept.
                if (!"package".equals(name.trim()) && !name.trim().toLowerCase().endsWith(".txt")) {
                    FileUtils.deleteRecursively(AppConfig.cacheDir + "/" + name);
                }
            }
        }


        MessageSqLiteHelper sqLiteHelper = new MessageSqLiteHelper(popupWindow.activity);
        sqLiteHelper.deleteAll();
        sqLiteHelper.closeDatabase();


        ConnectManager connectManager = ConnectManager.getInstance();
        if (connectManager != null) {
            connectManager.deleteSysMessage((Message2) null);
            connectManager.deleteDynamicMessage((Message2) null);
            connectManager.deleteChatNoticeMessage((Message2) null);

            connectManager.getConversationMap().clear();
            connectManager.getPinnedUserMap().clear();
            connectManager.getUnreadCounts().clear();

            connectManager.getRoomMap().clear();
        }

        if (popupWindow.appContext != null) {
            popupWindow.appContext.resetNearby();
        }

        popupWindow.activity.runOnUiThread(new CacheCleanFinishRunnable(this, connectManager));
    }
}
