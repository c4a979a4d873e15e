/*
 * Runs one outgoing request on a worker thread. run checks the socket, calls the subclass's send,
 * and turns any exception into a log line and a listener onFailed call. writePackage encrypts a
 * copy of the head and body when encodeType picks a key. It then Ice-encodes the package, adds the
 * 8-byte header and hands the frame to write. write holds the channel's monitor for the whole
 * frame, so every task sharing a SocketChannel must write through it.
 */
package com.alnevio.correspondence.client;

import Ice.Communicator;

import ZXIN.Package;

import com.alnevio.correspondence.config.ConfigConstants;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.utils.CryptJni;
import com.alnevio.correspondence.utils.IceSerializer;
import com.alnevio.correspondence.utils.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * One send on the chat socket. A frame is int 0xFFFFFFFF, int length (counting itself), then the
 * Ice-encoded Package whose head and body are encrypted for encodeType 1 and 2. The listener hears
 * onFailed when the send can't be made; the server's answer reports success.
 */
abstract class MsgSendTask implements Runnable {

    final SocketChannel channel;

    final Communicator communicator;

    final OnSendMsgResultListener listener;

    MsgSendTask(SocketChannel channel, Communicator communicator, OnSendMsgResultListener listener) {
        this.channel = channel;
        this.communicator = communicator;
        this.listener = listener;
    }

    abstract void send() throws Exception;

    @Override
    public void run() {
        try {
            // A null or unconnected channel goes through the same catch as a failed write, so the
            // listener hears onFailed in both cases.
            if (channel == null || !channel.isConnected()) {
                throw new IOException("未连接服务器");
            }
            send();
        } catch (Exception e) {
            Logger.log("发送失败:" + e);
            if (listener != null) {
                listener.onFailed("发送消息失败!" + e.getMessage());
            }
        }
    }

    void writePackage(Package pack) throws Exception {
        // encodeType 2 selects keyV2 and 1 selects keyV1; any other value sends head and body as
        // they are.
        byte[] key = pack.encodeType == 2 ? ConfigConstants.keyV2 : pack.encodeType == 1 ? ConfigConstants.keyV1 : null;
        if (key != null) {
            // The clone gets the encrypted arrays, so the caller's Package keeps its plain head
            // and body.
            pack = (Package) pack.clone();
            if (pack.head != null) {
                pack.head = CryptJni.encryptV2(key, pack.head, pack.head.length);
            }
            if (pack.body != null) {
                pack.body = CryptJni.encryptV2(key, pack.body, pack.body.length);
            }
        }
        byte[] data = IceSerializer.serialize(communicator, pack);
        // 8 extra bytes hold the marker and the length int; e.g. 100 encoded bytes give a 108-byte
        // frame whose length field is 104.
        ByteBuffer frame = ByteBuffer.allocate(data.length + 8);
        frame.putInt(0xffffffff);
        frame.putInt(data.length + 4);
        frame.put(data);
        // flip sets the limit to the end of the written bytes and the position to 0, so write
        // sends the frame from its start.
        frame.flip();
        write(frame);
    }

    /**
     * Writes the whole frame; frames of parallel tasks never interleave.
     */
    void write(ByteBuffer frame) throws IOException, InterruptedException {
        synchronized (channel) {
            while (frame.hasRemaining()) {
                // If the channel takes no bytes, as a non-blocking channel does when its send
                // buffer is full, the loop sleeps 5 ms instead of spinning.
                if (channel.write(frame) == 0) {
                    Thread.sleep(5);
                }
            }
        }
    }
}
