/*
 * Hides the owner's float layout and voice view. Each is checked for null, since either may not
 * exist when this runs.
 */
package com.alnevio.service;

import android.view.View;

/**
 * 游戏退到后台时隐藏浮标和语音气泡
 */
class HideFloatRunnable implements Runnable {
    final StatusCheckTask task;

    HideFloatRunnable(StatusCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.owner.floatLayout != null) {
            task.owner.floatLayout.setVisibility(View.GONE);
        }
        if (task.owner.voiceView != null) {
            task.owner.voiceView.setVisibility(View.GONE);
        }
    }
}
