/*
 * Background thread that reads DYNAMIC messages older than a cursor from the local store and
 * merges them into the news list on the fragment's thread. The cursor is the last shown entry's
 * time, or 0 for an empty list, unless a follow-up thread passes one. Merging keeps one entry per
 * sender.
 */
package com.alnevio.online.fragment;

import com.alnevio.online.database.MessageSqLiteHelper;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.enums.NoticeType;
import com.alnevio.online.extendlib.correspondence.ConnectManager;

import java.util.LinkedList;

/**
 * Reads the next page (15) of stored news (the "follows me" dynamic messages), older than the last
 * one shown, and appends it on the UI thread, one entry per sender; the news then counts as read.
 */
class NewsLoadThread extends Thread {
  final LatestNewsFragment fragment;
  private final Long cursor;

  NewsLoadThread(LatestNewsFragment f) {
    this(f, null);
  }

  private NewsLoadThread(LatestNewsFragment f, Long cursor) {
    this.fragment = f;
    this.cursor = cursor;
  }

  @Override
  public void run() {
    long before = cursor != null ? cursor
        : fragment.newsList.isEmpty() ? 0 : ((Message2) fragment.newsList.getLast()).getTime();
    MessageSqLiteHelper db = new MessageSqLiteHelper(fragment.activity);
    final LinkedList<Message2> page = db.getMessagesByType(NoticeType.DYNAMIC, before);
    db.closeDatabase();
    fragment.post(new Runnable() {
      public void run() {
        boolean added = false;
        for (Message2 message : page) {
          boolean known = false;
          // Messages added earlier in this loop are already in newsList, so two messages from one
          // sender in the same page also yield a single entry.
          for (Object shown : fragment.newsList) {
            if (((Message2) shown).getFromUserId() == message.getFromUserId()) {
              known = true;
              break;
            }
          }
          if (!known) {
            fragment.newsList.add(message);
            added = true;
          }
        }
        // A page made only of known senders starts another read from that page's oldest time; an
        // empty page ends the chain.
        if (!added && !page.isEmpty()) {
          new NewsLoadThread(fragment, page.getLast().getTime()).start();
        }
        fragment.newsAdapter.notifyDataSetChanged();
        ConnectManager.getInstance().clearDynamicUnread();
      }
    });
  }
}
