/*
 * Dismisses the clear-cache question when its cancel button is pressed and does nothing else.
 */
package com.alnevio.online.widget;

import android.content.DialogInterface;

/**
 * Cancel button of the clear-cache question: closes the question and cleans nothing.
 */
class CacheClearCancelListener implements DialogInterface.OnClickListener {
    final MorePopupWindow popupWindow;

    CacheClearCancelListener(MorePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
