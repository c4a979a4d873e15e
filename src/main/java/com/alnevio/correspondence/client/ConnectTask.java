/*
 * Opens and connects the client's socket channel on a pool thread, then starts the read and
 * heartbeat loops and reports the outcome to an optional listener. It fills in SocketClient's
 * package-private channel, selector and executor fields, and hands the channel and selector to the
 * handler and loops.
 */
package com.alnevio.correspondence.client;

import com.alnevio.correspondence.interfaces.OnConnectionListener;
import com.alnevio.correspondence.utils.Logger;
import com.alnevio.online.util.StringUtils;

import java.net.InetSocketAddress;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.concurrent.Executors;

class ConnectTask implements Runnable {

	final SocketClient client;

	final String host;

	final int port;

	final OnConnectionListener listener;

	ConnectTask(SocketClient client, String host, int port, OnConnectionListener listener) {
		this.client = client;
		this.host = host;
		this.port = port;
		this.listener = listener;
	}

	@Override
	public void run() {
		// Accepts ports 1 to 65534; port 65535, port 0 or an empty host goes to the else branch.
		if (!StringUtils.isEmpty(host) && port > 0 && port < 65535) {
			try {
				Logger.log("开始连接服务器...." + "host:" + host + "|port:" + port);
				if (client.socketChannel == null || !client.socketChannel.isOpen()) {
					client.selector = Selector.open();
					client.socketChannel = SocketChannel.open();

					client.connectionHandler.setChannel(client.socketChannel);
					client.readLoop.setSocketChannel(client.socketChannel);
					client.readLoop.setSelector(client.selector);
					client.readLoop.setDispatcher(client.connectionHandler);

					client.writeLoop.setSocketChannel(client.socketChannel);
				}

				if (!client.socketChannel.isConnected()) {
					// The connect blocks because a new channel starts in blocking mode; register()
					// needs non-blocking mode, and ops 1 is SelectionKey.OP_READ.
					client.socketChannel.connect(new InetSocketAddress(host, port));
					client.socketChannel.configureBlocking(false);
					client.socketChannel.register(client.selector, 1);

					if (client.executor.isShutdown() || client.executor.isTerminated()) {
						client.executor = Executors.newFixedThreadPool(2);
					}
					client.executor.submit(client.readLoop);
					client.executor.submit(client.writeLoop);

				}

				Logger.log("连接服务器成功!!");

				if (listener != null) {
					listener.onConnectSuccessed();
				}
			} catch (Throwable e) {
				e.printStackTrace();
				client.disConnect();
				Logger.log("连接服务器[" + host + "]失败![" + e.getMessage() + "]");
				if (listener != null) {
					listener.onConnectFailed(e.getMessage());
				}
			}
		} else {
			String msg = "服务器地址host:" + host + "或者端口port:" + port + "不正确";
			if (listener != null) {
				listener.onConnectFailed(msg);
			}
			Logger.log(msg);
		}
	}
}
