/*
 * Wraps a ready-made frame as a send task. send() writes the buffer through MsgSendTask.write on
 * the channel given to the constructor, with no serialization; the result listener goes to the
 * MsgSendTask base.
 */
package com.alnevio.correspondence.client;

import Ice.Communicator;

import ZXIN.Package;

import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * Sends a frame that is already built (the CMDCSAckMsg echo); pack is the package it holds.
 */
class BufferSendTask extends MsgSendTask {

    final ByteBuffer buffer;

    final Package pack;

    BufferSendTask(SocketChannel channel, Communicator communicator, ByteBuffer buffer, Package pack, OnSendMsgResultListener listener) {
        super(channel, communicator, listener);
        this.buffer = buffer;
        this.pack = pack;
    }

    @Override
    void send() throws Exception {
        write(buffer);
    }
}
