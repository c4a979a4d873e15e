/*
 * Shows the system messages as a list that loads more when pulled at the footer and also takes
 * live pushes from ConnectManager. Pages come from a SystemMessageLoadThread, and refreshView ends
 * the footer's loading state afterwards. onData inserts newly pushed messages at the front.
 * Tapping a row opens TextFragment with that message's content and image. The DataListener is
 * registered in onViewCreated and removed in onDestroy.
 */
package com.alnevio.online.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnevio.online.callback.DataListener;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.AnalyticsUtils;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.widget.PullRefreshListView;
import com.alnevio.online.widget.PullStateListener;
import com.alnevio.online.widget.adapter.SystemMessageAdapter;

import java.util.LinkedList;

public class SystemMessageFragment extends BaseViewFragment implements AdapterView.OnItemClickListener, DataListener, PullStateListener {
	SystemMessageAdapter messageAdapter;
	TextView emptyView;
	/**
	 * Shared with the adapter, so any change here appears only after notifyDataSetChanged.
	 */
	LinkedList<Message2> messages = new LinkedList<Message2>();
	PullRefreshListView messageListView;
	ConnectManager connectManager;

	@Override
	protected View createContentView() {
		// The empty-state text sits under the list in a FrameLayout and starts hidden.
		FrameLayout contentView = new FrameLayout(activity);
		emptyView = new TextView(activity);
		emptyView.setText(LocalizedStrings.getString("no_msg"));
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setVisibility(View.GONE);
		emptyView.setTextColor(Color.GRAY);
		contentView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		messageListView = new PullRefreshListView(activity);
		messageListView.setOnItemClickListener(this);
		messageListView.setFooterEnabled(true);
		messageListView.setHeaderEnabled(false);
		messageListView.setPullStateListener(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		contentView.addView(messageListView, params);
		return contentView;
	}

	@Override
	public void onHeaderRefresh() {

	}

	@Override
	public void onFooterRefresh() {
		// A new load starts only when no earlier thread is still alive, so repeated footer pulls
		// never run two loads at once.
		if (loadMessagesThread == null || !loadMessagesThread.isAlive()) {
			loadMessagesThread = new SystemMessageLoadThread(this);
			loadMessagesThread.start();
		}
	}

	private SystemMessageLoadThread loadMessagesThread;

	/**
	 * Ends the footer's loading state once a page has been appended.
	 */
	void refreshView() {
		messageListView.stopFooterLoading();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasTitleBar(true);
		setShowLoading(true);
		connectManager = ConnectManager.getInstance();

	}

	@Override
	public void onData(Message2 message) {
		// Pushed messages go to the front, so the newest appears first.
		messages.addFirst(message);
		messageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		connectManager.removeDataListener(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AnalyticsUtils.onEvent(activity, "click_ViewSystemMessages");
		// Row positions are offset by one from the list, so position 1 reads messages element 0.
		String content = messages.get(position - 1).getContent();
		String img = messages.get(position - 1).getReserved();
		Bundle bundle = new Bundle();
		bundle.putString("content", content);
		bundle.putString("title", LocalizedStrings.getString("message_detail"));
		bundle.putString("image", img);
		startBaseFragment(TextFragment.class, bundle);
	}

	@Override
	public void onReset() {
		messageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		connectManager.addDataListener(this);
		setTitle2(LocalizedStrings.getString("system_message"));
		messageAdapter = new SystemMessageAdapter(activity, messages);
		messageListView.setAdapter(messageAdapter);
		// The first page loads as soon as the view exists, without waiting for a footer pull.
		loadMessagesThread = new SystemMessageLoadThread(this);
		loadMessagesThread.start();
	}

}
