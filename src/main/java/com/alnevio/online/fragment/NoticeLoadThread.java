/*
 * Background thread that reads CHAT_NOTICE messages older than the last shown notice, then on the
 * fragment's thread appends them, refreshes the adapter, ends footer loading and updates the empty
 * view. The database is opened and closed on this thread for each page.
 */
package com.alnevio.online.fragment;

import android.view.View;

import com.alnevio.online.database.MessageSqLiteHelper;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.enums.NoticeType;
import com.alnevio.online.extendlib.correspondence.ConnectManager;

import java.util.LinkedList;

/**
 * Reads the next page (15) of stored room notices, older than the last one shown, and appends it
 * on the UI thread; the notices then count as read.
 */
class NoticeLoadThread extends Thread {
  final NoticeMessageFragment fragment;

  NoticeLoadThread(NoticeMessageFragment f) {
    this.fragment = f;
  }

  @Override
  public void run() {
    long before = fragment.notices.isEmpty() ? 0 : ((Message2) fragment.notices.getLast()).getTime();
    MessageSqLiteHelper db = new MessageSqLiteHelper(fragment.activity);
    final LinkedList<Message2> page = db.getMessagesByType(NoticeType.CHAT_NOTICE, before);
    db.closeDatabase();
    fragment.post(new Runnable() {
      public void run() {
        fragment.notices.addAll(page);
        fragment.noticeAdapter.notifyDataSetChanged();
        fragment.noticeList.stopFooterLoading();
        // A page of fewer than 15 is taken as the end and turns the footer off; exactly 15 keeps
        // it on even if nothing older remains.
        fragment.noticeList.setFooterEnabled(page.size() >= 15);
        fragment.emptyView.setVisibility(fragment.notices.isEmpty() ? View.VISIBLE : View.GONE);
        ConnectManager.getInstance().clearNoticeUnread();
      }
    });
  }
}
