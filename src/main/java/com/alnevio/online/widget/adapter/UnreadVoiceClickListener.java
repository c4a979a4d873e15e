/*
 * Toggles playback of a received voice message when its bubble is tapped, but only when its status
 * is 1. The first such tap also marks the message read in memory and in the message database, and
 * hides the unread dot.
 */
package com.alnevio.online.widget.adapter;

import android.view.View;

import com.alnevio.online.database.MessageSqLiteHelper;
import com.alnevio.online.domain.Message2;

class UnreadVoiceClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final Message2 message;
	final ChatViewHolder holder;
	@Override
	public void onClick(View view) {
		if ((this.message.getStatus()) == 1) {
			if (!(this.message.isSingleRead())) {
				this.message.setSingleRead(true);
				this.holder.unreadDotFriend.setVisibility(View.INVISIBLE);
				MessageSqLiteHelper helper = new MessageSqLiteHelper(adapter.context);
				helper.markReadById(this.message.getMsgId());
				helper.markSingleReadById(this.message.getMsgId());
				helper.closeDatabase();
			}
			// Playback state is read from the holder's message, and the player is handed the
			// adapter.
			if (this.holder.message.isPlaying()) {
				adapter.voicePlayer.stop();
			} else {
				adapter.voicePlayer.play(this.holder.message, adapter);
			}
		}
		return;
	}
	UnreadVoiceClickListener(ChatMessageAdapter adapter, Message2 message,
			ChatViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}
}
