/*
 * Contract of the socket client. reconnect takes only a listener, so an implementation must keep
 * the host and port given to connect.
 */
package com.alnevio.correspondence.interfaces;

import java.nio.ByteBuffer;

public interface ClientInterface {

    void connect(String host, int port, OnConnectionListener listener);

    void disConnect();

    boolean send(ByteBuffer byteBuffer);

    boolean isConnection();

    void reconnect(OnConnectionListener listener);
}
