/*
 * Shows the message list held by ConnectManager, with a bottom bar for deleting several messages
 * at once. The list and the adapter share the same messages collection. onData adds new messages
 * to its front, and onReset only redraws. The right-hand button switches edit mode on and off. In
 * edit mode it shows the delete and select-all buttons and passes the change to the adapter.
 * Deletion itself runs in a RefreshListTask. onViewCreated must run before the listener callbacks
 * can do anything, because it is where messages and the adapter are set.
 */
package com.alnevio.online.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevio.online.callback.DataListener;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.TimeUtils;
import com.alnevio.online.widget.adapter.MessageListAdapter;

import java.util.LinkedList;

/**
 * 此类为好友消息界面 (Friend message Center)
 */
public class FriendsMessageCenterFragment extends BaseViewFragment implements OnClickListener, DataListener{
	/**
	 * The dialog cannot be cancelled. It is handed to the adapter, which decides when to show it.
	 */
	ProgressDialog progressDialog;
	private ListView messageListView; //消息列表
	private ConnectManager connectManager;
	MessageListAdapter adapter;
	/**
	 * This refers to ConnectManager's message list, so changes made here and by the adapter are
	 * seen in both places.
	 */
	LinkedList messages;
	
	private TextView deleteButton;
	private TextView selectAllButton;
	TextView deleteMessageButton;
	
	
	/**
	 * The right-hand button is hidden whenever there are no messages, so edit mode cannot be
	 * entered on an empty list.
	 */
	final void updateDeleteButton(){
		if(messages.isEmpty()){
			deleteMessageButton.setVisibility(View.GONE);
		}else{
			deleteMessageButton.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public View createContentView() {
		int padding = DensityUtil.dpToPx(activity, 10);
		// 界面内容
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The container needs an id so the list's ABOVE rule can place the list over the button
		// bar.
		final int buttonsContainerId = 122;
		// 删除（不用定位）、选择全部（不用定位）、删除消息（右对齐）
		LinearLayout linearLayout = new LinearLayout(activity);
		{
			linearLayout.setId(buttonsContainerId);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutParams.bottomMargin = DensityUtil.dpToPx(activity, 20);
			layoutParams.leftMargin = padding;
			layoutParams.rightMargin = padding;
			layout.addView(linearLayout, layoutParams);
		}
		{
			messageListView = new ListView(activity);
			// The divider height is set after the null divider because setDivider(null) resets the
			// height to 0. This leaves a 5dp gap between rows.
			messageListView.setDivider(null);
			messageListView.setVerticalScrollBarEnabled(false);
			messageListView.setDividerHeight(DensityUtil.dpToPx(activity, 5));
			messageListView.setHeaderDividersEnabled(false);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.ABOVE,buttonsContainerId);
			layoutParams.topMargin = padding;
			layoutParams.leftMargin = padding;
			layoutParams.rightMargin = padding;
			layoutParams.bottomMargin = DensityUtil.dpToPx(activity, 20);
			layout.addView(messageListView, layoutParams);
		}
		
		int buttonPadding = DensityUtil.dpToPx(activity, 10);
		{
			// 删除按钮
			deleteButton = new TextView(activity);
			deleteButton.setVisibility(View.GONE);
			deleteButton.setGravity(Gravity.CENTER);
			deleteButton.setText(LocalizedStrings.getString("delete"));
			deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			deleteButton.setTextColor(Color.WHITE);
			deleteButton.setBackgroundDrawable(resourceManager.createStateDrawable(activity, "btn_save_default.png", "btn_save_pressed.png"));
			deleteButton.setPadding(0, buttonPadding, 0, buttonPadding);
			// All three buttons have weight 1. While the two edit buttons are GONE they take no
			// space, so the delete-message button spans the whole bar.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
			layoutParams.rightMargin = buttonPadding;
			linearLayout.addView(deleteButton, layoutParams);
		}

		{
			// 选择全部按钮
			selectAllButton = new TextView(activity);
			selectAllButton.setVisibility(View.GONE);
			selectAllButton.setGravity(Gravity.CENTER);
			selectAllButton.setText(LocalizedStrings.getString("select_all"));
			selectAllButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			selectAllButton.setTextColor(Color.WHITE);
			selectAllButton.setBackgroundDrawable(resourceManager.createStateDrawable(activity, "btn_msg_start_default.png", "btn_msg_start_pressed.png"));
			selectAllButton.setPadding(0, buttonPadding, 0, buttonPadding);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
			layoutParams.rightMargin = buttonPadding;
			linearLayout.addView(selectAllButton, layoutParams);
		}

		{
			// 删除消息按钮
			deleteMessageButton = new TextView(activity);
			deleteMessageButton.setGravity(Gravity.CENTER);
			deleteMessageButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			deleteMessageButton.setTextColor(Color.WHITE);
			deleteMessageButton.setText(LocalizedStrings.getString("delete_message"));
			deleteMessageButton.setBackgroundDrawable(resourceManager.createStateDrawable(activity, "btn_msg_delete_default.png", "btn_msg_delete_pressed.png"));
			deleteMessageButton.setPadding(0, buttonPadding, 0, buttonPadding);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
			linearLayout.addView(deleteMessageButton, layoutParams);
		}

		return layout;
	}
	
	/**
	 * 消息监听器
	 */
	@Override
	public void onData(Message2 message){
		// Messages that arrive before onViewCreated are ignored. A message already in the list is
		// not added again.
		if(messages != null){
			if(!messages.contains(message)){
				// New messages go to the front, so the list runs from newest to oldest.
				messages.addFirst(message);
				updateDeleteButton();
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onReset() {
		updateDeleteButton();
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		//多选删除动作
		if(v == deleteButton){//删除按钮
			// Taps that come too quickly in a row are dropped, so one deletion task does not start
			// twice.
			if(!TimeUtils.isRepeatedClick()){
				// 除去全选模式，其他模式下都检查是否至少选择了一项
				if (adapter.getSelected().isEmpty() && !adapter.isSelectAll()) {
					Toast.makeText(activity, LocalizedStrings.getString("no_select_tip"), Toast.LENGTH_SHORT).show();
				} else {
					// 删除选中的消息
					new RefreshListTask(this).start();
				}
			}	
		}
		else if(v == deleteMessageButton){//右下角“删除消息/取消”按钮
			// Edit mode counts as on when both edit buttons are shown. Turning it off also clears
			// the selection and puts back the original label.
			if(deleteButton.isShown() && selectAllButton.isShown()){
				adapter.setEditMode(false);
				adapter.clearSelection();
				deleteButton.setVisibility(View.GONE);
				selectAllButton.setVisibility(View.GONE);
				deleteMessageButton.setText(LocalizedStrings.getString("delete_message"));
			}
			else{
				// Turning edit mode on shows the two edit buttons and relabels this button as
				// cancel.
				adapter.setEditMode(true);
				deleteButton.setVisibility(View.VISIBLE);
				selectAllButton.setVisibility(View.VISIBLE);
				deleteMessageButton.setText(LocalizedStrings.getString("cancel"));
			}
		}
		else if(v == selectAllButton){
			adapter.selectAll();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasTitleBar(true);
		setShowLoading(true);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		deleteButton.setOnClickListener(this);
		deleteMessageButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		setTitle2(LocalizedStrings.getString("friendsmessagecenter_title"));
		
		
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(LocalizedStrings.getString("please_wait"));
		
		// The messages list is taken from ConnectManager here and passed to the adapter, so onData
		// and onReset only work after this point.
		connectManager = ConnectManager.getInstance();
		messages = connectManager.getMessages();
		adapter = new MessageListAdapter(activity, progressDialog, messages);
		messageListView.setAdapter(adapter);
		// The button is set to match the loaded list straight away, so an empty list never shows
		// it.
		updateDeleteButton();
	}
	
}
