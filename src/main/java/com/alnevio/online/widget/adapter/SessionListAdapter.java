/*
 * Builds the conversation list. notifyDataSetChanged rebuilds the session list from the chat and
 * extra session maps and from the system, dynamic, chat-notice and friend-request messages held by
 * ConnectManager. It sorts the result with SessionComparator and a Chinese-locale Collator before
 * refreshing. getView renders each Message2 into a recycled GroupHeadItemView through
 * SessionViewHolder. Notice-type sessions get a fixed icon and title, plus a blank badge when
 * unread. Chat sessions look up unread counts, names and avatars in the constructor's maps,
 * UserInfoCache and PreferenceStore. The maps are held by reference, so their owners' changes
 * appear on the next notifyDataSetChanged.
 */
package com.alnevio.online.widget.adapter;

import ZXIN.GroupInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevio.libs.gif.GifDrawable;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.enums.MessageType;
import com.alnevio.online.enums.NoticeType;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.EmojiParser;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.PreferenceStore;
import com.alnevio.online.util.UserInfoCache;
import com.alnevio.online.widget.GroupHeadItemView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SessionListAdapter extends BaseAdapter{

	//当前会话列表
	private List sessions = new ArrayList();
	/**
	 * Its values are appended after the chat sessions on every rebuild.
	 */
	private Map extraSessions;
	
	private Context context ;
	//聊天会话
	private Map chatSessions;
	//聊天未读列表
	private Map userUnreadCounts;
	/**
	 * Keyed by Long group id with Integer unread counts, read only for sessions whose group id is
	 * above zero.
	 */
	private Map groupUnreadCounts;
	
	/**
	 * Keyed by Long group id with GroupInfo values that supply the group name and first head
	 * image.
	 */
	private Map groupInfos;
	/**
	 * Handed to every created row's remove button.
	 */
	private ListView listView;
	
	private ImageLoader imageLoader;
	
/**
 * Fetched once, but its notice messages are read again on every rebuild.
 */
private ConnectManager connectManager=ConnectManager.getInstance();
	
	public SessionListAdapter(Context context,
			 Map extraSessions,
			Map userUnreadCounts, Map chatSessions,
			Map groupUnreadCounts, Map groupInfos, ListView listView) {
		super();
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		this.extraSessions = extraSessions;
		this.userUnreadCounts = userUnreadCounts;
		this.chatSessions = chatSessions;
		this.groupUnreadCounts = groupUnreadCounts;
		this.groupInfos = groupInfos;
		this.listView = listView;
	}
	
/**
 * A time string longer than five characters keeps only its final five, so "abcdefg" shows "cdefg";
 * shorter strings are shown whole.
 */
private void showIdTail(Message2 messageSession, TextView showTime) {
		if (messageSession.getShowTime().length() > 5) {
			showTime.setText(messageSession.getShowTime().substring(
					messageSession.getShowTime().length() - 5));
		} else
			showTime.setText(messageSession.getShowTime());

	}
	
	 /**
	  * A null count or one of zero or less hides the badge with INVISIBLE, which keeps its layout
	  * space. For example, 120 shows "99+" at 7sp and 5 shows "5" at 9sp.
	  */
	 private void showUnreadBadge(Integer totalUnread, 
				TextView unreadBadge) {
			if (totalUnread==null) {
				unreadBadge.setVisibility(View.INVISIBLE);
			} else if (totalUnread.intValue() <= 0) {
				unreadBadge.setVisibility(View.INVISIBLE);
			} else {
				unreadBadge.setVisibility(View.VISIBLE);
					if (totalUnread > 99) {
						unreadBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
						unreadBadge.setText("99+");
					} else {
						unreadBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
						unreadBadge.setText(totalUnread + "");
					}
				
			}
		

	}

	 public Message2 getSession(int position) {
			return (Message2) sessions.get(position);
		}

	 /**
	  * Returns the live list, which every notifyDataSetChanged clears and refills.
	  */
	 public List getSessions() {
			return sessions;
		}
	 
	@Override
	public int getCount() {
		return sessions.size();
	}
	
	@Override
	public Object getItem(int position) {
		
		return getSession(position);
	}
	
	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SessionViewHolder holder = null;
		if(convertView == null)
		{
			holder = new SessionViewHolder(this);
			GroupHeadItemView itemView = new GroupHeadItemView(
					context);
			convertView = itemView;
			convertView.setTag(holder);{
			holder.icon = itemView.getHeadImage();
			holder.summaryText = itemView.getSubtitleText();
			holder.timeText = itemView.getTrailingText();
			holder.unreadBadge = itemView.getUnreadBadge();
			holder.nameText = itemView.getNameText();
			holder.groupIcon=itemView.getGroupIcon();
			holder.headTop=itemView.getHeadTop();
			holder.headContainer = itemView.getHeadContainer();
			holder.removeButton=itemView.getRemoveButton();
			
			// This wiring runs only when a row is created, not when the row is reused; the remove
			// button starts hidden.
			holder.removeButton.setAnchorView(holder.timeText);
			holder.removeButton.addViews(holder.summaryText,holder.nameText);
			holder.removeButton.setListView(listView);
			holder.removeButton.setVisibility(View.INVISIBLE);			
			
			holder.timeText.setVisibility(View.VISIBLE);
			}	
		}
		else{
			holder = (SessionViewHolder) convertView.getTag();
		}
		
		// The tags carry the position and are rewritten on each bind, so a reused row takes on its
		// new position.
		holder.nameText.setTag("name"+position);
		holder.icon.setTag("icon"+position);
		String url = null;
		String defaultHead = null;
		CharSequence nameString = null;
		
		Message2 messageSession=getSession(position);
		
		showIdTail(messageSession, holder.timeText);

		// Each notice branch clears the head backgrounds and group icon, because a recycled row
		// may still carry chat-row state. An unread notice shows the badge with no number, and a
		// read one hides it with GONE.
		if (messageSession.getMessageType() == NoticeType.DYNAMIC) {
			holder.headContainer.setBackgroundDrawable(null);
			holder.headTop.setBackgroundDrawable(null);
			holder.groupIcon.setVisibility(View.GONE);
			holder.summaryText.setText("");
			holder.nameText.setText(LocalizedStrings.getString("latestnews"));
			holder.icon.setImageDrawable(imageLoader.getDrawable(context,"newlastes.png"));
			if(!messageSession.isRead()){
				holder.unreadBadge.setVisibility(View.VISIBLE);
				holder.unreadBadge.setText("");
			}else{
				holder.unreadBadge.setVisibility(View.GONE);
			}
		
		} else if (messageSession.getMessageType() == NoticeType.SYS || messageSession.getMessageType() == NoticeType.FRIEND_INVITE) {
			holder.headContainer.setBackgroundDrawable(null);
			holder.headTop.setBackgroundDrawable(null);
			holder.groupIcon.setVisibility(View.GONE);
			holder.summaryText.setText("");
			holder.nameText.setText(LocalizedStrings.getString(messageSession.getMessageType() == NoticeType.SYS ? "system_message" : "friendsmessagecenter_title"));
			holder.icon.setImageDrawable(imageLoader.getDrawable(context,"sysmessage.png"));
			if(!messageSession.isRead()){
				holder.unreadBadge.setVisibility(View.VISIBLE);
				holder.unreadBadge.setText("");
			}else{
				holder.unreadBadge.setVisibility(View.GONE);
			}

		} else if (messageSession.getMessageType() == NoticeType.CHAT_NOTICE) {
			holder.headContainer.setBackgroundDrawable(null);
			holder.headTop.setBackgroundDrawable(null);
			holder.groupIcon.setVisibility(View.GONE);
			holder.summaryText.setText("");
			holder.nameText.setText(LocalizedStrings.getString("notice_message"));
			holder.icon.setImageDrawable(imageLoader.getDrawable(context,"notice_message.png"));
			if(!messageSession.isRead()){
				holder.unreadBadge.setVisibility(View.VISIBLE);
				holder.unreadBadge.setText("");
			}else{
				holder.unreadBadge.setVisibility(View.GONE);
			}
		} else if (messageSession.getMessageType() == NoticeType.CHAT) {
			long userid;
			Integer unreadCount = null;
			holder.nameText.setText("");
			
			/**判断是否是群消息**/
			boolean isGroupMessage = false;
			// A group id above zero marks a group chat; otherwise the peer is toUserId when the
			// user sent the message and fromUserId when they received it.
			if (messageSession.getGroupId()>0) {
				isGroupMessage = true;
				userid = messageSession.getGroupId();
				unreadCount = (Integer) groupUnreadCounts.get(Long.valueOf(userid));
			} else {
				if (messageSession.isOneSelf()) {
					userid = messageSession.getToUserId();
					unreadCount = (Integer) userUnreadCounts.get(Long.valueOf(userid));
					
				}else {
					userid = messageSession.getFromUserId();
					unreadCount = (Integer) userUnreadCounts.get(Long.valueOf(userid));

				}
				
			}
			
			
			// A missing map entry counts as zero, which hides the badge.
			if(unreadCount == null){
				unreadCount = 0;
			}
		
			
			if (unreadCount >0) {// 有未读消息
					showUnreadBadge(unreadCount, holder.unreadBadge);
				
			} else {
				// 没未读消息,则隐藏未读数量View
					showUnreadBadge(0, holder.unreadBadge);
			}
			
			MessageType type = messageSession
					.getMsgContentType();
			// Text previews go through EmojiParser so expressions render, other known types show a
			// localized label, and any other type clears the summary.
			switch (type) {
			case TEXT:
				holder.summaryText.setText(
						EmojiParser.toExpressionSpannable(
					context, messageSession.getContent()));
				
				break;
			case VOICE:
				holder.summaryText.setText(
						LocalizedStrings.getString("chat_audio"));
				break;
			case PIC:
				holder.summaryText.setText(
						LocalizedStrings.getString("chat_picture"));
				break;	
			case GIF:
				holder.summaryText.setText(
						LocalizedStrings.getString("magic_face"));
				break;
			default:
				holder.summaryText.setText("");
				break;
			}
			
			if(isGroupMessage){
				GroupInfo groupInfo=(GroupInfo)groupInfos.get(Long.valueOf(userid));
				holder.groupIcon.setVisibility(View.VISIBLE);
				// Without a GroupInfo the name falls back to the stored "grp_name" + id
				// preference, or "" if none is stored, and no avatar URL is used.
				if(groupInfo!=null){
					holder.nameText.setText(groupInfo.grpName);
					if (groupInfo.grpHeadImageUrls==null||groupInfo.grpHeadImageUrls.length==0) {
						url=null;
					} else {
						url= groupInfo.grpHeadImageUrls[0];
					}			
				}else{
					String grpName = PreferenceStore.getInstance(context).getString("grp_name"+userid, "");
					holder.nameText.setText(grpName);
					url=null;
				}	
			}else{
				holder.groupIcon.setVisibility(View.GONE);
				UserInfo userInfo=(UserInfo) UserInfoCache.getUserInfoCache().get(Long.valueOf(userid));
				// An uncached user keeps the empty name set above and gets no avatar URL.
				if(userInfo!=null){
					nameString = userInfo.getDisplayName();
					holder.nameText.setText(nameString);
					url=userInfo.getHeadUrl();
				}else{
					url=null;
				}
			}
			// Only an already cached avatar is shown, and nothing is requested here. If nothing
			// comes back, the group or user loading bitmap is shown. A cached object of any other
			// class leaves the icon unchanged.
			Object headObject = imageLoader.getCachedObject(url, false);
			if(headObject != null){
				if (headObject instanceof Bitmap) {
					holder.icon.setImageBitmap((Bitmap) headObject);

				} else if (headObject instanceof GifDrawable) {
					GifDrawable gifDrawable = (GifDrawable) headObject;
					holder.icon.setImageDrawable(gifDrawable);

				}
			}else{
				if(isGroupMessage){
					defaultHead = "group_head_loading.png";
					holder.icon.setImageBitmap(imageLoader.loadBitmap(context, defaultHead));
				}else
				holder.icon.setImageBitmap(imageLoader.loadBitmap(context, "head_loading.png"));

			}
			
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {

		// The list is rebuilt from scratch, so additions made through getSessions do not survive a
		// refresh.
		sessions.clear();
		if (chatSessions != null) {
			
			if (AppContext.getInstance().getCurrentUserId() > 0) {
				// This removes the current user's entry from the shared chatSessions map itself,
				// not only from this list.
				chatSessions.remove(Long.valueOf(AppContext.getInstance().getCurrentUserId()));
			}
				sessions.addAll(chatSessions.values());
		}
		if (extraSessions != null) {
			
			sessions.addAll(extraSessions.values());
		}
		
		// Each of the four notice messages is added only when present, so there is at most one of
		// each.
		if (connectManager != null) {

			Message2 currentSysMessage = connectManager
					.getSysMessage();
			if (currentSysMessage != null) {
				sessions.add(currentSysMessage);
			}

			Message2 currentDynamicMessage = connectManager
					.getDynamicMessage();
			if (currentDynamicMessage != null) {
				sessions.add(currentDynamicMessage);
			}

			Message2 currentChatNoticeMessage = connectManager
					.getChatMessage();
			if (currentChatNoticeMessage != null) {
				sessions.add(currentChatNoticeMessage);
			}

			Message2 currentFriendMessage = connectManager
					.getLatestRequest();
			if (currentFriendMessage != null) {
				sessions.add(currentFriendMessage);
			}
		}
		
		Collator instance = Collator.getInstance(Locale.CHINESE);
		// Sorting happens before super.notifyDataSetChanged so the refreshed views see the final
		// order; the order itself is defined in SessionComparator.
		Collections.sort(sessions, new SessionComparator(this,instance));
		
		super.notifyDataSetChanged();
	}

	
}
