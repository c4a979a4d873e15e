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

  NewsLoadThread(LatestNewsFragment f) {
    this.fragment = f;
  }

  @Override
  public void run() {
    long before = fragment.newsList.isEmpty() ? 0 : ((Message2) fragment.newsList.getLast()).getTime();
    MessageSqLiteHelper db = new MessageSqLiteHelper(fragment.activity);
    final LinkedList<Message2> page = db.getMessagesByType(NoticeType.DYNAMIC, before);
    db.closeDatabase();
    fragment.post(new Runnable() {
      public void run() {
        for (Message2 message : page) {
          boolean known = false;
          for (Object shown : fragment.newsList) {
            if (((Message2) shown).getFromUserId() == message.getFromUserId()) {
              known = true;
              break;
            }
          }
          if (!known) {
            fragment.newsList.add(message);
          }
        }
        fragment.newsAdapter.notifyDataSetChanged();
        ConnectManager.getInstance().clearDynamicUnread();
      }
    });
  }
}
