/*
 * Login callback that runs a success Runnable, or on failure reports a connection error through a
 * pending action and, for network errors, through the chat manager's connection listener.
 */
package com.alnevio.correspondence;

import com.alnevio.correspondence.action.PendingAction;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.utils.Logger;
import com.alnevio.correspondence.utils.Utils;

class CallbackLoginListener implements OnLoginListener {

    final ChatManager chatManager;

    final PendingAction action;

    final Runnable successCallback;

    CallbackLoginListener(ChatManager chatManager, PendingAction action, Runnable successCallback) {
        this.chatManager = chatManager;
        this.action = action;
        this.successCallback = successCallback;
    }

    @Override
    public void onLoginFailed(String description, boolean isNetworkError) {
        if (action != null) {
            // Slot 0 of the action's results carries the failure message; an exception from
            // invoking the action is only logged, so the disconnect notice below still runs.
            action.getResults()[0] = "未成功连接服务器";
            try {
                Utils.invokeMethod(action);
            } catch (Exception e) {
                Logger.log("doAction err:" + e.getMessage());
            }
        }
        if (isNetworkError && chatManager.connectionListener != null) {
            chatManager.connectionListener.onDisConnectionCallBack(true);
        }
    }

    @Override
    public void onLoginSuccessed() {
        successCallback.run();
    }
}
