/*
 * Result of a connect or reconnect: a failure text or success.
 */
package com.alnevio.correspondence.interfaces;

public interface OnConnectionListener {

    void onConnectFailed(String description);

    void onConnectSuccessed();
}
