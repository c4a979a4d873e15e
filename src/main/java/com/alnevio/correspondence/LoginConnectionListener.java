/*
 * Reacts to the socket connect result: a failure becomes a non-network login failure, and a
 * success starts the login. On success it stores a login key in ConfigConstants, takes the
 * connection handler and message callback manager from deviceInfo into the ChatManager, and queues
 * the login call through doActionIfNotWait. ForwardingLoginListener reads this object's fields to
 * fill in the ChatManager once login succeeds.
 */
package com.alnevio.correspondence;

import ZXIN.TerminalInfo;

import com.alnevio.correspondence.action.PendingAction;
import com.alnevio.correspondence.config.ConfigConstants;
import com.alnevio.correspondence.interfaces.OnConnectionListener;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.utils.Utils;

import java.nio.ByteBuffer;

class LoginConnectionListener implements OnConnectionListener {

    final ChatManager chatManager;

    final long userId;

    final String account;

    final String password;

    final String token;

    final TerminalInfo terminalInfo;

    final byte[] keyBytes;

    final OnLoginListener loginListener;

    LoginConnectionListener(ChatManager chatManager, long userId, String account, String password, String token, TerminalInfo terminalInfo, byte[] keyBytes,
            OnLoginListener loginListener) {
        this.chatManager = chatManager;
        this.userId = userId;
        this.account = account;
        this.password = password;
        this.token = token;
        this.terminalInfo = terminalInfo;
        this.keyBytes = keyBytes;
        this.loginListener = loginListener;
    }

    @Override
    public void onConnectFailed(String description) {
        if (loginListener != null) {
            loginListener.onLoginFailed(description, false);
        }
    }

    @Override
    public void onConnectSuccessed() {
        PendingAction registerAction = null;
        PendingAction callback = null;
        PendingAction unRegisterAction = null;

        // The key is the 8 bytes of the literal followed by the 8-byte userId, 16 bytes in all;
        // array() returns the whole backing array, so flip() does not change what is stored.
        ByteBuffer bufferB = ByteBuffer.allocate("ZzXxKkJj".length() + 8);

        bufferB.put("ZzXxKkJj".getBytes());
        bufferB.put(Utils.longToByte(userId));

        bufferB.flip();
        ConfigConstants.loginKey = bufferB.array();
        // These must be set before the pending actions below, which target connectionListener and
        // connectionClient.
        chatManager.connectionClient = chatManager.deviceInfo.getConnectionHandler();
        chatManager.connectionListener = chatManager.deviceInfo.getMessageCallBackManager();
        ForwardingLoginListener forwardingLoginListener = new ForwardingLoginListener(this);

        // Without a login listener, the register, failure-callback and unregister actions stay
        // null and only the login call is passed on.
        if (loginListener != null) {
            registerAction = chatManager.createPendingAction(chatManager.connectionListener, "registerOnLoginListener", new Object[] { forwardingLoginListener });
            callback = chatManager.createPendingAction(forwardingLoginListener, "onLoginFailed", new Object[] { "", false });
            unRegisterAction = chatManager.createPendingAction(chatManager.connectionListener, "unRegisterOnLoginListener", new Object[] { forwardingLoginListener });
        }

        PendingAction sendAction = chatManager.createPendingAction(chatManager.connectionClient, "login", new Object[] {
                terminalInfo, userId, account, password, token, keyBytes, -1 });
        chatManager.doActionIfNotWait(false, registerAction, sendAction, callback, unRegisterAction, true, 12000);

    }
}
