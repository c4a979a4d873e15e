/*
 * Runnable posted to the UI thread that tells the dialog's grid adapter its friends list has
 * changed.
 */
package com.alnevio.online.widget;

class NotifyAdapterTask implements Runnable {
    final ChangeBatchCallBack callBack;

    NotifyAdapterTask(ChangeBatchCallBack changeBatchCallBack) {

        callBack = changeBatchCallBack;
    }

    @Override
    public void run() {
        callBack.dialog.adapter.notifyDataSetChanged();
    }
}
