/*
 * Relays login results from the connection listener to the owner's login listener, updating the
 * ChatManager's login state first.
 */
package com.alnevio.correspondence;

import com.alnevio.correspondence.interfaces.OnLoginListener;

class ForwardingLoginListener implements OnLoginListener {

    final LoginConnectionListener owner;

    ForwardingLoginListener(LoginConnectionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginFailed(String description, boolean isNetworkError) {
        owner.chatManager.isLogined = false;
        owner.loginListener.onLoginFailed(description, isNetworkError);
    }

    @Override
    public void onLoginSuccessed() {
        // Credentials are copied to the ChatManager only on success, so a failed login leaves the
        // previous values in place; isLogined is set after them.
        owner.chatManager.userId = owner.userId;
        owner.chatManager.account = owner.account;
        owner.chatManager.password = owner.password;
        owner.chatManager.token = owner.token;
        owner.chatManager.imei = owner.terminalInfo;
        owner.chatManager.keyBytes = owner.keyBytes;

        owner.chatManager.isLogined = true;
        owner.loginListener.onLoginSuccessed();
    }
}
