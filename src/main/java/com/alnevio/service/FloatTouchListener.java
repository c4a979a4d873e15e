package com.alnevio.service;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;

import com.alnevio.SocialConfig;
import com.alnevio.online.widget.RecordAction;

class FloatTouchListener implements View.OnTouchListener {
    /**
     * 当点击事件时返回
     */
    private View.OnClickListener clickListener;
    /**
     * 依赖的窗口
     */
    final FloatService owner;
    /**
     * 按下时的位置坐标
     */
    float[] downPoint = {0, 0};
    /**
     * true：可以触发点击事件 false：不可以触发点击事件
     */
    private boolean clickable = true;
    /**
     * 手指放开后设置此值为true
     */
    boolean released = false;
    /**
     * 判断是否处于长按的状态
     */
    boolean longPressed = false;
    /**
     * 按下的时间
     */
    private long downTime;
    /**
     * 最后的坐标
     */
    private int lastY;
    /**
     * 速度计算器
     */
    VelocityTracker velocityTracker = null;

    /**
     * 按下时触发视图的拖动
     */
    WindowManager.LayoutParams dragParams;
    /**
     * 长按时延迟显示录音界面
     */
    private Runnable longPressRunnable = new LongPressRunnable(this);

    public boolean recording;

    public FloatTouchListener(FloatService name) {
        owner = name;
        recording = false;
    }

    /**
     * 悬浮窗口
     *
     * @param service 悬浮按钮
     */
    public FloatTouchListener(FloatService service,
                              View.OnClickListener onClickListener) {
        owner = service;
        recording = false;
        this.clickListener = onClickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                charge(v, event);
                break;
            case MotionEvent.ACTION_UP:
                release(v, event);
                break;
            case MotionEvent.ACTION_MOVE:
                move(v, event);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancel(v);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 手指按下时的初始化工作
     */
    private void charge(View v, MotionEvent event) {
        owner.handler.postDelayed(longPressRunnable, 500);
        released = false;
        dragParams = (WindowManager.LayoutParams) v.getLayoutParams();
        dragParams.gravity = Gravity.TOP | Gravity.LEFT;
        downPoint[0] = event.getX();
        downPoint[1] = event.getY();

        downTime = System.currentTimeMillis();
        v.setFocusable(true);
        clickable = true;
        v.setPressed(true);
        longPressed = false;
    }

    /**
     * @param v
     * @param event
     * @return void
     * @Title: move
     * @Description: 移动
     */
    private void move(View v, MotionEvent event) {
        if (longPressed && SocialConfig.SUPPORT_VOICECHAT) {
            int x = (int) (event.getRawX() - downPoint[0]);
            int y = (int) (event.getRawY() - downPoint[1]);// 获取按下之后移动的坐标
            MotionEvent me = MotionEvent.obtain(event.getDownTime(),
                    event.getEventTime(), MotionEvent.ACTION_MOVE, x, y, 0);
            velocityTracker.addMovement(me);
            velocityTracker.computeCurrentVelocity(500);
            int nowY = (int) event.getY();
            System.out.printf("mVt.getYVelocity():%f\n",
                    velocityTracker.getYVelocity());
            if (!recording) {
                if (velocityTracker.getYVelocity() < 0) {
                    if ((lastY - nowY) > 0) {
                        owner.recordDialog
                                .setState(RecordAction.RELEASESEND);
                        lastY = nowY;
                        recording = true;
                    }
                } else {
                    lastY = nowY;
                }
            }
            if (recording) {
                if (velocityTracker.getYVelocity() > 0) {
                    if ((nowY - lastY) > 0) {
                        owner.recordDialog
                                .setState(RecordAction.CONTINUERECORD);
                        lastY = nowY;
                        recording = false;
                    }
                } else {
                    lastY = nowY;
                }
            }
        }
        int x = (int) (event.getRawX() - downPoint[0]);
        int y = (int) (event.getRawY() - downPoint[1]);// 获取按下之后移动的坐标
        if ((Math.abs(event.getX() - downPoint[0]) > 5 || Math.abs(event.getY() - downPoint[1]) > 5)) {
            released = true;
            clickable = false;
        }
        if (dragParams != null)
            owner.moveView(x, y, dragParams, v);
    }

    /**
     * @param v
     * @return void
     * @Title: release
     * @Description: 手指放开
     */
    private void release(View v, MotionEvent event) {
        released = true;
        v.setPressed(false);
        long pressTime = System.currentTimeMillis() - downTime;
        if ((clickable) && pressTime <= 400 && clickListener != null) {// 如果是点击事件就触发点击事件并且不能是长按事件
            clickListener.onClick(v);
        }
        if (longPressed && SocialConfig.SUPPORT_VOICECHAT) {
            owner.recordPopup.stopRecording(!recording);
            velocityTracker.clear();
            velocityTracker.recycle();
        }
        v.setFocusable(false);
    }

    private void cancel(View v) {
        released = true;
        v.setPressed(false);
        v.setFocusable(false);
        if (longPressed && SocialConfig.SUPPORT_VOICECHAT) {
            owner.recordPopup.stopRecording(!recording);
            velocityTracker.clear();
            velocityTracker.recycle();
        }
    }
}
