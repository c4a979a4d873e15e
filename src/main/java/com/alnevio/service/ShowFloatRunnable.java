/*
 * Makes the owner's float layout visible again. The voice view is left alone, so only hiding
 * touches it.
 */
package com.alnevio.service;

import android.view.View;

/**
 * 游戏在前台时显示浮标
 */
class ShowFloatRunnable implements Runnable {
    final StatusCheckTask task;

    ShowFloatRunnable(StatusCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.owner.floatLayout != null) {
            task.owner.floatLayout.setVisibility(View.VISIBLE);
        }
    }
}
