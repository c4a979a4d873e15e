/*
 * Loops until stopped, waking every checkInterval ms. A missing, closed or unconnected channel
 * counts as a dead connection. Every interval ms it sends a hello through client.connectionHandler
 * with itself as the result listener, so a failed hello write lands in onFailed. Both paths meet
 * in dead(), which reports once.
 */
package com.alnevio.correspondence.client;

import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.utils.Logger;

import java.nio.channels.SocketChannel;

/**
 * The write loop of a SocketClient: sends CMDCSHello every interval and reports a dead socket (closed,
 * or a hello that can't be written) once through SocketClient.onDisconnect.
 */
class HeartbeatTask implements Runnable, OnSendMsgResultListener {

    final SocketClient client;

    /**
     * Volatile because it is set from another thread while the loop reads it.
     */
    private volatile SocketChannel socketChannel;

    private volatile boolean running;

    /** Time between two hellos, in ms. */
    long interval = 30000;

    /** Time between two looks at the socket, in ms. */
    long checkInterval = 1000;

    HeartbeatTask(SocketClient client) {
        this.client = client;
    }

    void setSocketChannel(SocketChannel socketChannel) {
        this.socketChannel = socketChannel;
    }

    void stop() {
        running = false;
    }

    @Override
    public void run() {
        running = true;
        // Starts at the current time, so the first hello goes out one full interval after start.
        // Hellos then go at the first check past each interval, 30 to about 31 s apart with the
        // defaults.
        long lastHello = System.currentTimeMillis();
        try {
            while (running) {
                Thread.sleep(checkInterval);
                SocketChannel channel = socketChannel;
                // Re-checked after the sleep, so a stop() during the sleep isn't reported as a
                // disconnect.
                if (!running) {
                    break;
                }
                if (channel == null || !channel.isOpen() || !channel.isConnected()) {
                    dead();
                    break;
                }
                long now = System.currentTimeMillis();
                if (now - lastHello >= interval) {
                    lastHello = now;
                    client.connectionHandler.sendHello(this);
                }
            }
        } catch (InterruptedException e) {
            Logger.log("心跳线程停止");
        }
    }

    /**
     * Synchronized together with the running test, so whichever of the loop or a failed hello
     * comes first does the reporting; after stop(), nothing is reported.
     */
    private synchronized void dead() {
        if (running) {
            running = false;
            Logger.log("连接已断开");
            client.onDisconnect(false);
        }
    }

    @Override
    public void onFailed(String errorInfo) {
        dead();
    }

    @Override
    public void onSuccessed(long msgId) {
    }
}
