/*
 * Handles a long press on another user's avatar. In hotel chats only, it writes an @-mention of
 * that user into the adapter's input field. It records the mention text, target id and offsets on
 * the adapter, so a later long press on a different user can find and replace it.
 */
package com.alnevio.online.widget.adapter;

import android.text.Editable;
import android.view.View;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.enums.ChatType;
import com.alnevio.online.util.StringUtils;

class AvatarLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final long userId;

    AvatarLongClickListener(ChatMessageAdapter adapter, long userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    // Puts an "@nickname " mention at the start of the chat input, replacing a previous mention
    public boolean onLongClick(View view) {
        if (adapter.chatType == ChatType.CHAT_HOTEL) {
            adapter.bottomLayout.setMode(3);
            Editable editable = adapter.inputView.getText();
            String input = editable.toString();
            UserInfo info = (UserInfo) adapter.userInfoMap.get(this.userId);
            // True only when an earlier mention exists and the input begins with exactly that
            // text.
            boolean startsWithAt = ((StringUtils.isEmpty(adapter.atText)) || (input.indexOf(adapter.atText.toString()) != 0)) ? false : true;
            // Replacement happens only for a different user. Pressing the same user again while
            // the mention is in place runs neither edit branch below, so the text stays unchanged.
            boolean replaceMention = adapter.atUserId != this.userId && startsWithAt && input.indexOf("@") == 0 ? true : false;
            adapter.atUserId = this.userId;
            CharSequence nick = info != null ? info.getDisplayName() : String.valueOf(this.userId);
            adapter.atText = "@" + nick + " ";
            int length = adapter.atText.length();
            // Clamps an end offset left over from a longer input. With atStart at 0, the replace
            // then works as an insert at the start rather than reaching past the text.
            if (adapter.atEnd > input.length()) {
                adapter.atEnd = 0;
            }
            if (replaceMention) {
                editable.replace(adapter.atStart, adapter.atEnd, adapter.atText, 0, length);
            } else if (!startsWithAt) {
                editable.insert(0, adapter.atText, 0, length);
            }
            adapter.atStart = 0;
            adapter.atEnd = length;
        }
        // Returns true for every chat type, so the long press is consumed even when nothing is
        // written.
        return true;
    }
}
