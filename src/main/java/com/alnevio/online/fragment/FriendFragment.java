/*
 * Shows the user's friends as a list, in one of three modes chosen by the "type" argument. Mode 0
 * is the contacts list with two fixed header rows. Mode 1 builds a new group, and mode 2 invites
 * friends into an existing group. onCreate reads the arguments first, because createContentView
 * and onActivityCreated both branch on type. The ids come from ConnectManager's friend list and
 * are copied into friendIds, which drops members already in the group and the preselected friend.
 * friendIds is handed to a UserListAdapter, and every callback that refills it then calls
 * notifyDataSetChanged. Names, signatures and avatars are filled in lazily for a range of rows,
 * either from UserInfoCache or through an asynchronous fetch.
 */
package com.alnevio.online.fragment;

import ZXIN.FriendInfo;
import ZXIN.IDTYPE;
import ZXIN.IdInfo;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.callback.FriendDataListener;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.enums.SourceType;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.DebugLog;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.StringUtils;
import com.alnevio.online.util.AnalyticsUtils;
import com.alnevio.online.util.UserInfoCache;
import com.alnevio.online.widget.RemovableItemView;
import com.alnevio.online.widget.RecommendDialog;
import com.alnevio.online.widget.adapter.UserListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 此类为好友列表界面 Friend
 */
public class FriendFragment extends BaseViewFragment implements OnClickListener, OnScrollListener, OnItemClickListener, CallBack,
        FriendDataListener {

	/**
	 * This field is static, so a value set by one instance in onCreate is seen by every instance.
	 */
	public static int groupSizeLimit = 49; // 组人数限制
	public static String friendUserIdKey = "frienduserId";
	/**
	 * When the adapter holds fewer than this many rows, loadMoreFriends asks the server for
	 * friends again.
	 */
	private static int minFriendCount = 3;// 好友的最少个数
	long groupId;// 要邀请加入的群id
	public ListView listView;
	private AppContext accountManager;
	ConnectManager connectManager;
	private UserListAdapter adapter;
	RecommendDialog loadingDialog;
	private RemovableItemView lbsHeaderView;
	/**
	 * createGroup2 and inviteToGroup fill this array from the rows the user has checked.
	 */
	long[] inviteUserIds;
	private RemovableItemView myHouseHeaderView;
	/**
	 * These are set on every scroll event and read once scrolling stops, to decide which rows to
	 * fill.
	 */
	private int firstVisiblePos, lastVisiblePos;
	/**
	 * This is the size of the first page filled by loadHeaderRange.
	 */
	private final int pageCount = 10;

	/**
	 * These are the ids currently listed. refreshFriendIds refills the list in place, and
	 * onDestroy clears it.
	 */
	ArrayList<Long> friendIds = new ArrayList<Long>();

	/** 0：通讯录，1：建群，2：在群里邀请 */
	private int type = 0;
	/** 传过来需要过滤掉的组成员 */
	private List<Long> groupMemberIds = new ArrayList<Long>();
	/** 选中的好友ID */
	private long friendId = 0;
	/** 要创建的房间名字 */
	private String roomName = "";
	/** 是否在Create中加载好友 */
	private boolean loadFriendsOnCreate = false;

	public FriendFragment() {
	}

	/** 取组成员列表，以便在通讯录列表里不显示他们 */
	@SuppressWarnings("unchecked")
	private void setGroupMemberIds(ArrayList<UserInfo> groupMembers) {
		// A null or empty argument leaves the previous member ids untouched. Ids of zero or below
		// are skipped.
		if (groupMembers != null && groupMembers.size() > 0) {
			groupMemberIds.clear();
			for (int i = 0; i < groupMembers.size(); i++) {
				if (groupMembers.get(i).getSdkUserId() > 0) {
					groupMemberIds.add(groupMembers.get(i).getSdkUserId());
				}
			}
		}
	}

	/**
	 * notify to update the list and refresh the information
	 */
	private void notifyFriendList(ArrayList<Long> newFriendIds) {
		// A CloseTask is posted only while the fragment is visible.
		if (isVisible()) {
			post(new CloseTask(this, newFriendIds));
		}
	}

	private void loadFriends() {
		if (connectManager != null) {
			if (accountManager.getUserInfo() != null) {
				// The server is asked for friends only when the local list is empty. In that case
				// the refresh below finds nothing and keeps the old ids, and onSuccessed refreshes
				// again once the reply arrives.
				if (connectManager.getFriendList().size() == 0) {
					connectManager.requestFriends(accountManager.getUserInfo().getSdkUserId(), 1, this);
				}
				refreshFriendIds();
			}
		}
	}

	/**
	 * 刷新下好友ID列表
	 */
	private void refreshFriendIds() {
		// An empty friend list leaves friendIds unchanged. onDataChanged is the only place that
		// clears it in that case.
		if (connectManager.getFriendList().size() > 0) {
			friendIds.clear();
			for (int i = 0; i < connectManager.getFriendList().size(); i++) {
				long accountId = ((FriendInfo) connectManager.getFriendList().get(i)).friendId;
				// Filtering applies only when group member ids were passed in, that is, in invite
				// mode.
				if (groupMemberIds.size() > 0) { // 过滤出不在组成员中的好友
					if (!groupMemberIds.contains(accountId)) {
						friendIds.add(accountId);
					}
				} else {
					friendIds.add(accountId);
				}
			}
			// The id is boxed so that remove(Object) deletes it by value rather than by index. If
			// friendId is 0 and no friend has that id, nothing is removed.
			friendIds.remove(Long.valueOf(friendId));// 移除已选中的好友
			
			// A toast tells the user when every friend was filtered out.
			if(friendIds.size() == 0){
				//无可邀请好友
				showToast(LocalizedStrings.getString("friendsingroup"));
			}
		}
	}

	/** 加载第一页的用户信息 */
	private void loadHeaderRange() {
		if (adapter != null) {
			// Only the first page is filled. For example, 25 rows gives loadUserInfos(0, 10) and 4
			// rows gives loadUserInfos(0, 4).
			if (adapter.getCount() > pageCount) {
				loadUserInfos(0, pageCount);
			} else
				loadUserInfos(0, adapter.getCount());
		}
	}

	/** 建群 */
	private void createGroup2() {
		StringBuilder sb = new StringBuilder();
		// A preselected friend takes one extra slot at the end of the array. The checked ids fill
		// indices 0 to n-1.
		if (friendId > 0) {
			inviteUserIds = new long[adapter.checkedUserIds.size() + 1];
			int last = inviteUserIds.length - 1;
			inviteUserIds[last] = friendId;
		} else {
			inviteUserIds = new long[adapter.checkedUserIds.size()];
		}
		// The checked users' display names are joined with a full-width comma. If a user is not in
		// the cache, the raw id is used instead.
		for (int i = 0; i < adapter.checkedUserIds.size(); i++) {
			long userId = (Long) adapter.checkedUserIds.get(i);
			UserInfo info = (UserInfo) UserInfoCache.getUserInfoCache().get(userId);
			if (info == null) {
				sb.append(userId + "，");
			} else {
				sb.append(info.getDisplayName() + "，");
			}
			inviteUserIds[i] = userId;
		}

		// The room name ends with the current user's name, is cut to 8 characters, and loses one
		// trailing comma. For example, "abc", "def" and own name "gh" give "abc，def，gh" (10
		// characters), which is cut to "abc，def，" and then becomes "abc，def".
		sb.append(accountManager.getUserInfo().getDisplayName());
		if (sb.length() > 8) {
			roomName = sb.substring(0, 8);
		} else {
			roomName = sb.toString();
		}
		if (roomName.endsWith("，")) {
			roomName = roomName.substring(0, roomName.length() - 1);
		}
		DebugLog.logDebug("将要邀请的房间：-------->" + roomName);
		DebugLog.logDebug("将要邀请的人：-------->" + Arrays.toString(inviteUserIds));
		setLoadingVisible(true);
		long admin = accountManager.getUserInfo().getSdkUserId();
		// Only the admin id and the room name go to createGroup. GroupCreateCallback receives this
		// fragment.
		connectManager.getChatManager().createGroup(admin, roomName, new GroupCreateCallback(this));
	}

	/** 邀请 */
	private void inviteToGroup() {
		// In invite mode there is no extra slot. The array is exactly the checked ids, in the
		// order they were checked.
		inviteUserIds = new long[adapter.checkedUserIds.size()];
		for (int i = 0; i < adapter.checkedUserIds.size(); i++) {
			long userId = (Long) adapter.checkedUserIds.get(i);
			inviteUserIds[i] = userId;
		}
		setLoadingVisible(true);
		DebugLog.logDebug("邀请用户" + Arrays.toString(inviteUserIds) + "加入组" + groupId);
		connectManager.getChatManager().groupInvite(groupId, inviteUserIds, new GroupInviteCallback(this));

	}

	@Override
	protected View createContentView() {

		loadingDialog = new RecommendDialog(activity);
		listView = new ListView(activity);

		listView.setDivider(ImageLoader.getInstance().getDrawable(activity, "list_divider.9.png"));
		listView.setSelector(resourceManager.createStateDrawable(activity, "", "list_selector_pressed.png"));
		listView.setCacheColorHint(0);

		listView.setVerticalFadingEdgeEnabled(false);
		listView.setVerticalScrollBarEnabled(false);
		listView.setHeaderDividersEnabled(true);
		listView.setFooterDividersEnabled(true);

		// In contacts mode the two header rows take list positions 0 and 1, so friend rows start
		// at position 2. onItemClick depends on this offset.
		if (type == 0) {
			lbsHeaderView = new RemovableItemView(activity);
			lbsHeaderView.getAvatarImage().setImageDrawable(resourceManager.getDrawable(activity, "lbs_show.png"));
			lbsHeaderView.getNameText().setText(LocalizedStrings.getString("lbs_show"));
			lbsHeaderView.getBadgeText().setText("");

			myHouseHeaderView = new RemovableItemView(activity);
			myHouseHeaderView.getAvatarImage().setImageDrawable(resourceManager.getDrawable(activity, "my_house.png"));
			myHouseHeaderView.getNameText().setText(LocalizedStrings.getString("my_house"));
			myHouseHeaderView.getBadgeText().setText("");

			listView.addHeaderView(lbsHeaderView);
			listView.addHeaderView(myHouseHeaderView);
		}

		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		return listView;
	}

	/**
	 * The range is clamped to friendIds: from is raised to 0 and upTo is capped at the size, with
	 * upTo exclusive. A scroll range of -1 to 13 over 10 ids fills indices 0 to 9.
	 */
	public void loadUserInfos(int from, int upTo) {
		if (from < 0) {
			from = 0;
		}
		int listSize = friendIds.size();
		if (upTo > listSize) {
			upTo = listSize;
		}
		for (int i = from; i < upTo; i++) {
			long accountId = friendIds.get(i);
			// A cached user fills its row at once. Otherwise UserInfoLoadCallback keeps the index
			// and id so the row can be filled when the fetch returns.
			if (UserInfoCache.getUserInfoCache().containsKey(accountId)) {
				fillItem(UserInfoCache.getUserInfoCache().get(accountId), i);
			} else {
				UserInfoCache.fetchUserInfo(handler, accountId, new UserInfoLoadCallback(this, i, accountId));
			}
		}
	}

	public void loadHeadImage(ImageView imageView, String userId, String image_id) {
		// When the row is not on screen, no image is requested.
		if (imageView != null) {
			resourceManager.load(image_id, new HeadImageCallback(imageView));
		}

	}

	/**
	 * Each row's views are found by tag, built from a prefix plus the index. Any view that is not
	 * currently in the list comes back null and is skipped.
	 */
	public void fillItem(Object data, int position) {
		TextView nameText = (TextView) listView.findViewWithTag("name" + position);
		TextView ageText = (TextView) listView.findViewWithTag("age" + position);
		TextView signText = (TextView) listView.findViewWithTag("sign" + position);
		ImageView sexImage = (ImageView) listView.findViewWithTag("sex" + position);
		LinearLayout sexLayout = (LinearLayout) listView.findViewWithTag("layout" + position);
		ImageView avatarImageView = (ImageView) listView.findViewWithTag("head" + position);
		String image_id = "";
		if (data instanceof UserInfo) {
			UserInfo info = (UserInfo) data;
			image_id = info.getHeadUrl();
			if (nameText != null) {
				nameText.setText(info.getDisplayName());
			}
			if (ageText != null) {
				ageText.setText(String.valueOf(info.getAge()));
			}
			if (signText != null) {
				String sign = info.getSign();
				// A signature that is empty or the literal text "null" shows the "no_sign" text
				// instead.
				if ("null".equals(sign) || StringUtils.isEmpty(sign))
					signText.setText(LocalizedStrings.getString("no_sign"));
				else {
					signText.setText(info.getSign());
				}
			}
			// A sex value of 1 picks the woman assets. Any other value picks the man assets.
			if (info.getSex() == 1) {
				if (sexLayout != null && sexImage != null) {
					sexLayout.setBackgroundDrawable(resourceManager.getDrawable(activity, "woman_bg.9.png"));
					sexImage.setImageDrawable(resourceManager.getDrawable(activity, "l_woman.png"));
				}
			} else {
				if (sexLayout != null && sexImage != null) {
					sexLayout.setBackgroundDrawable(resourceManager.getDrawable(activity, "man_bg.9.png"));
					sexImage.setImageDrawable(resourceManager.getDrawable(activity, "l_man.png"));
				}
			}
		} else {
			// For data that is not a UserInfo, its string form is shown as the name, and image_id
			// stays empty.
			if (nameText != null) {
				nameText.setText(data.toString());
			}
		}
		loadHeadImage(avatarImageView, "head_loading.png", image_id);
	}

	public void loadMoreFriends() {
		if (adapter != null) {
			if (accountManager != null) {
				if (accountManager.getUserInfo() != null) {
					long userId = accountManager.getUserInfo().getSdkUserId();
					if (this.isVisible()) {
						// A new request is made only while the fragment is visible and the adapter
						// holds fewer than minFriendCount rows.
						if (adapter.getCount() < minFriendCount) {
							IdInfo accountInfo = new IdInfo(userId, IDTYPE.IDNA, "");
							connectManager.requestFriends(accountInfo, 1, new FriendListCallback(this));
							// 自动再获取一页
						}
					}
				}

			}
		}
	}

	// 监听朋友变化
	@Override
	public void onDataChanged(boolean success) {
		refreshFriendIds();
		// The ids are cleared only when the list is empty and the change was reported as a
		// failure. A successful empty change keeps the ids already shown.
		if (connectManager.getFriendList().size() == 0) {
			if (!success) { // 无朋友，清空
				friendIds.clear();
			}
		}
		if (adapter != null)
			adapter.notifyDataSetChanged();
		// After the data changes, the first page of rows is filled again.
		loadHeaderRange();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// In both group modes, a confirm icon is shown in the title bar, and its click is routed
		// to onClick.
		if (type != 0) {
			setTitle2(LocalizedStrings.getString("add_friend"));
			titleSecondaryIcon.setVisibility(View.VISIBLE);
			titleSecondaryIcon.setImageDrawable(resourceManager.getDrawable(activity, "titile_ok.png"));
			titleSecondaryIcon.setOnClickListener(this);

		}
		// Friends are loaded before the adapter is built, so the adapter starts with whatever ids
		// are already available.
		loadFriends();

		adapter = new UserListAdapter(activity, friendIds, type);
		// The adapter is told how many members the group already has.
		adapter.setPreselectedCount(groupMemberIds.size());
		listView.setAdapter(adapter);

		// 加载用户信息
		loadHeaderRange();
	}

	@Override
	public void onClick(View v) {
		if (v == titleSecondaryIcon) {
			switch (type) {
			// Group creation runs even when nothing is checked. Only invite mode checks the
			// selection first.
			case 1: // 建群
				createGroup2();
				break;
			case 2: // 在群里邀请
				if (adapter != null && adapter.checkedUserIds != null && !adapter.checkedUserIds.isEmpty()) {
					inviteToGroup();
				} else {
					showToast(LocalizedStrings.getString("have_no_invtefriend"));
				}
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasTitleBar(false);

		setShowLoading(true);
		// The friend listener registered here is removed again in onDestroy.
		accountManager = AppContext.getInstance();
		connectManager = ConnectManager.getInstance();
		connectManager.addFriendListener(this);
		if (connectManager == null) {
			activity.finish();
		} else {
			Bundle bundle = getArguments();
			if (bundle != null) {
				type = bundle.getInt("type");
				switch (type) {
				// The default branch covers type 0 and any value not listed below, and it also
				// applies when no arguments were given.
				default: // 通讯录
					loadFriendsOnCreate = false;
					break;
				case 1: // 建群
					setHasTitleBar(true);
					loadFriendsOnCreate = true;
					friendId = bundle.getLong("friendId");
					groupSizeLimit = 49;
					break;
				case 2: // 在群里邀请
					setHasTitleBar(true);
					loadFriendsOnCreate = true;
					groupId = bundle.getLong("GroupId");

					// If the group size is missing or 0, the limit falls back to 49.
					int size = bundle.getInt("group_size_key", 0);
					if (size == 0) {
						groupSizeLimit = 49;
					} else {
						groupSizeLimit = size;
					}
					setGroupMemberIds((ArrayList<UserInfo>) bundle.getSerializable("inroom"));
					break;
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		friendIds.clear();
		if (connectManager != null) {
			connectManager.removeFriendListener(this);
		}
	}

	@Override
	public void onFailed(String error) {
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			// Hiding the fragment dismisses the loading dialog if it is showing.
			if (loadingDialog != null) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row clicks are handled only in contacts mode.
		if (type == 0) { // 通讯录列表
			if (position == 0) {// LBS show
				AnalyticsUtils.onEvent(activity, "click_Nearby");
				startBaseFragment(LBSFragment.class);
			} else if (position == 1) {// my house
				AnalyticsUtils.onEvent(activity,"click_MyRoom");
				startBaseFragment(ListRoomFragment.class);
			} else {
				AnalyticsUtils.onEvent(activity,"click_ViewUser");
				// The two header rows are subtracted to turn a list position into an index into
				// friendIds. The friend's id and source are passed to UserInfoFragment with
				// request code 0.
				long accountId = friendIds.get(position - 2);
				Bundle bundle = new Bundle();
				bundle.putInt("source", SourceType.FRIEND.getValue());
				bundle.putLong(FriendFragment.friendUserIdKey, accountId);
				startBaseFragmentForResult(0, UserInfoFragment.class, bundle);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The range starts one row before the first visible row and ends after the last one. For
		// example, first 5 with 8 visible gives 4 to 13, which loadUserInfos clamps.
		firstVisiblePos = firstVisibleItem - 1;
		lastVisiblePos = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:// 停止滑动
			// Rows are filled only once scrolling stops, not while the list is flinging or being
			// dragged.
			loadUserInfos(firstVisiblePos, lastVisiblePos);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:// 手指抬起, 但是屏幕仍滚动
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 手指触屏移动
			break;
		}
	}

	// 拉取好友列表成功
	@Override
	public void onSuccessed() {
		// In group modes, an empty reply starts another request through loadMoreFriends, but only
		// when friends are loaded on create.
		if (type != 0) {
			if (connectManager.getFriendList().size() == 0) {
				if (loadFriendsOnCreate) {
					loadMoreFriends();
				}
			}
		}

		refreshFriendIds();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}
}
