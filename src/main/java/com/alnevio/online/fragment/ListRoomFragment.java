/*
 * Shows the rooms from ConnectManager's group map in a list, with a bottom button that opens
 * FriendFragment with type 1. Tapping a row opens ChatFragment for that group, and a long press
 * asks whether to leave it. onActivityCreated reads the map and unread counts, hands them to a
 * GroupListAdapter and registers the fragment as a connect listener, which onDestroy removes
 * again. onConnected and onResume both post a RefreshRoomsRunnable through the handler, and
 * updateViewVisibility swaps between the list and an empty-state text depending on the map's size.
 */
package com.alnevio.online.fragment;

import ZXIN.GroupInfo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.alnevio.online.config.AppConfig;
import com.alnevio.online.enums.ChatType;
import com.alnevio.online.callback.ConnectListener;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.widget.adapter.GroupListAdapter;

import java.util.Map;

/**
 * 群
 * 
 *
 */

public class ListRoomFragment extends BaseViewFragment implements OnClickListener, OnItemClickListener, OnItemLongClickListener,
		ConnectListener {

	/**
	 * Full-width button in the bottom bar; its clicks go through the one-second debounce in
	 * onClick.
	 */
	private Button setRoomButton;
	private ListView roomList;
	private TextView emptyView;
	/**
	 * Built in onActivityCreated; neither the back key nor an outside touch can dismiss it.
	 */
	ProgressDialog progressDialog;
	ConnectManager connectManager;
	/**
	 * The map returned by getGroupInfoMap; the same reference is passed to the adapter, and null
	 * or empty both count as "no rooms".
	 */
	Map rooms;

	/**
	 * Time of the last accepted button click in milliseconds; 0 means no click has been accepted
	 * yet.
	 */
	private long lastClickTime = 0;

	GroupListAdapter roomAdapter;

	@Override
	protected View createContentView() {
		// 5dp margin shared by the button's sides and the list's left, top and right edges.
		int margin = DensityUtil.dpToPx(activity, 5);
		RelativeLayout relativeLayout = new RelativeLayout(activity);
		relativeLayout.setBackgroundColor(AppConfig.backgroundColor);
		// add bottom
		RelativeLayout bottomBar = new RelativeLayout(activity);
		int padding = DensityUtil.dpToPx(activity, 8);
		bottomBar.setPadding(padding, padding, padding, padding);
		bottomBar.setBackgroundDrawable(resourceManager.getDrawable(activity, ""));
		// The id lets the list below use an ABOVE rule against this bar, since RelativeLayout
		// rules refer to siblings by id.
		bottomBar.setId(1);
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeLayout.addView(bottomBar, relativeParams);

		setRoomButton = new Button(activity);
		setRoomButton.setText(LocalizedStrings.getString("setroom"));
		setRoomButton.setTextColor(Color.WHITE);
		setRoomButton.setTextSize(18);
		setRoomButton.setBackgroundDrawable(resourceManager.createStateDrawable(activity, "get_group_default.png", "get_group_btn.png"));
		setRoomButton.setPadding(0, DensityUtil.dpToPx(activity, 9), 0, DensityUtil.dpToPx(activity, 9));
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeParams.leftMargin = margin;
		relativeParams.rightMargin = margin;

		bottomBar.addView(setRoomButton, relativeParams);

		// add list view
		roomList = new ListView(activity);
		roomList.setVerticalScrollBarEnabled(false);
		Drawable dividerDrawable = ImageLoader.getInstance().getDrawable(activity, "list_divider.9.png");
		roomList.setDivider(dividerDrawable);
		Drawable stateDrawable = resourceManager.createStateDrawable(activity, "", "list_selector_pressed.png");
		roomList.setSelector(stateDrawable);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// The list ends at the top of the bottom bar, so the button never covers the last rows.
		layoutParams.addRule(RelativeLayout.ABOVE, bottomBar.getId());
		layoutParams.setMargins(margin, margin, margin, 0);

		relativeLayout.addView(roomList, layoutParams);

		emptyView = new TextView(activity);
		emptyView.setTextColor(Color.GRAY);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// Hidden until updateViewVisibility decides which of the list and this text to show.
		emptyView.setVisibility(View.GONE);
		emptyView.setText(LocalizedStrings.getString("chatsroom_tip"));
		// Added last, so it is drawn on top of the list when both fill the parent.
		relativeLayout.addView(emptyView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		return relativeLayout;
	}

	@Override
	public void onConnected() {
		// Posts a new runnable instead of refreshing inline, so the work runs on the handler's
		// thread in posting order.
		handler.post(new RefreshRoomsRunnable(this));
	}

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		setTitle2(LocalizedStrings.getString("my_house"));
		setRoomButton.setOnClickListener(this);
		// connectManager is set only here, which is why onDestroy checks it for null.
		connectManager = ConnectManager.getInstance();

		Map contactUnread = connectManager.getUnreadCounts();

		rooms = connectManager.getGroupInfoMap();
		// The fragment stays registered until onDestroy removes it.
		connectManager.addConnectListener(this);

		roomAdapter = new GroupListAdapter(activity, rooms, contactUnread);
		roomList.setAdapter(roomAdapter);
		roomList.setOnItemClickListener(this);
		roomList.setOnItemLongClickListener(this);
		roomAdapter.notifyDataSetChanged();
		updateViewVisibility();

		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(LocalizedStrings.getString("running"));
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

	}

	@Override
	public void onClick(View v) {
		if (v == setRoomButton) {
			long curTime = System.currentTimeMillis();
			// Example: a first click passes because lastClickTime is 0; a click 1500 ms after it
			// passes; one 600 ms after an accepted click is ignored.
			if (lastClickTime == 0 || (curTime - lastClickTime) >= 1000L) {
				lastClickTime = curTime;
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				startBaseFragment(FriendFragment.class, bundle);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setHasTitleBar(true);
	}

	@Override
	public void onDestroy() {
		// Null when onActivityCreated never ran, so there is no listener to remove.
		if (null != connectManager)
			connectManager.removeConnectListener(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (adapterView == roomList) {
			Bundle bundle = new Bundle();
			bundle.putInt("key_chat_type", ChatType.CHAT_ROOM.getValue());
			// The row position goes straight to the adapter; no header views are added to this
			// list, so positions line up with the adapter's entries.
			GroupInfo info = roomAdapter.getGroup(position);
			// 群号
			bundle.putLong("key_group", info.grpId);
			bundle.putBoolean("key_clear", false);
			startBaseFragment(ChatFragment.class, bundle);

		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		showExitDialog(roomAdapter.getGroup(position));
		// 消费长按事件，避免同时触发点击进入聊天
		return true;
	}

	private void showExitDialog(final GroupInfo groupInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(LocalizedStrings.getString("tip"));
		builder.setMessage(LocalizedStrings.getString("outroom"));

		// The positive button carries the cancel label and the negative button the confirm label,
		// so leaving the room is wired to the negative button.
		builder.setPositiveButton(LocalizedStrings.getString("cancel"), new CancelClickListener(this));

		// The listener gets both this fragment and the chosen group, so it acts on exactly the
		// room that was long-pressed.
		builder.setNegativeButton(LocalizedStrings.getString("confirm"), new ExitRoomClickListener(this, groupInfo));

		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Back from a room's screens: exits and renames made there show.
		onConnected();
	}

	/**
	 * A null map and an empty map give the same result: the text shows and the list is hidden; any
	 * entry reverses this.
	 */
	final void updateViewVisibility() {
		if (rooms == null) {
			emptyView.setVisibility(View.VISIBLE);
			roomList.setVisibility(View.GONE);
		} else {
			if (rooms.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				roomList.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.GONE);
				roomList.setVisibility(View.VISIBLE);
			}

		}

	}

}
