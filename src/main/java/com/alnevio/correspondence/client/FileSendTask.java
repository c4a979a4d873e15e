/*
 * Reads the whole file into memory and sends it as a chain of packages. For each part, the
 * StreamData is serialized with the Ice communicator into msg.data, msg is serialized into
 * pack.body, and pack is written. The same msg and pack objects are reused and overwritten for
 * every part, so their other fields stay as the caller set them.
 */
package com.alnevio.correspondence.client;

import Ice.Communicator;

import ZXIN.CSSendMsg;
import ZXIN.Package;
import ZXIN.STMTYPE;
import ZXIN.StreamData;
import ZXIN.StreamInfo;

import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.utils.IceSerializer;

import java.io.File;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Sends a file as one CSSendMsg per part: each data is a StreamData whose info numbers the part
 * (packSeq 0 announces it, then 1 to packNum) and gives the whole length; the receiver joins the parts.
 */
class FileSendTask extends MsgSendTask {

    static final int PART_SIZE = 16 * 1024;

    final String path;

    final STMTYPE type;

    final Package pack;

    final CSSendMsg msg;

    FileSendTask(SocketChannel channel, Communicator communicator, String path, STMTYPE type, Package pack, CSSendMsg msg, OnSendMsgResultListener listener) {
        super(channel, communicator, listener);
        this.path = path;
        this.type = type;
        this.pack = pack;
        this.msg = msg;
    }

    @Override
    void send() throws Exception {
        File file = new File(path);
        // Throws, ending send(), if the file can't be read; nothing has been written at that
        // point.
        byte[] data = Files.readAllBytes(file.toPath());
        // Ceiling division, at least 1. Example: 40000 bytes give (40000 + 16383) / 16384 = 3
        // parts of 16384, 16384 and 7232 bytes. An empty file gives 0, raised to 1, so one empty
        // data part follows the announcement.
        int count = Math.max(1, (data.length + PART_SIZE - 1) / PART_SIZE);
        // part 0 announces the file (the receiver makes the message from it), then parts 1 to count
        msg.data = IceSerializer.serialize(communicator, new StreamData(new StreamInfo(type, (short) 0, data.length, (short) count, (byte) 0, "", file.getName()), new byte[0]));
        pack.body = IceSerializer.serialize(communicator, msg);
        writePackage(pack);
        for (int i = 0; i < count; i++) {
            byte[] part = Arrays.copyOfRange(data, i * PART_SIZE, Math.min(data.length, (i + 1) * PART_SIZE));
            StreamInfo info = new StreamInfo(type, (short) (i + 1), data.length, (short) count, (byte) 0, "", file.getName());
            msg.data = IceSerializer.serialize(communicator, new StreamData(info, part));
            pack.body = IceSerializer.serialize(communicator, msg);
            writePackage(pack);
        }
    }
}
