/*
 * Starts or stops playback of the user's own voice message when its bubble is tapped.
 */
package com.alnevio.online.widget.adapter;

import android.view.View;

import com.alnevio.online.domain.Message2;

class VoicePlayClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final Message2 message;
	final ChatViewHolder holder;
	VoicePlayClickListener(ChatMessageAdapter adapter, Message2 message,
			ChatViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// Stopping also requires status 1. A playing message with any other status is passed to
		// play again.
		if ((this.message.getStatus()) == 1 && (this.holder.message.isPlaying())) {
			adapter.voicePlayer.stop();
		} else {
			adapter.voicePlayer.play(holder.message, adapter);
		}
		return;
	}
}
