/*
 * Runs a chat screen for one conversation: a one-to-one user chat, a group room or a hotel group,
 * chosen from the fragment arguments in onCreate. createContentView builds the message list, an
 * unread-count badge, a bulletin strip and the input bar, and onViewCreated then enters the
 * conversation through ConnectManager, registers this fragment as its listener, restores a saved
 * draft and starts a header refresh that runs a ChatMessageLoader thread. Outgoing messages from
 * sendMessage and incoming ones from onData are appended to the same messages list that the
 * adapter displays. When scrolling stops, avatars, names and pictures for the visible rows are
 * loaded and matched to row views by string tags. onDestroy removes the registrations that
 * onViewCreated made, and drafts are kept per conversation in a static map on back press.
 */
package com.alnevio.online.fragment;

import ZXIN.GroupInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevio.SocialManager;
import com.alnevio.activity.BaseActivity;
import com.alnevio.correspondence.client.type.MsgInfoFlag;
import com.alnevio.interfaces.CallBack;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.listener.ChatListener;
import com.alnevio.online.callback.DataListener;
import com.alnevio.online.callback.GroupInfoListener;
import com.alnevio.online.callback.ItemProvider;
import com.alnevio.online.database.MessageSqLiteHelper;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.enums.ChatType;
import com.alnevio.online.enums.MessageType;
import com.alnevio.online.enums.NoticeType;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.AnalyticsUtils;
import com.alnevio.online.util.DebugLog;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.DeviceUtils;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.PreferenceStore;
import com.alnevio.online.util.RecordListener;
import com.alnevio.online.util.SoundPlayer;
import com.alnevio.online.util.StringUtils;
import com.alnevio.online.util.UserInfoCache;
import com.alnevio.online.widget.ChatBottomLayout;
import com.alnevio.online.widget.ImagePickListener;
import com.alnevio.online.widget.PullRefreshListView;
import com.alnevio.online.widget.PullStateListener;
import com.alnevio.online.widget.adapter.ChatMessageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ChatFragment extends BaseViewFragment implements View.OnClickListener, View.OnLongClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, CallBack, ItemProvider, ChatListener,
		GroupInfoListener, DataListener, RecordListener, ImagePickListener, PullStateListener {

	/**
	 * Shows the unread group notice on one line; a click on it either expands it or hides it and
	 * clears the notice's unread state.
	 */
	TextView bulletinView;
	/**
	 * Set in onScroll to the first visible row minus one for the pull header; it can be -1, which
	 * loadVisibleItems clamps to 0.
	 */
	int firstVisible;

	/**
	 * Null until onViewCreated, which is why resendMessage and the send button check it before
	 * use.
	 */
	ConnectManager connectManager;

	// unsent input text per conversation key
	public static final HashMap drafts = new HashMap();

	/**
	 * Has a pull header at adapter position 0, so list positions are one ahead of indexes into
	 * messages.
	 */
	PullRefreshListView messageList;
	ChatMessageAdapter messageAdapter;
	/**
	 * Read from "key_chat_type" in onCreate; it decides whether targetUserId or groupId names the
	 * conversation and which listeners are registered and later removed.
	 */
	ChatType chatType;
	/**
	 * Stays 0 for user chats; hotel chats take it from AppConfig instead of the arguments.
	 */
	long groupId = 0;

	/**
	 * Set only for user chats; sendMessage also uses it as the default recipient, so group
	 * messages go out with 0 unless they are replies.
	 */
	long targetUserId = 0;


	private ChatBottomLayout bottomLayout;
	/**
	 * The same list object is passed to the adapter and returned by getItems, so each change to it
	 * must be followed by notifyDataSetChanged.
	 */
	LinkedList messages = new LinkedList();

	/**
	 * Posted 200 ms after each send; removeCallbacks is called before each post, so at most one is
	 * pending.
	 */
	Runnable scrollRunnable = new LoadVisibleRunnable(this);
	/**
	 * Kept so that only one ChatMessageLoader runs at a time.
	 */
	private Thread refreshThread;

	/**
	 * Badge with the number of unread replies addressed to the current user; a click jumps to one
	 * and a long click dismisses it.
	 */
	TextView newMessageTip;
	boolean bulletinExpanded;
	int lastVisible;
	/**
	 * Ids of unread replies to the current user; the adapter gets this same list through
	 * setSelectedIds, so additions and clears here are seen there without another call.
	 */
	private List unreadIds = new ArrayList();
	/**
	 * Becomes "user<id>" or "grp<id>" in onViewCreated and keys both the static drafts map and the
	 * open conversation in ConnectManager.
	 */
	private String draftKey = "";
	int pendingCount = 0;

	/**
	 * Builds a vertical root holding a weighted FrameLayout (message list, badge at the lower
	 * right, bulletin at the top) with the ChatBottomLayout under it; onViewCreated later attaches
	 * the adapter and listeners to these views.
	 */
	@Override
	protected View createContentView() {
		LinearLayout rootView = new LinearLayout(activity);
		rootView.setBackgroundColor(AppConfig.backgroundColor);
		rootView.setOrientation(LinearLayout.VERTICAL);

		FrameLayout listContainer = new FrameLayout(activity);
		// Zero height with weight 1 gives the list area all the height left over after the bottom
		// bar takes its wrap_content height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		lp.weight = 1;
		rootView.addView(listContainer, lp);

		messageList = new PullRefreshListView(activity);
		messageList.setDivider(null);
		messageList.setDividerHeight(DensityUtil.dpToPx(activity, 5));
		messageList.setSelector(android.R.color.transparent);
		messageList.setFooterEnabledSmooth(false, true);
		messageList.setFooterDividersEnabled(true);
		messageList.setHideKeyboardOnScroll(true);
		messageList.setVerticalScrollBarEnabled(false);
		// Automatic transcript scrolling is off; callers scroll to the newest message themselves
		// with setSelection on the last position.
		messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
		listContainer.addView(messageList, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		newMessageTip = new TextView(activity);
		newMessageTip.setClickable(true);
		newMessageTip.setText(LocalizedStrings.getString("new_message_tip"));
		newMessageTip.setVisibility(View.GONE);
		newMessageTip.setTextColor(Color.WHITE);
		newMessageTip.setBackgroundDrawable(resourceManager.getDrawable(activity, "chat_notice_normal.png"));
		newMessageTip.setGravity(Gravity.CENTER);
		newMessageTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

		// The same 10 dp margin goes on the right and bottom so the badge sits off the corner of
		// the list.
		int newNoticeMargin = DensityUtil.dpToPx(activity, 10);
		int bottomMargin = newNoticeMargin;
		int rightMargin = newNoticeMargin;
		
		FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 85);
		localLayoutParams1.rightMargin = rightMargin;
		localLayoutParams1.bottomMargin = bottomMargin;
		listContainer.addView(newMessageTip, localLayoutParams1);
		newMessageTip.setOnTouchListener(new ChatNoticeTouchListener(this));

		bulletinView = new BulletinTextView(this, activity);
		bulletinView.setBackgroundColor(Color.rgb(247, 241, 227));
		bulletinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		bulletinView.setEllipsize(TextUtils.TruncateAt.END);
		bulletinView.setSingleLine();
		bulletinView.setVisibility(View.GONE);
		bulletinView.setTextColor(Color.BLACK);
		bulletinView.setAutoLinkMask(Linkify.WEB_URLS);
		int bulletinPadding = DensityUtil.dpToPx(activity, 10);
		bulletinView.setPadding(bulletinPadding, bulletinPadding, bulletinPadding, bulletinPadding);
		// The bulletin sits in a ScrollView so that, once it is switched to several lines, its
		// text can scroll instead of being cut off.
		ScrollView scrollView = new ScrollView(activity);
		scrollView.addView(bulletinView);
		listContainer.addView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, 48));

		bottomLayout = new ChatBottomLayout(activity);
		rootView.addView(bottomLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		bottomLayout.init(this);
		return rootView;
	}

	/**
	 * Returns the live list rather than a copy, so ItemProvider callers share state with the
	 * adapter.
	 */
	@Override
	public List getItems() {
		return messages;
	}

	/**
	 * Clamps the range to [0, size) and starts lazy loads for each row in it. For example,
	 * onScroll with firstVisibleItem 0 and 6 visible items gives i = -1 and j = 6, which clamps to
	 * rows 0 through 5, or fewer if the list is shorter.
	 */
	public void loadVisibleItems(int i, int j) {
		int x = Math.max(i, 0);
		final int cnt = this.messages.size();
		int y = Math.min(j, cnt);
		
		Object o;
		Message2 msg;
		long userId;
		String tag1;
		String tag2;
		boolean is_gif;
		for (int z=x; z<y; z++) {
			o = messages.get(z);
			msg = (Message2)o;
			
			// Hint rows have no avatar, name or picture, so nothing is loaded for them.
			if(msg.getMsgContentType() == MessageType.HINT)
				continue;
			
			userId = msg.getFromUserId();
			// Tags join the side (right for own messages) with the row index, for example "head
			// right4", so they only find a view if the adapter tags its rows the same way.
			tag1 = msg.isOneSelf() ? ("head right" + z) : "head left" + z;
			tag2 = msg.isOneSelf() ? ("name right" + z) : "name left" + z;
			
			if (msg.getMsgContentType() == MessageType.GIF){
				is_gif = true;
			}else{
				is_gif = false;
			}
			if (msg.getMsgContentType() == MessageType.PIC||is_gif) {
				String localPath = msg.getContent();
				String tagx = msg.isOneSelf() ? ("pic right" + z): ("pic left" + z);
				
				// Status 2 marks a failed send; with no local path there is nothing to load, so
				// the failure image is shown and the continue also skips the user info fetch for
				// this row.
				if(msg.getStatus() == 2  && StringUtils.isEmpty(localPath)){
					ImageView iv = (ImageView) messageList.findViewWithTag(tagx);
					if (iv != null) {
						iv.setImageBitmap(resourceManager.loadBitmap(activity, "load_failed_two.png"));
					}
					continue;
				}
				
				loadImage(false, "image_loading.png", msg.getContent(), tagx, is_gif);
			}
			
			UserInfoCache.fetchUserInfo(handler, userId, new UserTagCallback(this, tag2, tag1, userId));
		}
		
	}
    /**
     * Used only for picked GIFs. A missing file passes the check, and the limit is 3 * 1,048,576 =
     * 3,145,728 bytes, with a file of exactly that size still accepted.
     */
    private boolean isImageSmallEnough(String imagepath)
    {
        File file = new File(imagepath);
        if (!file.exists())
            return true;
        // 3 MB
        long size = 3 * 0x100000;
        return file.length() <= size;
    }
	/**
	 * Only shows the notice, for hotel chats with an unread notice; in other cases it leaves the
	 * bulletin's visibility as it is.
	 */
	private void refreshBulletin() {
		final Message2 notice = connectManager.getChatMessage();
		if (notice != null && notice.isRead() == false && chatType == ChatType.CHAT_HOTEL) {
			bulletinView.setText(notice.getContent()+"");
			bulletinView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing unless a user is logged in (id above 0). The message is appended and shown with
	 * status 0 before it is handed to ConnectManager, with this fragment as the callback whose
	 * onCall refreshes the adapter.
	 */
	public void sendMessage(MessageType messageType, String body) {
		boolean isReply = false;
		long userId = SocialManager.getLoginUserId();
		if(userId > 0){
			Message2 msg = new Message2();
			msg.setUserId(userId);
			msg.setMessageType(NoticeType.CHAT);
			msg.setMsgContentType(messageType);
			msg.setGroupId(this.groupId);
			msg.setFromUserId(userId);
			msg.setOneSelf(true);
			msg.setContent(body);
			msg.setRead(true);
			msg.setPlaying(false);
			msg.setTime(System.currentTimeMillis());
			msg.setStatus(0);
			msg.setSingleRead(true);
			long userId2 = this.targetUserId;
			if(messageType == MessageType.VOICE){
				// For voice, reserved holds the duration read from the recorded file at body.
				msg.setReserved(MessageSqLiteHelper.getVoiceDuration(new File(body)));
			}
			else if (messageType == MessageType.TEXT) {
				// Stored content is compacted, but the reply check below still tests the raw body.
				msg.setContent(StringUtils.compactSpaces(body));
				long atUserId = messageAdapter.getAtUserId();
				if (atUserId > 0) {
					// a reply only when the text still starts with the "@name" prefix
					if (body.indexOf(messageAdapter.getAtText().toString()) == 0){
						isReply = true;
					}
					if(isReply){
						userId2 = atUserId;
					}
				}
			}

			
			msg.setToUserId(userId2);
			msg.setReplay(isReply);
			messages.add(msg);
			messageAdapter.notifyDataSetChanged();
			// Replies use sendMessage with the MSG_REPLY flag; other messages use sendChatMessage
			// whatever the chat type.
			if (isReply == true) {
				connectManager.sendMessage(msg, MsgInfoFlag.MSG_REPLY.getValue(), this);
			}else{
				switch (chatType) {
					case CHAT_HOTEL:
						connectManager.sendChatMessage(msg, this);
						break;
					default:
						connectManager.sendChatMessage(msg, this);
						break;
				}
			}
			// Voice sends come from the recorder, so any text still being typed is left in the
			// field.
			if (messageType != MessageType.VOICE) {
				bottomLayout.getInputEditText().setText("");
			}
			// The @ state is reset so that the next message is not taken for a reply, and the
			// badge is cleared because the list jumps to the newest message.
			messageAdapter.setAtText("");
			messageAdapter.setAtUserId(0L);
			newMessageTip.setVisibility(View.GONE);
			unreadIds.clear();
			messageList.setSelection(messageList.getCount() - 1);
			handler.removeCallbacks(scrollRunnable);
			handler.postDelayed(scrollRunnable, 200);
		}
	}

	/**
	 * Works like sendMessage but takes the user id from AppContext without the login check, keeps
	 * caller-supplied title and reserved, does not compact text and does not clear the input
	 * field. For voice, the reserved argument is replaced by the file's duration.
	 */
	public void sendLocalMessage(MessageType messageType, String body,String title,String reserved) {
		boolean isReply = false;
		long userId = AppContext.getInstance().getUserInfo().getSdkUserId();
		Message2 msg = new Message2();
		msg.setUserId(userId);
		msg.setMessageType(NoticeType.CHAT);
		msg.setMsgContentType(messageType);
		msg.setGroupId(this.groupId);
		msg.setFromUserId(userId);
		msg.setOneSelf(true);
		msg.setContent(body);
		msg.setRead(true);
		msg.setPlaying(false);
		msg.setTime(System.currentTimeMillis());
		msg.setStatus(0);
		msg.setSingleRead(true);
		msg.setTitle(title);
		msg.setReserved(reserved);
		
		long userId2 = this.targetUserId;
		if(messageType == MessageType.VOICE){
			msg.setReserved(MessageSqLiteHelper.getVoiceDuration(new File(body)));
		}
		else if (messageType == MessageType.TEXT) {
			long atUserId = messageAdapter.getAtUserId();
			if (atUserId > 0) {
				if (body.indexOf(messageAdapter.getAtText().toString()) == 0){
					isReply = true;
				}
				if(isReply){
					userId2 = atUserId;
				}
			}
		}

		msg.setToUserId(userId2);
		msg.setReplay(isReply);
		messages.add(msg);
		messageAdapter.notifyDataSetChanged();
		if (isReply == true) {
			connectManager.sendMessage(msg, MsgInfoFlag.MSG_REPLY.getValue(), this);
		}else{
			switch (chatType) {
				case CHAT_HOTEL:
					connectManager.sendChatMessage(msg, this);
					break;
				default:
					connectManager.sendChatMessage(msg, this);
					break;
			}
		}

		messageAdapter.setAtText("");
		messageAdapter.setAtUserId(0L);
		newMessageTip.setVisibility(View.GONE);
		unreadIds.clear();
		messageList.setSelection(messageList.getCount() - 1);
		handler.removeCallbacks(scrollRunnable);
		handler.postDelayed(scrollRunnable, 200);
	}
	
	public void resendMessage(Message2 msg) {
		if (connectManager == null) {
			return;
		}
		// The message is moved to the end with a fresh time and status 0, so it shows as the
		// newest one while it is resent.
		this.messages.remove(msg);
		msg.setTime(System.currentTimeMillis());
		msg.setStatus(0);
		messages.add(msg);
		scrollToBottom();
		// The stored reply flag and recipient from the first attempt decide the routing again.
		boolean isReply = msg.isReplay();
		if (isReply == true) {
			connectManager.sendMessage(msg, MsgInfoFlag.MSG_REPLY.getValue(), this);
		}else{
			switch(chatType)
			{
				case CHAT_HOTEL:
					connectManager.sendChatMessage(msg, this);
					break;
				default:
					connectManager.sendChatMessage(msg, this);
					break;
			}	
			}
		
		handler.removeCallbacks(scrollRunnable);
		handler.postDelayed(scrollRunnable, 200);
	}

	/**
	 * Rows that have scrolled off have no tagged view, so their text is skipped, but the image
	 * load is always started; b is passed on as the GIF flag.
	 */
	public void setTaggedText(CharSequence text, String headUrl, String tag1, String tag2, boolean b) {
		TextView tv = (TextView) this.messageList.findViewWithTag(tag1);
		if (tv != null) {
			tv.setText(text);
		}
		loadImage(true, "head_loading.png", headUrl, tag2,b);
	}

	@Override
	public void setTitle2(String title) {
		super.setTitle2(title);
		// The page name is always the "chat_details" string, whatever title is given.
		setPageName(LocalizedStrings.getString("chat_details"));
	}

	@Override
	public void onRecordFinished(String filePath, int mode) {
		// The mode argument is ignored; the file path becomes the message content.
		sendMessage(MessageType.VOICE, filePath);
	}

	/**
	 * The tag goes to ImageLoadCallback so that the finished image can be matched to whatever view
	 * carries that tag at that moment.
	 */
	public void loadImage(final boolean isHead, String defaultImgName, String url, final String tag,final boolean isGif) {
		resourceManager.load(url, new ImageLoadCallback(this, tag, defaultImgName, url, isHead),isGif);
	}

	/**
	 * Calling this also dismisses an open panel, since it returns the result of dismissPanel.
	 */
	public boolean isInputLocked() {
		return bottomLayout.dismissPanel();
	}

	@Override
	public void onData(Message2 msg) {
		if (null != msg) {
			// Hotel notices go to the bulletin instead of the list, and it is forced back to one
			// line.
			if ( msg.getMessageType() == NoticeType.CHAT_NOTICE && chatType == ChatType.CHAT_HOTEL) {
				bulletinView.setSingleLine();
				bulletinView.setText(msg.getContent()+"");
				bulletinView.setVisibility(View.VISIBLE);
			} else{
				messages.add(msg);
				messageAdapter.notifyDataSetChanged();
				loadVisibleItems(firstVisible, lastVisible);
				// If all rows fit on screen, the badge is hidden. Otherwise only replies addressed
				// to the current user are counted: 5 shows "5" at 10 sp, and 100 or more shows
				// "99+" at 8 sp.
				final int visibleCnt = this.messageList.getLastVisiblePosition() - this.messageList.getFirstVisiblePosition() + 1;
				int total_count = messageAdapter.getCount();
				if (total_count < visibleCnt) {
					newMessageTip.setVisibility(View.GONE);
					unreadIds.clear();
				} else if (msg.isReplay() && msg.getToUserId() == AppContext.getInstance().getUserInfo().getSdkUserId()) {
					unreadIds.add(msg.getMsgId());
        			if(unreadIds.size() > 99)
        			{
            			newMessageTip.setText("99+");
            			newMessageTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        			}else{
            			newMessageTip.setText(unreadIds.size()+"");
            			newMessageTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        			}
					newMessageTip.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * The count includes the header, so count - 1 is the last row.
	 */
	public void scrollToBottom() {
		messageAdapter.notifyDataSetChanged();
		messageList.setSelection(messageList.getCount() - 1);
	}

	@Override
	public void onImagePicked(String imagePath) {
		if (!StringUtils.isBlank(imagePath)) {
			Bundle bundle = new Bundle();
			bundle.putString("image_path", imagePath);
			bundle.putBoolean("select", true);
			// Request code 17 is the one that onActivityResult reads the picture path back for.
			startBaseFragmentForResult(17, PictureFragment.class, bundle);
		}
	}

	@Override
	public void onImagePickReset() {
	}

	/**
	 * Refreshes the title from cached data: the group name for rooms, the "chat_with" format for
	 * user chats; hotel chats keep their title.
	 */
	@Override
	public void onReset() {
		messageAdapter.notifyDataSetChanged();
		if (chatType == ChatType.CHAT_ROOM) {
			final GroupInfo group = (GroupInfo) connectManager.getGroupInfoMap().get(groupId);
			if (null != group) {
				setTitle2(group.grpName);
			}
		} else if (chatType == ChatType.CHAT_USER) {
			final UserInfo user = (UserInfo) UserInfoCache.getUserInfoCache().get(targetUserId);
			if (null != user) {
				setTitle2(String.format(LocalizedStrings.getString("chat_with"), user.getDisplayName()));
			}
		}
	}

	@Override
	public void onHeaderRefresh() {
		// Pulls made while a loader is still alive are ignored.
		if (refreshThread == null || !refreshThread.isAlive()) {
			refreshThread = new ChatMessageLoader(this);
			refreshThread.start();
		}
	}

	@Override
	public void onFooterRefresh() {
	}

	@Override
	public void onMemberChanged() {
	}

	@Override
	public void onGroupDismissed() {
		finishActivity();
	}

	public void hideInputPanel() {
		bottomLayout.hidePanel();
	}

	@Override
	public void finishActivity() {
		activity.finish();
	}

	/**
	 * Clears the list, then posts an adapter refresh (only if an adapter exists) followed by the
	 * reload runnable.
	 */
	@Override
	public void reloadMessages() {
		if (null != messages && messageAdapter != null) {
			messages.clear();
			post(new RefreshAdapterRunnable(this));
		}
		post(new ReloadMessagesRunnable(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// result of the graffiti editor
		if(resultCode == 18 && requestCode == 223){
			if(data != null){
				final String path = data.getStringExtra("graffiti_path");
				if(path != null){
					sendMessage(MessageType.PIC, path);
				}
			}	
		}
		
		// Code 223 is also forwarded here, because only code 17 is handled in this fragment. For
		// 17 with RESULT_OK, GIFs over 3 MiB are refused with a toast and every other path is sent
		// as a picture.
		if (requestCode != 17) {
			bottomLayout.handleActivityResult(requestCode, resultCode, data);
		} else if (resultCode == Activity.RESULT_OK) {
			if (null != data) {
				String imagePath = data.getStringExtra("image_path");
				if(imagePath.endsWith(".gif")&&!isImageSmallEnough(imagePath)){
					Toast.makeText(activity, LocalizedStrings.getString("gif_toolarge"), Toast.LENGTH_LONG).show();
				}else{
					sendMessage(MessageType.PIC, imagePath);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// A first back press only closes an open panel; the draft is saved and the screen left
		// only when no panel was dismissed.
		if (!bottomLayout.dismissPanel()) {
			Editable text = bottomLayout.getInputEditText().getText();
			if (StringUtils.isEmpty(text)) {
				ChatFragment.drafts.remove(draftKey);
			} else {
				// The Editable itself is stored, and onViewCreated restores it with setText under
				// the same draftKey.
				ChatFragment.drafts.put(draftKey, text);
			}
			super.onBackPressed();
		}
	}

	@Override
	public void onCall() {
		messageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v == bottomLayout.getSendButton()) {
			if (connectManager == null) {
				return;
			}
			String text = bottomLayout.getInputEditText().getText().toString();

			// Text that is blank after spaces are compacted is rejected; otherwise the raw text is
			// passed on, and sendMessage compacts it.
			if (StringUtils.isBlank(StringUtils.compactSpaces(text))) {
				Toast.makeText(activity, LocalizedStrings.getString("edittext"), Toast.LENGTH_SHORT).show();
				return;
			}

			sendMessage(MessageType.TEXT, text);
		} else if (v == titleSecondaryIcon) {
			// User chats open the invite list with type 1 and the friend's id; rooms open group
			// details (hotel chats have no title bar).
			if (chatType == ChatType.CHAT_USER) {
					AnalyticsUtils.onEvent(activity, "click_InviteRoom");
					Bundle bundle = new Bundle();
					bundle.putLong("friendId", this.targetUserId);
					bundle.putInt("type", 1);
					startBaseFragment(FriendFragment.class, bundle);

				} else {
					AnalyticsUtils.onEvent(activity, "click_RoomSettings");
					Bundle bundle = new Bundle();
					bundle.putLong("key_group", groupId);
					startBaseFragment(GroupDetailsFragments.class, bundle);
				}

		} else if (v == newMessageTip) {
			
			if(unreadIds == null || unreadIds.isEmpty())
			{
				return;
			}
     		// The adapter's chosen unread index is shifted by the header count to get a list
     		// position, and that row is highlighted.
     		int offset = messageList.getHeaderViewsCount();
     		int highlightedIndex = messageAdapter.findSelectedIndex();
     		messageAdapter.setHighlightedPosition(highlightedIndex);
     		messageList.setSelection(offset + highlightedIndex);
				
		} else if (v == bulletinView) {
			AnalyticsUtils.onEvent(activity, "click_bulletin");
			// An expanded flag switches the bulletin to several lines and posts a check; otherwise
			// the bulletin is hidden and the notice is marked read in ConnectManager.
			if (bulletinExpanded) {
				bulletinView.setSingleLine(false);
				bulletinView.post(new BulletinCheckRunnable(this));
			} else {
				bulletinView.setVisibility(View.GONE);
				bulletinView.setSingleLine();
				connectManager.clearNoticeUnread();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle arguments = getArguments();
		// The chat type and ids come only from the arguments, so a missing bundle stops creation
		// here.
		if (arguments == null) {
			throw new IllegalStateException("getArguments() is null!!!");
		}
		// Unless "key_clear" is false, other live instances of this class are cleared first.
		if(arguments.getBoolean("key_clear", true)){
			BaseActivity.clearInstances(this.getClass());
		}
		
		this.chatType = ChatType.fromValue(arguments.getInt("key_chat_type", 0));
		switch (chatType) {
			case CHAT_USER:
				setHasTitleBar(true);
				this.targetUserId = arguments.getLong("key_user", 0);
				break;
			case CHAT_ROOM:
				setHasTitleBar(true);
				this.groupId = arguments.getLong("key_group", 0);
				break;
			case CHAT_HOTEL:
				this.groupId = AppConfig.hotelGroupId;
				setHasTitleBar(false);
				break;
			default:
				break;
		}
		setShowLoading(true);
	}

	@Override
	public void onDestroy() {
		// Leaving the hotel group is wrapped so that an exception is only logged and the rest of
		// the teardown still runs.
		if (chatType == ChatType.CHAT_HOTEL) {
			try{
				connectManager.setHotelGroupId(0L);
				connectManager.getChatManager().exitGroup( groupId, null );
			}catch(Exception e){
				DebugLog.logException(e);
			}
		}
		AppContext.getInstance().removeBottomLayout(bottomLayout);
		AppContext.getInstance().removeChatListener((ChatListener) this);
		// Mirrors onViewCreated: user chats remove the user listener, while rooms and hotel chats
		// remove the group listeners that the fall-through registered.
		if (connectManager != null) {
			switch (chatType) {
			case CHAT_USER:
				connectManager.removeUserListener(targetUserId, this);
				break;
			default:
				connectManager.removeGroupDataListener(groupId, (DataListener) this);
				connectManager.unregisterGroupInfoListener(groupId, (GroupInfoListener) this);
				break;
			}
			connectManager.closeConversation(draftKey);
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// One is subtracted for the pull header to get an index into messages.
		int idx = position - 1;
		final Message2 msg = (Message2) messages.get(idx);
		if (msg != null) {
			// status 2: sending failed
			if (msg.getStatus() == 2 && msg.isOneSelf()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(LocalizedStrings.getString("retry_send_message_title"));
				builder.setMessage(LocalizedStrings.getString("retry_send_message_content"));
				// "confirm" sits on the negative button, which carries the resend listener; the
				// positive "cancel" button has no listener and only closes the dialog.
				builder.setPositiveButton(LocalizedStrings.getString("cancel"), null);
				builder.setNegativeButton(LocalizedStrings.getString("confirm"), new ResendClickListener(this, msg));
				builder.create().show();
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (v == newMessageTip) {
			newMessageTip.setVisibility(View.GONE);
			unreadIds.clear();
		}
		// Returning true consumes the long press so that no click follows it.
		return true;
	}

	@Override
	public void onPause() {
		// Stops any voice message that is playing when the screen is paused.
		if (SoundPlayer.getInstance() != null) {
			SoundPlayer.getInstance().stop();
		}

		super.onPause();
	}

	@Override
	public void onResume() {
	
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The -1 offsets the pull header; lastVisible is an exclusive end. The badge text is
		// refreshed here, but it is only made visible in onData.
		firstVisible = firstVisibleItem - 1;
		lastVisible = firstVisibleItem + visibleItemCount;
		
		if(unreadIds.size() > 99){
			newMessageTip.setText("99+");
			newMessageTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
		}else if(unreadIds.size() > 0){
			newMessageTip.setText(unreadIds.size() + "");
			newMessageTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		}else{
			newMessageTip.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Starting a touch scroll hides the keyboard and panel; the lazy loads run only once
		// scrolling has stopped.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			DeviceUtils.hideKeyboard(activity);
			hideInputPanel();
		}
		else if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			loadVisibleItems(firstVisible, lastVisible);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The order matters: enter the chat and register listeners, open the conversation, restore
		// the draft, build the adapter over the shared lists, and only then start the header
		// refresh.
		this.connectManager = ConnectManager.getInstance();
		AppContext.getInstance().addChatListener((ChatListener) this);

		switch (chatType) {
		case CHAT_USER:
			this.draftKey = "user" + targetUserId;
			connectManager.enterUserChat(targetUserId);
			connectManager.addUserListener(targetUserId, this);
			titleSecondaryIcon.setVisibility(View.VISIBLE);
			titleSecondaryIcon.setOnClickListener(this);
			titleSecondaryIcon.setImageDrawable(resourceManager.getDrawable(activity, "invte_Image.png"));
			
			UserInfoCache.fetchUserInfo(handler, targetUserId, new ChatUserInfoCallback(this));
			break;
		case CHAT_ROOM:
			titleSecondaryIcon.setVisibility(View.VISIBLE);
			titleSecondaryIcon.setImageDrawable(resourceManager.getDrawable(activity, "room_set_btn_image.png"));
			titleSecondaryIcon.setOnClickListener(this);

			final GroupInfo group = (GroupInfo) connectManager.getGroupInfoMap().get(groupId);
			if (group != null) {
				setTitle2(group.grpName);
			} else {
				// When the group is not cached, the name saved in preferences is shown while group
				// info is requested.
				setTitle2(PreferenceStore.getInstance(activity).getString("grp_name" + groupId, ""));
				showLoading();
				connectManager.requestGroupInfo(groupId, new GroupInfoCallback(this));
			}
			// fall through: rooms also register the group listeners
		default:
			this.draftKey = "grp" + groupId;
			connectManager.enterGroupChat(groupId);
			connectManager.addGroupDataListener(groupId, (DataListener) this);
			connectManager.registerGroupInfoListener(groupId, (GroupInfoListener)this);
			refreshBulletin();
			break;
		}
		
		// Hotel chats also join the group after entering it; failures are logged and the screen
		// stays open.
		if(chatType == ChatType.CHAT_HOTEL){
			try {
				connectManager.setHotelGroupId(groupId);
				connectManager.getChatManager().joinGroup(groupId, new JoinGroupCallback(this));
			} catch (Exception e) {
				DebugLog.logException(e);
			}
		}

		connectManager.openConversation(draftKey, this);

		
		// With no saved draft, get returns null, which setText shows as an empty field.
		bottomLayout.getInputEditText().setText((CharSequence) drafts.get(draftKey));
		messageAdapter = new ChatMessageAdapter(activity, bottomLayout, messages, chatType);
		messageAdapter.setSelectedIds(unreadIds);
		messageList.setAdapter(messageAdapter);
		messageList.setOnItemClickListener(this);
		messageList.setPullStateListener(this);
		messageList.setOnScrollListener(this);

		bottomLayout.setSendClickListener(this);
		bottomLayout.setPanelListener(this);
		AppContext.getInstance().addBottomLayout(bottomLayout);

		newMessageTip.setOnClickListener(this);
		newMessageTip.setOnLongClickListener(this);
		bulletinView.setOnClickListener(this);

		bottomLayout.voiceRecorder.setRecordListener(this);

		messageList.startHeaderRefresh();
	}
}
