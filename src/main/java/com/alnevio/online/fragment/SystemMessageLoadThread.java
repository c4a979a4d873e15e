/*
 * Background thread that reads SYS messages older than the last one shown, then posts two tasks to
 * the fragment: one appends the page and clears the system unread count, the other is a
 * ChatRefreshTask given the page size.
 */
package com.alnevio.online.fragment;

import com.alnevio.online.database.MessageSqLiteHelper;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.enums.NoticeType;
import com.alnevio.online.extendlib.correspondence.ConnectManager;

import java.util.LinkedList;

/**
 * Reads the next page (15) of stored system messages, older than the last one shown, and appends
 * it on the UI thread, where ChatRefreshTask then updates the list; the messages count as read.
 */
class SystemMessageLoadThread extends Thread {
  final SystemMessageFragment fragment;

  SystemMessageLoadThread(SystemMessageFragment f) {
    this.fragment = f;
  }

  @Override
  public void run() {
    long before = fragment.messages.isEmpty() ? 0 : fragment.messages.getLast().getTime();
    MessageSqLiteHelper db = new MessageSqLiteHelper(fragment.activity);
    final LinkedList<Message2> page = db.getMessagesByType(NoticeType.SYS, before);
    db.closeDatabase();
    fragment.post(new Runnable() {
      public void run() {
        fragment.messages.addAll(page);
        ConnectManager.getInstance().clearSystemUnread();
      }
    });
    // Posted after the append task; the page size is taken here, on this thread, from the same
    // page the append adds.
    fragment.post(new ChatRefreshTask(this, page.size()));
  }
}
