/*
 * Starts a send through the layout's own send-button click handler, and only when the message
 * input is not blank.
 */
package com.alnevio.online.widget;

import com.alnevio.interfaces.CallBack;
import com.alnevio.online.util.StringUtils;

class SendCheckCallBack implements CallBack {
	final ChatBottomLayout layout;

	SendCheckCallBack(ChatBottomLayout chatBottomLayout) {
		layout = chatBottomLayout;
	}

	@Override
	public void onCall() {
		if (StringUtils.isBlank(layout.messageInput.getText().toString())) {
			return;
		}
		layout.onClick(layout.sendButton);
	}

}
