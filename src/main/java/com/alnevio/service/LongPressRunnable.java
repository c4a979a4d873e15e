package com.alnevio.service;

import android.view.VelocityTracker;

import com.alnevio.SocialConfig;
import com.alnevio.online.util.SoundPlayer;

class LongPressRunnable implements Runnable
{
	final FloatTouchListener touchListener;

	LongPressRunnable(FloatTouchListener listener)
	{
		this.touchListener = listener;
	}

	@Override
	public void run()
	{
		if (!touchListener.released
				&& SocialConfig.SUPPORT_VOICECHAT)
		{
			touchListener.released = true;
			touchListener.longPressed = true;
			touchListener.recording = false;
			touchListener.velocityTracker = VelocityTracker.obtain();
			touchListener.owner.recordPopup.startRecording();
			SoundPlayer.getInstance().stop();
		}
	}
}
