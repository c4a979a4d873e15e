/*
 * Starts a cache clean from a dialog button: it shows the popup's progress dialog first, then
 * starts a CacheCleanThread, whose finishing runnable later dismisses that dialog.
 */
package com.alnevio.online.widget;

import android.content.DialogInterface;

class CacheClearConfirmListener implements DialogInterface.OnClickListener {
    final MorePopupWindow popupWindow;

    CacheClearConfirmListener(MorePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        popupWindow.progressDialog.show();
        new CacheCleanThread(popupWindow, popupWindow.activity).start();
    }
}
