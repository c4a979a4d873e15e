/*
 * Single no-argument callback; unlike the correspondence CallBack, it reports neither success nor
 * failure.
 */
package com.alnevio.interfaces;

/**
 * 无参回调（游戏设置的支付、兑换回调，以及界面之间的通知）。
 */
public interface CallBack {
	public void onCall();
}
