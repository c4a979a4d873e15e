/*
 * Client side of a socket connection that pairs an NIO channel with an Ice communicator. connect
 * stores the address and runs a ConnectTask on a two-thread pool, which also runs the
 * MessageReceiver read loop and the HeartbeatTask write loop; disConnect tears all of this down
 * and destroys the communicator, after which this object can no longer connect. The channel,
 * selector, executor and loop fields are package-private so ConnectTask can fill them in.
 */
package com.alnevio.correspondence.client;

import Ice.Communicator;
import Ice.Util;

import com.alnevio.correspondence.interfaces.ClientInterface;
import com.alnevio.correspondence.interfaces.OnConnectionListener;
import com.alnevio.correspondence.interfaces.OnDisConnectionListener;
import com.alnevio.correspondence.utils.Logger;

import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketClient implements ClientInterface, OnDisConnectionListener {

    /**
     * ConnectTask replaces this pool with a new one if it finds it shut down or terminated.
     */
    ExecutorService executor = Executors.newFixedThreadPool(2);

    SocketChannel socketChannel;

    Selector selector;

    private String host = "";

    private int port = 0;

    /**
     * Created in the constructor and set to null by disConnect; connect checks it for null.
     */
    private Communicator iceCommunicator;

    private MessageCallBackManager messageCallBackManager;

    CorrespondenceClient connectionHandler;

    MessageReceiver readLoop;

    HeartbeatTask writeLoop;

    public SocketClient() {
        iceCommunicator = Util.initialize();
        messageCallBackManager = new MessageCallBackManager();
        connectionHandler = new CorrespondenceClient(iceCommunicator);
        readLoop = new MessageReceiver(iceCommunicator, messageCallBackManager);
        writeLoop = new HeartbeatTask(this);
    }

    public MessageCallBackManager getMessageCallBackManager() {
        return messageCallBackManager;
    }

    public CorrespondenceClient getConnectionHandler() {
        return connectionHandler;
    }

    /**
     * Returns readLoop's needsRelogin flag, which onDisconnect forwards to the callback manager.
     */
    public boolean isReadLoopActive() {
        return readLoop.needsRelogin;
    }

    @Override
    public void connect(String host, int port, OnConnectionListener listener) {
        // 记住地址供 reconnect 使用
        this.host = host;
        this.port = port;
        // After disConnect the communicator is destroyed and the send pool shut down: connecting
        // again takes a new SocketClient (a new session).
        if (iceCommunicator == null) {
            Logger.log("连接已关闭, 需要新的会话");
            if (listener != null) {
                listener.onConnectFailed("连接已关闭");
            }
            return;
        }
        // Connecting runs on the pool, so this returns at once and the result arrives only through
        // the listener.
        executor.execute(new ConnectTask(this, host, port, listener));
    }

    @Override
    public void disConnect() {
        // Teardown stops the heartbeat first (so closing the socket is not reported as a dead
        // one), then goes from the channel and selector, through the loops and tasks and the Ice
        // communicator, to the pool last. An exception at any step skips the rest and is only
        // logged.
        try {
            Logger.log("关闭连接中...");
            if (writeLoop != null) {
                writeLoop.stop();
            }
            if (socketChannel != null) {
                if (socketChannel.isOpen()) {
                    socketChannel.close();
                }
                socketChannel = null;
            }
            if (selector != null) {
                if (selector.isOpen()) {
                    selector.close();
                }
                selector = null;
            }
            if (connectionHandler != null) {
                connectionHandler.cancelAllTasks();
            }
            if (messageCallBackManager != null) {
                messageCallBackManager.stop();
            }
            if (readLoop != null) {
                readLoop.stop();
            }
            if (iceCommunicator != null) {
                if (!iceCommunicator.isShutdown()) {
                    iceCommunicator.shutdown();
                }
                iceCommunicator.destroy();
                iceCommunicator = null;
            }
            if (executor != null && !executor.isShutdown()) {
                // shutdownNow attempts to stop the read and heartbeat loops still running on the
                // pool by interrupting their threads.
                executor.shutdownNow();
            }
            Logger.log("关闭连接成功");
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.log("关闭连接出错" + e.getMessage());
        }
    }

    @Override
    public boolean send(ByteBuffer byteBuffer) {
        return false;
    }

    @Override
    public boolean isConnection() {
        return socketChannel != null && socketChannel.isOpen() && socketChannel.isConnected();
    }

    @Override
    public void onDisconnect(boolean decodeError) {
        messageCallBackManager.onDisConnectionCallBack(isReadLoopActive());
        // The callback manager is told of every disconnect, but teardown runs only while the
        // channel is open and connected; after disConnect the channel is null, so a repeated
        // notice does not tear down again.
        if (isConnection()) {
            disConnect();
        }
    }

    @Override
    public void reconnect(OnConnectionListener listener) {
        // Before any connect call host is "" and port 0, so ConnectTask rejects them and the
        // listener gets onConnectFailed; after disConnect, connect fails at once on the null
        // communicator.
        connect(host, port, listener);
    }
}
