/*
 * Receives the end of a connection, so the caller can decide whether to reconnect or log in again.
 */
package com.alnevio.correspondence.interfaces;

public interface OnDisConnectionListener {

    /**
     * @param needsRelogin true when the server asked for a new login before the socket went down
     */
    void onDisconnect(boolean needsRelogin);
}
