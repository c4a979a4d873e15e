/*
 * Shows the user's chat sessions in a list built in code, backed by maps that onCreate takes from
 * the shared ConnectManager. createContentView must build chatListView before onViewCreated
 * attaches the SessionListAdapter to it, and onCreate must have filled the maps by then. A tap
 * opens a screen chosen by the session's notice type or chat kind. A long press asks before
 * deleting a conversation. Refreshes go through a 200 ms debounced handler task that loads row
 * images for the visible range kept by the scroll callbacks.
 */
package com.alnevio.online.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevio.online.enums.ChatType;
import com.alnevio.online.enums.NoticeType;
import com.alnevio.online.database.MessageSqLiteHelper;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.callback.ConnectListener;
import com.alnevio.online.util.AnalyticsUtils;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.widget.GroupHeadItemView;
import com.alnevio.online.widget.adapter.SessionListAdapter;

import java.util.Map;

public class ChatListFragment extends BaseViewFragment
		implements
			AbsListView.OnScrollListener,
			AdapterView.OnItemClickListener,
			AdapterView.OnItemLongClickListener,
			ConnectListener {

	/**
	 * One past the last visible row, so the range is first inclusive to last exclusive: first 3
	 * with 5 rows visible gives 8, covering rows 3 to 7.
	 */
	int lastVisiblePos;
	int firstVisiblePos;
	ConnectManager connectManager;
	SessionListAdapter chatListAdapter;
	ListView chatListView;
	private Map conversationMap;
	private Map pinnedUserMap;
	private Map roomMap;
	/**
	 * Filled from getUnreadCounts; removeChatById checks its keys as group ids.
	 */
	private Map blockedMap;
	private MessageSqLiteHelper messageDbHelper;
	/**
	 * Filled from getGroupInfoMap and only passed on to the adapter.
	 */
	Map draftMap;

	/**
	 * Deletes a group chat from the database and roomMap; the ConnectManager group entry is
	 * removed only when blockedMap holds that id.
	 */
	private void removeChatById(long chatId) {
		messageDbHelper.deleteGroup(chatId);
		roomMap.remove(chatId);
		if (blockedMap.containsKey(chatId)) {
			deleteChatByKey(true, chatId + "");
		}
	}

	/**
	 * The button labelled confirm is set as the negative button and runs the delete; the one
	 * labelled cancel is the positive button.
	 */
	private void showClearMessageDialog(final Message2 session) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(LocalizedStrings.getString("clearmessage_tip"));
		builder.setPositiveButton(LocalizedStrings.getString("cancel"),
				new CancelClickListener(this));
		builder.setNegativeButton(LocalizedStrings.getString("confirm"),
				new DeleteClickListener(this, session));
		AlertDialog dlg = builder.create();
		dlg.show();
	}

	/**
	 * For a one-to-one chat the peer is the other party: if this user sent the session message,
	 * the peer is its recipient, otherwise its sender.
	 */
	void deleteChat(boolean isGroup, Message2 session) {
		if (isGroup) {
			removeChatById(session.getGroupId());
		} else {
			long userId;
			if (session.isOneSelf()) {
				userId = session.getToUserId();
			} else {
				userId = session.getFromUserId();
			}
			messageDbHelper.deleteChatWith(userId);
			connectManager.removeUserChat(userId);
			ChatListFragment.this.conversationMap.remove(userId);

			if (pinnedUserMap.containsKey(userId)) {
				deleteChatByKey(false, userId + "");
			}
		}
		// Redraws the list and reschedules image loading so the removed row disappears.
		onConnected();
	}

	/**
	 * The id comes back as text and is parsed again; user keys use Integer.parseInt, so a user id
	 * beyond the int range throws NumberFormatException.
	 */
	private void deleteChatByKey(boolean isEnd, String key) {
		if (isEnd) {
			connectManager.removeGroupEntry(Long.parseLong(key));
		} else {
			connectManager.removeUserEntry(Integer.parseInt(key));
		}
	}

	@Override
	protected View createContentView() {
		LinearLayout fragmentLayout = new LinearLayout(activity);
		fragmentLayout.setOrientation(LinearLayout.VERTICAL);
		// setItemStatus and the image refresh use resourceManager, so it has to be set here before
		// either runs.
		resourceManager = ImageLoader.getInstance();
		chatListView = new ListView(activity);
		chatListView.setDivider(ImageLoader.getInstance().getDrawable(activity,
				"list_divider.9.png"));
		chatListView.setSelector(resourceManager.createStateDrawable(activity,
				"", "list_selector_pressed.png"));

		chatListView.setOnItemClickListener(this);
		LinearLayout bottomPanel__ = new LinearLayout(activity);
		bottomPanel__.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		bottomPanel__.setGravity(Gravity.BOTTOM);

		chatListView.setOnItemClickListener(this);
		chatListView.setOnItemLongClickListener(this);

		fragmentLayout.addView(chatListView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Empty-list hint, hidden when created.
		TextView textView = new TextView(activity);
		textView.setTextColor(Color.GRAY);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		textView.setVisibility(View.GONE);

		textView.setText(LocalizedStrings.getString("chats_tip"));
		fragmentLayout.addView(textView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		return fragmentLayout;
	}

	public void setItemStatus(CharSequence text, String bitmap,
			String key, final String tag) {
		// The row's status text is found by its view tag and updated only if that row is on
		// screen; the image load below is requested either way.
		TextView itemStatusView = (TextView) chatListView.findViewWithTag(key);
		if (itemStatusView != null) {
			itemStatusView.setText(text);
		}
		resourceManager.load(bitmap, new ImageLoadCallback(this, tag));
	}

	@Override
	public void onConnected() {
		chatListAdapter.notifyDataSetChanged();
		firstVisiblePos = chatListView.getFirstVisiblePosition();
		// Adds one so the end is exclusive, matching onScroll.
		lastVisiblePos = chatListView.getLastVisiblePosition() + 1;
		scheduleRefresh();
	}

	public void scheduleRefresh() {
		// Removing the pending task first collapses bursts: calls at 0, 50 and 100 ms give a
		// single run at 300 ms.
		handler.removeCallbacks(refreshRunnable);
		handler.postDelayed(refreshRunnable, 200);
	}

	// Loads the images of the rows between firstVisiblePos and lastVisiblePos
	Runnable refreshRunnable = new Runnable() {

		@Override
		public void run() {
			// The adapter exists only after onViewCreated, so a refresh scheduled from onCreate
			// that fires earlier does nothing.
			if (chatListAdapter != null) {
				new ChatListRefreshRunnable(ChatListFragment.this).run();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageDbHelper = new MessageSqLiteHelper(activity);
		connectManager = ConnectManager.getInstance();
		// Without a manager the activity closes and no maps or listener are set up; onDestroy
		// checks for this null.
		if (connectManager == null) {
			activity.finish();
			return;
		}
		connectManager.addConnectListener(this);
		conversationMap = connectManager.getConversationMap();
		pinnedUserMap = connectManager.getPinnedUserMap();
		roomMap = connectManager.getRoomMap();
		blockedMap = connectManager.getUnreadCounts();
		draftMap = connectManager.getGroupInfoMap();
		scheduleRefresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != connectManager) {
			connectManager.removeConnectListener(this);
		}
		if (messageDbHelper != null) {
			messageDbHelper.closeDatabase();
		}
		// Drops any pending refresh so it cannot run after the fragment is destroyed.
		handler.removeCallbacks(refreshRunnable);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Message2 message = chatListAdapter.getSession(position);
		if (null != message) {
			// Each notice row clears its unread count in ConnectManager, opens its screen and
			// hides the row's badge; the cast assumes these rows are GroupHeadItemView.
			if (message.getMessageType() == NoticeType.DYNAMIC) {
				AnalyticsUtils.onEvent(activity, "click_newUser");
				connectManager.clearDynamicUnread();
				startBaseFragment(LatestNewsFragment.class);
				((GroupHeadItemView) view).getUnreadBadge()
						.setVisibility(View.GONE);
			} else if (message.getMessageType() == NoticeType.SYS) {
				AnalyticsUtils.onEvent(activity, "click_SystemMessages");
				connectManager.clearSystemUnread();
				startBaseFragment(SystemMessageFragment.class);
				((GroupHeadItemView) view).getUnreadBadge()
						.setVisibility(View.GONE);
			} else if (message.getMessageType() == NoticeType.CHAT_NOTICE) {
				connectManager.clearNoticeUnread();
				startBaseFragment(NoticeMessageFragment.class);
				((GroupHeadItemView) view).getUnreadBadge()
						.setVisibility(View.GONE);
			} else if (message.getMessageType() == NoticeType.FRIEND_INVITE) {
				connectManager.clearFriendUnread();
				startBaseFragment(FriendsMessageCenterFragment.class);
				((GroupHeadItemView) view).getUnreadBadge()
						.setVisibility(View.GONE);
			} else {
				Bundle b = new Bundle();

				// A positive group id marks a room chat; otherwise the chat is with the peer user
				// worked out as in deleteChat.
				if (message.getGroupId() > 0L) {
					b.putInt("key_chat_type",
							ChatType.CHAT_ROOM.getValue());
					b.putLong("key_group", message.getGroupId());
					startBaseFragment(ChatFragment.class, b);
				} else {
					long userId;
					if (message.isOneSelf()) {
						userId = message.getToUserId();
					} else {
						userId = message.getFromUserId();
					}
					b.putInt("key_chat_type",
							ChatType.CHAT_USER.getValue());
					b.putLong("key_user", userId);
					startBaseFragment(ChatFragment.class, b);
				}

			}
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		Message2 session = chatListAdapter.getSession(position);
		showClearMessageDialog(session);
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisiblePos, int visibleItemCount,
			int totalItemCount) {
		this.firstVisiblePos = firstVisiblePos;
		this.lastVisiblePos = firstVisiblePos + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Images are loaded only once scrolling stops, not on every scroll step.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			scheduleRefresh();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Receives the maps that onCreate took from ConnectManager.
		chatListAdapter = new SessionListAdapter(activity, conversationMap,
				pinnedUserMap, roomMap, blockedMap, draftMap, chatListView);
		chatListView.setAdapter(chatListAdapter);
		chatListView.setOnScrollListener(this);

		chatListAdapter.notifyDataSetChanged();
	}
}
