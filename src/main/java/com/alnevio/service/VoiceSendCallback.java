package com.alnevio.service;

import com.alnevio.SocialConfig;
import com.alnevio.interfaces.CallBack;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.callback.ItemProvider;
import com.alnevio.online.fragment.ChatFragment;

class VoiceSendCallback implements CallBack
{
	final FloatService owner;
	final Message2 message;
	final ItemProvider chatFragment;

	VoiceSendCallback(FloatService name, Message2 message,
			ItemProvider chatFragment)
	{
		owner = name;
		this.message = message;
		this.chatFragment = chatFragment;
	}

	@Override
	public void onCall()
	{
		if (message.getStatus() == 2)
			owner.showToast("发送语音失败！");
		else if (message.getStatus() == 1)
			owner.showToast("发送语音成功！");
		if (!SocialConfig.SUPPORT_VOICECHAT)
		{
			if (chatFragment != null && chatFragment instanceof ChatFragment)
			{
				((ChatFragment) chatFragment).scrollToBottom();// 滚动
			} else
			{
				owner.connectManager.notifyGroupMessage(
						owner.groupId, message);
			}

		}

	}
}
