/*
 * Runs SocketClient against a ServerSocket on loopback, and the tests read and write the accepted
 * socket directly, so each test sees the exact frames on the wire. Every frame is the marker
 * 0xffffffff, then a length that counts its own four bytes, then an Ice-serialized Package whose
 * head and body are encrypted with keyV2. Client callbacks arrive from the client's own threads
 * and go into the results queue, which the test thread polls with a five-second limit. The
 * connection must have reported success before any test body runs.
 */
package com.alnevio.correspondence.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Ice.Communicator;
import Ice.Util;

import ZXIN.CMD;
import ZXIN.CSSearchUsrNickName;
import ZXIN.Header;
import ZXIN.IDTYPE;
import ZXIN.IdInfo;
import ZXIN.Package;
import ZXIN.SCSearchUsrNickName;
import ZXIN.SearchCMD;
import ZXIN.SearchHead;
import ZXIN.SearchPack;

import com.alnevio.correspondence.config.ConfigConstants;
import com.alnevio.correspondence.interfaces.OnConnectionListener;
import com.alnevio.correspondence.interfaces.OnDisConnectionListener;
import com.alnevio.correspondence.interfaces.OnSearchUserListener;
import com.alnevio.correspondence.utils.CryptJni;
import com.alnevio.correspondence.utils.IceSerializer;
import com.alnevio.correspondence.utils.PackCodec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * SocketClient against a loopback socket that plays the server's side of the frames.
 */
public class SocketLayerTest {

    /**
     * Serializes and decodes the Ice structures on the test side of the link; it is destroyed last
     * in close.
     */
    private final Communicator communicator = Util.initialize();
    /**
     * Every listener adds to this one queue, and add throws once ten results pile up unread, so
     * each test polls for exactly what it expects.
     */
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(10);
    private ServerSocket server;
    private Socket peer;
    private SocketClient client;

    @Before
    public void connect() throws Exception {
        // Port 0 picks a free port, and the backlog of one lets the client's connect complete
        // before accept is called below.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        client = new SocketClient();
        client.connect("127.0.0.1", server.getLocalPort(), connectionListener());
        peer = server.accept();
        // Blocks until the connection listener reports success, so every test starts with a live
        // link.
        assertEquals("connected", results.poll(5, TimeUnit.SECONDS));
    }

    @After
    public void close() throws Exception {
        client.disConnect();
        peer.close();
        server.close();
        communicator.destroy();
    }

    @Test
    public void searchRequestIsAnsweredThroughMessageReceiver() throws Exception {
        // The listener is registered before the request goes out, so the answer always finds it.
        client.getMessageCallBackManager().registerListener("onSearchResult", searchListener());
        client.getConnectionHandler().searchUserByNickName("小明", 20, 1, null);

        // The request is read straight off the peer, and its command, encode type 2, decrypted
        // head and decrypted search fields must all match what was asked.
        Package request = readFrame();
        assertEquals(CMD.CMDCSSearchOp, request.command);
        assertEquals(2, request.encodeType);
        Header header = PackCodec.decode(communicator, decrypt(request.head), Header.class);
        assertEquals(100000120, header.appId);
        SearchPack pack = PackCodec.decode(communicator, decrypt(request.body), SearchPack.class);
        assertEquals(SearchCMD.CSSEARCHUSERNICKNAME, pack.head.cmd);
        CSSearchUsrNickName search = PackCodec.decode(communicator, pack.data, CSSearchUsrNickName.class);
        assertEquals("小明", search.nickName);
        assertEquals(20, search.pageSize);
        assertEquals(1, search.pageIndex);

        // "x7" is not a number, and the listener must receive it as 0, so the ids {"42", "x7"}
        // yield {42, 0}.
        writeFrame(searchAnswer(new String[] { "42", "x7" }));
        assertArrayEquals(new long[] { 42, 0 }, (long[]) results.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void framesWithBadMarkerOrLengthAreSkipped() throws Exception {
        client.getMessageCallBackManager().registerListener("onSearchResult", searchListener());
        DataOutputStream out = new DataOutputStream(peer.getOutputStream());
        out.writeInt(0x12345678); // not the marker: these 4 bytes are dropped
        // The marker followed by length 4 means the length covers only itself, which leaves zero
        // bytes of package.
        out.writeInt(0xffffffff);
        out.writeInt(4); // a length with no package
        // A negative length, which the reader must get past without reading a package.
        out.writeInt(0xffffffff);
        out.writeInt(-20);
        out.flush();
        // Only this well-formed frame can produce a result, so receiving [7] shows the reader
        // found its place again after all three bad inputs.
        writeFrame(searchAnswer(new String[] { "7" }));
        assertArrayEquals(new long[] { 7 }, (long[]) results.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void deadSocketIsReportedAndTheClientStaysClosed() throws Exception {
        // Lowers the write loop's check interval to 50, so the closed peer is noticed well inside
        // the poll limit.
        client.writeLoop.checkInterval = 50;
        client.getMessageCallBackManager().addDisConnectionListener(new OnDisConnectionListener() {
            @Override
            public void onDisconnect(boolean needsRelogin) {
                results.add("disconnected");
            }
        });
        // Closing the peer side is the only trigger here; the client must detect the loss on its
        // own.
        peer.close();
        assertEquals("disconnected", results.poll(5, TimeUnit.SECONDS));

        // After an explicit disConnect, reconnect must not open a new link; it reports failure
        // through onConnectFailed with the client's closed-connection description.
        client.disConnect();
        client.reconnect(connectionListener());
        assertEquals("连接已关闭", results.poll(5, TimeUnit.SECONDS));
    }

    private OnConnectionListener connectionListener() {
        return new OnConnectionListener() {
            @Override
            public void onConnectFailed(String description) {
                results.add(description);
            }

            @Override
            public void onConnectSuccessed() {
                results.add("connected");
            }
        };
    }

    private OnSearchUserListener searchListener() {
        return new OnSearchUserListener() {
            @Override
            public void onFailed(String error) {
                results.add(error);
            }

            @Override
            public void onSuccessed(long[] userIds) {
                results.add(userIds);
            }
        };
    }

    /**
     * Both directions apply keyV2 to the whole array, matching what the client does to head and
     * body.
     */
    private byte[] encrypt(byte[] data) {
        return CryptJni.encryptV2(ConfigConstants.keyV2, data, data.length);
    }

    private byte[] decrypt(byte[] data) {
        return CryptJni.decryptV2(ConfigConstants.keyV2, data, data.length);
    }

    /**
     * Builds the server's answer: the user ids go into SCSearchUsrNickName, which goes into a
     * SearchPack, and the Header and pack are serialized and encrypted into a CMDSCSearchOp
     * Package.
     */
    private Package searchAnswer(String[] userIds) throws Exception {
        SearchPack pack = new SearchPack();
        pack.head = new SearchHead(SearchCMD.SCSEARCHUSERNICKNAME, 0, "");
        pack.data = IceSerializer.serialize(communicator, new SCSearchUsrNickName(userIds));
        Header header = new Header(100000120, new IdInfo(0, IDTYPE.IDNA, ""), 1L, 0, "");
        byte[] head = IceSerializer.serialize(communicator, header);
        byte[] body = IceSerializer.serialize(communicator, pack);
        return new Package(0, 1, CMD.CMDSCSearchOp, (byte) 2, encrypt(head), encrypt(body));
    }

    /**
     * Reads one frame: the marker, then a length that includes its own four bytes, so a length of
     * 104 means a 100-byte package follows.
     */
    private Package readFrame() throws Exception {
        DataInputStream in = new DataInputStream(peer.getInputStream());
        assertEquals(0xffffffff, in.readInt());
        byte[] data = new byte[in.readInt() - 4];
        in.readFully(data);
        return PackCodec.decode(communicator, data, Package.class);
    }

    /**
     * Writes the layout readFrame expects, so a 100-byte package is sent with length 104.
     */
    private void writeFrame(Package pack) throws Exception {
        byte[] data = IceSerializer.serialize(communicator, pack);
        DataOutputStream out = new DataOutputStream(peer.getOutputStream());
        out.writeInt(0xffffffff);
        out.writeInt(data.length + 4);
        out.write(data);
        out.flush();
    }
}
