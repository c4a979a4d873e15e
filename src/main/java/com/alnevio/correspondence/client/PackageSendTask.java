/*
 * Sends a ready-made Package through writePackage, so run's connection check, encryption, framing
 * and failure reporting all apply to it unchanged.
 */
package com.alnevio.correspondence.client;

import Ice.Communicator;

import ZXIN.Package;

import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;

import java.nio.channels.SocketChannel;

class PackageSendTask extends MsgSendTask {

    final Package pack;

    PackageSendTask(SocketChannel channel, Communicator communicator, Package pack, OnSendMsgResultListener listener) {
        super(channel, communicator, listener);
        this.pack = pack;
    }

    @Override
    void send() throws Exception {
        writePackage(pack);
    }
}
