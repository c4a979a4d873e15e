package com.alnevio.service;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.util.DeviceUtils;

import java.util.TimerTask;

class StatusCheckTask extends TimerTask {
    final FloatService owner;

    StatusCheckTask(FloatService service) {
        owner = service;
    }

    @Override
    public void run() {
        if (owner.handler != null) {
            if (AppContext.getInstance().isFloatVisible()) {// 是否需要显示悬浮窗口？
                if (DeviceUtils.isAppInForeground(owner.service)) {
                    if (!owner.tipShowing
                            || owner.floatLayout == null || !owner.floatLayout.isShown())// 是否正在显示中？
                    {
                        owner.tipShowing = true;
                        owner.handler.post(new ShowFloatRunnable(this));
                    }
                } else {
                    if (owner.tipShowing) {
                        owner.tipShowing = false;
                        owner.handler.post(new HideFloatRunnable(this));
                    }
                }
            } else {
                owner.tipShowing = false;
                owner.handler.post(new ResetFloatRunnable(this));
            }
        }
    }
}
