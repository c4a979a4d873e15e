/*
 * Searches the server for users by nickname, lists them page by page, and fills in each row's
 * details lazily. submitSearch stores the keyword, empties userIds and starts the list's header
 * refresh; onHeaderRefresh then requests page 0 and onFooterRefresh the current page, both through
 * searchUsers, whose replies go to UserSearchCallback. When scrolling stops, loadUserInfos fetches
 * details for the visible ids, and each UserInfoCallback binds one row by finding its views
 * through index-based tags. connectManager is set in onCreate and the views in createContentView,
 * so both must exist before a search is sent.
 */
package com.alnevio.online.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.enums.SourceType;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.DeviceUtils;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.StringUtils;
import com.alnevio.online.util.TimeUtils;
import com.alnevio.online.util.UserInfoCache;
import com.alnevio.online.util.UserInfoListener;
import com.alnevio.online.widget.PullRefreshListView;
import com.alnevio.online.widget.PullStateListener;
import com.alnevio.online.widget.adapter.UserListAdapter;

import java.util.ArrayList;

public class SearchFriendFragment extends BaseViewFragment implements OnClickListener,
		OnScrollListener, OnEditorActionListener, OnItemClickListener, PullStateListener {
	private ImageView searchButton;
	private ImageView clearButton;
	private EditText searchEdit;

	UserListAdapter userAdapter;
	PullRefreshListView userListView;
	TextView tipView;
	RelativeLayout searchHintLayout;

	Runnable retryTask = new SearchRetryTask(this);

	private ConnectManager connectManager;

	/**
	 * Holds Long user ids in result order; a row's index here is its list position minus one
	 * because of the pull header.
	 */
	ArrayList userIds = new ArrayList();

	/**
	 * Range of userIds indices from the last onScroll, start inclusive and end exclusive, read by
	 * loadUserInfos when scrolling stops.
	 */
	private int firstVisiblePos;
	private int lastVisiblePos;

	private String keyword = "";

	/**
	 * Page index sent by a footer refresh; a header refresh resets it to 0.
	 */
	int page = 0;

	/**
	 * Asks for 20 users at pageIndex. The what value goes to the callback unchanged: 0 from a
	 * header refresh and 1 from a footer refresh.
	 */
	private void searchUsers(String keyword, int pageIndex, int what) {
		showLoading();

		connectManager.getChatManager().searchUserByNickName(keyword, 20, pageIndex,
				new UserSearchCallback(this, what));
	}

	// 搜索用户开始部分

	private void submitSearch() {
		// A click that TimeUtils judges too close to the previous one is dropped before anything
		// is read.
		if (TimeUtils.isRepeatedClick()) {
			return;
		}

		String keyword = searchEdit.getText().toString();
		// The keyboard is hidden even when the keyword turns out blank.
		DeviceUtils.hideKeyboard(activity);
		if (StringUtils.isBlank(keyword)) {
			showToast(LocalizedStrings.getString("edittext"));

			return;
		} else if (this.keyword.equals(keyword) && userListView.isHeaderLoading()) {
			return;
		}

		this.keyword = keyword;

		// 清空数据
		userIds.clear();
		// The header is disabled from createContentView on, so the list cannot be pulled until a
		// keyword has been set.
		userListView.setHeaderEnabled(true);
		userListView.startHeaderRefresh();
	}

	// 搜索用户结束部分

	@Override
	protected View createContentView() {
		int padding = DensityUtil.dpToPx(activity, 5);

		LinearLayout rootLayout = new LinearLayout(activity);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		// search area begin
		RelativeLayout searchLayout = new RelativeLayout(activity);
		searchLayout.setBackgroundDrawable(resourceManager.getDrawable(activity,
				"findlayout.9.png"));
		searchLayout.setPadding(padding, padding, padding, padding);

		LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		searchParams.topMargin = DensityUtil.dpToPx(activity, 5);
		searchParams.rightMargin = DensityUtil.dpToPx(activity, 5);
		searchParams.leftMargin = DensityUtil.dpToPx(activity, 5);
		rootLayout.addView(searchLayout, searchParams);

		// button begin
		searchButton = new ImageView(activity);
		// Id 10 anchors the divider line and the edit container, which both sit to its left.
		searchButton.setId(10);
		searchButton.setBackgroundDrawable(resourceManager.getDrawable(activity, "makebigbtn.png"));
		searchButton.setPadding(0, 0, 0, 0);
		searchButton.setAdjustViewBounds(true);

		ImageView line = new ImageView(activity);
		line.setBackgroundDrawable(resourceManager.getDrawable(activity, "shu_line.png"));

		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lineParams.addRule(RelativeLayout.LEFT_OF, searchButton.getId());
		lineParams.addRule(RelativeLayout.ALIGN_TOP, searchButton.getId());
		lineParams.addRule(RelativeLayout.ALIGN_BOTTOM, searchButton.getId());
		// The divider is aligned to the button's top and bottom, then inset 2dp at each end, so it
		// is a little shorter than the button.
		lineParams.topMargin = DensityUtil.dpToPx(activity, 2);
		lineParams.bottomMargin = DensityUtil.dpToPx(activity, 2);
		lineParams.rightMargin = DensityUtil.dpToPx(activity, 5);

		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);

		buttonParams.rightMargin = DensityUtil.dpToPx(activity, 5);

		searchLayout.addView(searchButton, buttonParams);
		searchLayout.addView(line, lineParams);

		RelativeLayout editLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams editLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		editLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		editLayoutParams.addRule(RelativeLayout.LEFT_OF, searchButton.getId());
		editLayoutParams.rightMargin = padding;
		editLayoutParams.leftMargin = padding;
		searchLayout.addView(editLayout, editLayoutParams);

		ImageView icon = new ImageView(activity);
		icon.setId(android.R.id.icon);

		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		iconParams.leftMargin = padding;
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		clearButton = new ImageView(activity);
		clearButton.setBackgroundDrawable(resourceManager.getDrawable(activity, "delete.png"));
		clearButton.setId(android.R.id.icon1);
		RelativeLayout.LayoutParams clearButtonParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		clearButtonParams.rightMargin = padding;
		clearButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		clearButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		searchEdit = new EditText(activity);
		searchEdit.setMaxLines(1);
		searchEdit.setSingleLine();
		// Caps the nickname input at 12 characters, so a submitted keyword never exceeds that
		// length.
		searchEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		searchEdit.setTextColor(Color.BLACK);
		searchEdit.setBackgroundDrawable(null);
		searchEdit.setPadding(padding, 0, padding, 0);
		searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		// The keyboard's search action reaches onEditorAction and goes through the same
		// submitSearch as the button.
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setHint("请输入用户昵称");

		RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		editParams.rightMargin = padding;
		editParams.addRule(RelativeLayout.CENTER_VERTICAL);
		editParams.addRule(RelativeLayout.LEFT_OF, clearButton.getId());

		editLayout.addView(searchEdit, editParams);
		// search area end

		FrameLayout bottomLayout = new FrameLayout(activity);
		rootLayout.addView(bottomLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		userListView = new PullRefreshListView(activity);
		userListView.setVisibility(View.GONE);
		// Pulling is off and the list hidden until a search starts.
		userListView.setHeaderEnabled(false);
		userListView.setScrollToLastOnResize(true);

		userListView.setHeaderDividersEnabled(true);
		userListView.setFooterDividersEnabled(true);

		bottomLayout.addView(userListView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		tipView = new TextView(activity);
		tipView.setTextColor(Color.GRAY);
		tipView.setGravity(Gravity.CENTER);
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		bottomLayout.addView(tipView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// Added last to the FrameLayout, so it draws over the list and tipView; onHeaderRefresh
		// shows it while a new search runs.
		searchHintLayout = new RelativeLayout(activity);
		LayoutParams hintParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		bottomLayout.addView(searchHintLayout, hintParams);

		ImageView searchImage = new ImageView(activity);
		searchImage
				.setBackgroundDrawable(resourceManager.getDrawable(activity, "search_view.png"));
		RelativeLayout.LayoutParams searchImageParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		searchImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		searchHintLayout.addView(searchImage, searchImageParams);

		return rootLayout;
	}

	public void loadUserInfos(int fromIndex, int endIndex) {
		// Both bounds are clamped: a negative start becomes 0 and an end past the list becomes its
		// size. With 5 ids and the range -1 to 8, the loop fetches indices 0 to 4; an empty list,
		// or a start at or past the end, fetches nothing.
		if (fromIndex < 0) {
			fromIndex = 0;
		}

		int size = userIds.size();

		if (endIndex > size) {
			endIndex = size;
		}

		for (int i = fromIndex; i < endIndex; i++) {
			long userId = (Long) userIds.get(i);
			// Each fetch carries its index so the callback can bind the row at that position; the
			// same ids are requested again on every idle scroll over them.
			UserInfoCache.fetchUserInfo(handler, userId, new UserInfoCallback(this, i, userId));
		}
	}

	public void bindUserItem(UserInfo hotUser, int position) {
		// Views are found by tag, the field name plus the index, so when no view carries that tag
		// the result is null and that field is skipped.
		TextView name = (TextView) userListView.findViewWithTag("name" + position);
		TextView age = (TextView) userListView.findViewWithTag("age" + position);
		TextView sign = (TextView) userListView.findViewWithTag("sign" + position);
		ImageView sex = (ImageView) userListView.findViewWithTag("sex" + position);
		LinearLayout layout = (LinearLayout) userListView.findViewWithTag("layout" + position);

		String headUrl = hotUser.getHeadUrl();

		if (name != null) {
			name.setText(hotUser.getDisplayName());
		}
		if (age != null) {
			age.setText(String.valueOf(hotUser.getAge()));
		}
		if (sign != null) {
			if (StringUtils.isEmpty(hotUser.getSign())) {
				sign.setText(LocalizedStrings.getString("no_sign"));
			} else {
				sign.setText(hotUser.getSign());
			}
		}

		// Sex value 1 gets the woman background and icon and any other value the man ones; both
		// the layout and the icon view must be found for either to change.
		if (hotUser.getSex() == 1) {
			if (layout != null && sex != null) {
				layout.setBackgroundDrawable(resourceManager.getDrawable(activity, "woman_bg.9.png"));
				sex.setImageDrawable(resourceManager.getDrawable(activity, "l_woman.png"));
			}
		} else {
			if (layout != null && sex != null) {
				layout.setBackgroundDrawable(resourceManager.getDrawable(activity, "man_bg.9.png"));
				sex.setImageDrawable(resourceManager.getDrawable(activity, "l_man.png"));
			}
		}

		// The head image is requested even when the other views were not found.
		loadHeadImage(headUrl, position);
	}

	public void loadHeadImage(String url, int position) {
		ImageView image = (ImageView) userListView.findViewWithTag("head" + position);

		resourceManager.load(url, new HeadImageCallback2(this, image));
	}

	@Override
	public void onHeaderRefresh() {
		// A new search starts from page 0 and swaps the list out for the search hint layout.
		tipView.setVisibility(View.GONE);
		page = 0;
		searchHintLayout.setVisibility(View.VISIBLE);
		userListView.setVisibility(View.GONE);

		searchUsers(keyword, 0, 0);
	}

	@Override
	public void onFooterRefresh() {
		// Unlike a header refresh, this keeps the list visible and sends the current value of
		// page.
		tipView.setVisibility(View.GONE);

		searchUsers(keyword, page, 1);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		this.setTitle2(LocalizedStrings.getString("friend_search"));

		userListView.setPullStateListener(this);
		userListView.setOnItemClickListener(this);
		userListView.setOnScrollListener(this);

		userAdapter = new UserListAdapter(activity, userIds, 0);
		userListView.setAdapter(userAdapter);

		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchEdit.setOnEditorActionListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == searchButton) {
			submitSearch();
		} else if (v == clearButton) {
			// Only the text is cleared; the listed results and the stored keyword stay until the
			// next search.
			searchEdit.setText("");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setHasTitleBar(true);
		this.setShowLoading(true);

		// searchUsers goes through this instance, so no search can be sent before onCreate.
		connectManager = ConnectManager.getInstance();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			submitSearch();
			break;
		}

		return false;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// the list's first row is the pull-refresh header
		long userId = (Long) userIds.get(position - 1);

		// Example: tapping list position 1 opens the profile of userIds[0], marked with the search
		// source.
		Bundle args = new Bundle();
		args.putLong(FriendFragment.friendUserIdKey, userId);
		args.putInt("source", SourceType.SEARCH.getValue());

		startBaseFragment(UserInfoFragment.class, args);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Shifts by one because list position 0 is the pull header. With firstVisibleItem 0 and 8
		// visible rows the range is -1 to 8, which loadUserInfos clamps to start at 0.
		this.firstVisiblePos = firstVisibleItem - 1;
		this.lastVisiblePos = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Details are fetched only once scrolling settles, so a fling does not request every row
		// it passes.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			loadUserInfos(firstVisiblePos, lastVisiblePos);
		}
	}

	/**
	 * Binds one search row once its user's details arrive; index is the row's place in userIds.
	 */
	static class UserInfoCallback implements UserInfoListener {
		final SearchFriendFragment fragment;
		final int index;
		final long userId;

		UserInfoCallback(SearchFriendFragment f, int index, long userId) {
			this.fragment = f;
			this.index = index;
			this.userId = userId;
		}

		@Override
		public void onLoading() {
		}

		@Override
		public void onSuccess(UserInfo userInfo) {
			// Binding goes by the stored index at arrival time, so it reaches whichever view then
			// carries that index's tags.
			fragment.bindUserItem(userInfo, index);
		}

		@Override
		public void onFailed() {
		}
	}
}
