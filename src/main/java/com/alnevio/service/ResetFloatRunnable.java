/*
 * Same hiding as HideFloatRunnable under a separate type; it adds no behaviour.
 */
package com.alnevio.service;

/**
 * 游戏设置不显示浮标时（setShowFloat(false)）收起浮标和语音气泡
 */
class ResetFloatRunnable extends HideFloatRunnable {

    ResetFloatRunnable(StatusCheckTask task) {
        super(task);
    }
}
