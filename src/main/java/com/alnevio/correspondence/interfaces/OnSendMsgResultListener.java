package com.alnevio.correspondence.interfaces;

/**
 * Outcome of one sent request. A send task calls onFailed when the request can't be written; the
 * server's answer calls onSuccessed with its value (the server time in ms for a message).
 */
public interface OnSendMsgResultListener {

    void onFailed(String errorInfo);

    void onSuccessed(long msgId);
}
