/*
 * Binds each Message2 of the shared list to a FriendRequestItemView: the sender's name (or id
 * until fetched), the time, a text chosen by the invite state stored in the message's reserved
 * int, and the row's buttons. Selection lives in the selected set plus a selectAll flag. Any
 * change to these, to editMode or to a message's state ends in notifyDataSetChanged, so every row
 * is bound again. answer replies through the connected ChatManager. On success, back on the
 * handler, it stores the new state and, for an accepted invite, adds the sender to
 * ConnectManager's friend list.
 */
package com.alnevio.online.widget.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.database.MessageSqLiteHelper;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.enums.FriendInviteState;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.FriendFragment;
import com.alnevio.online.fragment.UserInfoFragment;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.UserInfoCache;
import com.alnevio.online.util.UserInfoListener;
import com.alnevio.online.widget.FriendRequestItemView;

import java.util.HashSet;
import java.util.LinkedList;

/**
 * Friend invites and answers, one FriendRequestItemView each. An open invite offers agree and
 * refuse, which answer through the chat server while the progress dialog shows; in edit mode the
 * rows are selected for deletion instead.
 */
public class MessageListAdapter extends BaseAdapter {
	private final Context context;
	private final ProgressDialog progressDialog;
	/**
	 * The caller's list, not a copy; rows and selectAll read it directly, so changes to it show
	 * after the next notifyDataSetChanged.
	 */
	private final LinkedList messages;
	/**
	 * Holds Message2 objects, so membership depends on Message2's equals and hashCode.
	 */
	private final HashSet selected = new HashSet();
	/**
	 * Created with the adapter, so it runs posted work on the thread that built the adapter; the
	 * server callbacks use it to touch the dialog and the list there.
	 */
	private final Handler handler = new Handler();
	private boolean editMode;
	private boolean selectAll;

	public MessageListAdapter(Context context, ProgressDialog progressDialog, LinkedList messages) {
		this.context = context;
		this.progressDialog = progressDialog;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a FriendRequestItemView can be reused; any other recycled view is replaced by a new
		// row.
		FriendRequestItemView row = convertView instanceof FriendRequestItemView ? (FriendRequestItemView) convertView
				: new FriendRequestItemView(context);
		final Message2 message = (Message2) messages.get(position);
		UserInfo user = (UserInfo) UserInfoCache.getUserInfoCache().get(message.getFromUserId());
		if (user != null) {
			row.getNameView().setText(user.getDisplayName());
		} else {
			row.getNameView().setText(String.valueOf(message.getFromUserId()));
			// The id is shown until the fetch completes; NameLoadListener then redraws the list,
			// and this branch finds the cached name. A new fetch starts on every bind while the
			// user is missing from the cache.
			UserInfoCache.fetchUserInfo(handler, message.getFromUserId(), new NameLoadListener());
		}
		row.getTimeView().setText(message.getShowTime());
		// Invite gives the add-friend text, agree or agreed the success text, and any other state,
		// refused included, the refuse text.
		FriendInviteState state = FriendInviteState.fromValue(message.getReservedInt());
		if (state == FriendInviteState.FRIEND_INVITE) {
			row.getMessageView().setText(LocalizedStrings.getString("add_friend"));
		} else if (state == FriendInviteState.FRIEND_INVITE_AGREE || state == FriendInviteState.FRIEND_INVITE_AGREED) {
			row.getMessageView().setText(LocalizedStrings.getString("add_friend_success"));
		} else {
			row.getMessageView().setText(LocalizedStrings.getString("refuse"));
		}
		// Only an open invite can be answered, and not while rows are being selected.
		row.getActionLayout().setVisibility(!editMode && state == FriendInviteState.FRIEND_INVITE ? View.VISIBLE : View.GONE);
		row.getSelectIcon().setVisibility(editMode ? View.VISIBLE : View.GONE);
		// With selectAll set, every row shows selected, whatever the set holds.
		row.getSelectIcon().setSelected(selectAll || selected.contains(message));
		row.getSelectIcon().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Toggles membership: remove returns false when the message was absent, and only
				// then is it added.
				if (!selected.remove(message)) {
					selected.add(message);
				}
				// Any manual toggle ends select-all. Example: after selectAll, tapping one row
				// removes it from the set and drops the flag, so that row alone shows unselected.
				selectAll = false;
				notifyDataSetChanged();
			}
		});
		// Listeners are set again on each bind, so a recycled row answers for the message it now
		// shows.
		row.getAgreeView().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				answer(message, true);
			}
		});
		row.getRefuseView().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				answer(message, false);
			}
		});
		row.getExperienceView().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The sender's id travels under FriendFragment's key to UserInfoFragment.
				bundle.putLong(FriendFragment.friendUserIdKey, message.getFromUserId());
				BaseFragment.startBaseFragment(context, UserInfoFragment.class, bundle);
			}
		});
		return row;
	}

	/**
	 * Accepts or refuses the invite of message; once the server confirms, the invite is stored as
	 * answered and its buttons go.
	 */
	void answer(final Message2 message, final boolean agree) {
		// Without a chat manager it returns silently, and the progress dialog is never shown.
		ChatManager chatManager = ConnectManager.getInstance().getChatManager();
		if (chatManager == null) {
			return;
		}
		// The dialog is shown before the request, and both callbacks dismiss it.
		progressDialog.show();
		long me = AppContext.getInstance().getCurrentUserId();
		CallBack callBack = new CallBack() {
			public void onFailed(String error) {
				handler.post(new Runnable() {
					public void run() {
						progressDialog.dismiss();
					}
				});
			}

			public void onSuccessed() {
				handler.post(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						// The stored state renders as the success or refuse text, and the buttons
						// go because the state is no longer FRIEND_INVITE.
						message.setReservedInt((agree ? FriendInviteState.FRIEND_INVITE_AGREED : FriendInviteState.FRIEND_INVITE_REFUSED).getValue());
						// A fresh helper updates this message's row and is closed right away.
						MessageSqLiteHelper db = new MessageSqLiteHelper(context);
						db.updateMessage(message);
						db.closeDatabase();
						if (agree) {
							// 同UserInfoFragment加好友: 先把新好友放进缓存的好友列表, 通讯录随之刷新
							ConnectManager.getInstance().getFriendList().add(new ZXIN.FriendInfo(message.getFromUserId(), "", 0L));
							ConnectManager.getInstance().setFriendsChanged(true);
						}
						notifyDataSetChanged();
					}
				});
			}
		};
		// The same callback serves both replies; agree decides which request is sent.
		if (agree) {
			chatManager.addFriend(me, message.getFromUserId(), 1, callBack);
		} else {
			chatManager.reFuseFriend(me, message.getFromUserId(), 1, callBack);
		}
	}

	/**
	 * The live set, not a copy; changes through it affect what rows show.
	 */
	public HashSet getSelected() {
		return selected;
	}

	public boolean isSelectAll() {
		return selectAll;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	public void clearSelection() {
		selected.clear();
		selectAll = false;
		notifyDataSetChanged();
	}

	/**
	 * Every message also enters the set, so getSelected reflects the full list while the flag is
	 * on.
	 */
	public void selectAll() {
		selectAll = true;
		selected.addAll(messages);
		notifyDataSetChanged();
	}

	/**
	 * Shows a sender's name once their details arrive.
	 */
	class NameLoadListener implements UserInfoListener {
		public void onLoading() {
		}

		public void onSuccess(UserInfo userInfo) {
			// Redraws every row, so getView reads UserInfoCache again for any sender still shown
			// by id.
			notifyDataSetChanged();
		}

		public void onFailed() {
		}
	}
}
