/*
 * Lists chat notices for the current user in a pull-to-refresh list where only the footer is
 * active. onViewCreated attaches a DetailItemAdapter over the shared notices list, starts a
 * NoticeLoadThread and then registers the fragment with ConnectManager under the user's id. Each
 * footer pull starts another loader unless the previous one is still running. Incoming CHAT_NOTICE
 * messages are put at the front of the list, and onDestroy unregisters the listener.
 */
package com.alnevio.online.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.callback.DataListener;
import com.alnevio.online.enums.NoticeType;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.widget.PullRefreshListView;
import com.alnevio.online.widget.PullStateListener;
import com.alnevio.online.widget.adapter.DetailItemAdapter;

import java.util.LinkedList;

/**
 * 通知消息
 * 
 * 
 */
public class NoticeMessageFragment extends BaseViewFragment implements DataListener, PullStateListener {

	DetailItemAdapter noticeAdapter;

	TextView emptyView;

	/**
	 * Newest first, because onData uses addFirst; the adapter and the loader thread both work on
	 * this instance.
	 */
	LinkedList notices = new LinkedList();

	/**
	 * Read once in onCreate; the same value is used to register and to unregister the notice
	 * listener.
	 */
	private long noticeId; // 用户uin

	private ConnectManager connectManager; // 连接

	PullRefreshListView noticeList;

	/**
	 * The most recent loader; isAlive on it stops two loads from running at once.
	 */
	private NoticeLoadThread noticeThread;

	@Override
	protected View createContentView() {
		// 主布局
		FrameLayout frameLayout = new FrameLayout(activity);

		emptyView = new TextView(activity);
		emptyView.setText(LocalizedStrings.getString("no_msg"));
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setVisibility(View.GONE);
		emptyView.setTextColor(Color.GRAY);
		frameLayout.addView(emptyView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		noticeList = new PullRefreshListView(activity);
		noticeList.setFooterEnabled(true);
		// The header is disabled, which is why onHeaderRefresh does nothing.
		noticeList.setHeaderEnabled(false);
		noticeList.setPullStateListener(this);//设置状态改变监听器
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		frameLayout.addView(noticeList, layoutParams);

		return frameLayout;
	}

	@Override
	public void onData(Message2 message) {
		// Only CHAT_NOTICE messages are kept; all other types are dropped.
		if (message.getMessageType() == NoticeType.CHAT_NOTICE) {
			notices.addFirst(message);
			noticeAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onReset() {

	}
	
	@Override
	public void onHeaderRefresh() {

	}

	@Override
	public void onFooterRefresh() {
		// Example: while the first load is still running, a footer pull does nothing; once it has
		// finished, the pull starts a new thread.
		if (noticeThread == null || !noticeThread.isAlive()) {
			noticeThread = new NoticeLoadThread(this);
			noticeThread.start();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasTitleBar(true);
		setShowLoading(true);

		connectManager = ConnectManager.getInstance();
		noticeId = AppContext.getInstance().getCurrentUserId();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// connectManager is set in onCreate, so it is non-null by this point.
		connectManager.removeNoticeListener(noticeId, this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitle2(LocalizedStrings.getString("notice_message"));
		noticeAdapter = new DetailItemAdapter(activity, notices);
		noticeList.setAdapter(noticeAdapter);
		noticeThread = new NoticeLoadThread(this);
		noticeThread.start();
		// Registered only after the adapter exists, because onData calls notifyDataSetChanged on
		// it.
		connectManager.addNoticeListener(noticeId, this);
	}
}
