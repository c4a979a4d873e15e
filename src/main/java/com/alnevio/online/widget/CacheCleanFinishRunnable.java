package com.alnevio.online.widget;

import android.widget.Toast;

import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.LocalizedStrings;

/**
 * Runs on the UI thread once the clean finishes.
 */
class CacheCleanFinishRunnable implements Runnable {
    final CacheCleanThread cleanThread;
    final ConnectManager manager;

    CacheCleanFinishRunnable(CacheCleanThread cacheCleanThread, ConnectManager manager) {
        this.cleanThread = cacheCleanThread;
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager != null) {
            // The worker has cleared the messages and counts: the badges follow. The chat session
            // stays (release() would end it until the game restarts the service).
            manager.commitChanges();
        }
        if (cleanThread.popupWindow.progressDialog != null) {
            cleanThread.popupWindow.progressDialog.dismiss();
        }
        // The toast appears even if the progress dialog was null.
        Toast.makeText(cleanThread.popupWindow.activity, LocalizedStrings.getString("cleanup_complete"), Toast.LENGTH_SHORT).show();
    }
}
