/*
 * Background thread that deletes messages from the store by message id, then on the fragment's
 * thread removes the same objects from the list, clears the selection and updates the delete
 * button.
 */
package com.alnevio.online.fragment;

import com.alnevio.online.database.MessageSqLiteHelper;
import com.alnevio.online.domain.Message2;

import java.util.ArrayList;

/**
 * Deletes the friend messages selected in the message centre (all of them in select-all mode)
 * from the store off the UI thread, then from the list.
 */
class RefreshListTask extends Thread {
  final FriendsMessageCenterFragment fragment;

  RefreshListTask(FriendsMessageCenterFragment f) {
    this.fragment = f;
  }

  @Override
  public void run() {
    // Copied first, so the messages deleted from the store and those removed from the list later
    // are the same set even if the selection changes meanwhile.
    final ArrayList doomed = new ArrayList(fragment.adapter.isSelectAll() ? fragment.messages : fragment.adapter.getSelected());
    MessageSqLiteHelper db = new MessageSqLiteHelper(fragment.activity);
    for (Object message : doomed) {
      db.deleteById(((Message2) message).getMsgId());
    }
    db.closeDatabase();
    fragment.post(new Runnable() {
      public void run() {
        fragment.messages.removeAll(doomed);
        fragment.adapter.clearSelection();
        fragment.updateDeleteButton();
      }
    });
  }
}
