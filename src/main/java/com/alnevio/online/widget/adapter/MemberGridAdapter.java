/*
 * Grid adapter for a group's members. setMemberIds fills the grid with placeholder users for the
 * given ids, then appends add and move button items depending on whether the signed-in user hosts
 * the group and on the member limit. updateUser later swaps each placeholder for the loaded user
 * and refreshes its cell in place. A UserInfo's age field marks the item kind, and getView uses it
 * to choose a button image, a loading image or the avatar. setGroupInfo must come before
 * setMemberIds, and setMemberIds before updateUser.
 */
package com.alnevio.online.widget.adapter;

import ZXIN.GroupInfo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.ImageCallback;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.widget.ImageCaptionView;

import java.util.ArrayList;
import java.util.List;

public class MemberGridAdapter extends BaseAdapter {

	/**
	 * Ids from the last setMemberIds; their count is how many updateUser calls complete a load.
	 */
	private List memberIds;
	Activity activity;
	private GridView gridView;
	/**
	 * Member placeholders or loaded users in id order, followed by any button items.
	 */
	ArrayList items;
	public static String FRIEND_USER_ID_EXTRA = "frienduserId";
	public long groupId;
	/**
	 * Image view last bound to the add item in getView; moveButtonView does the same for the move
	 * item.
	 */
	View addButtonView;
	View moveButtonView;
	long selectedId;
	ImageLoader imageManager;
	/**
	 * Number of updateUser calls since the last setMemberIds.
	 */
	private int updateCount;
	GroupInfo groupInfo;
	private UserInfo addUser;
	private UserInfo moveUser;
	private StateListDrawable addDrawable;
	private StateListDrawable moveDrawable;
	/**
	 * Marker values stored in a UserInfo's age to tag add, move and placeholder items.
	 */
	int addItemType = -100;
	int moveItemType = -110;
	private int placeholderType = -90;

	/**
	 * The add and move items are single shared UserInfo objects with only their marker ages set,
	 * and every setMemberIds reuses them.
	 */
	public MemberGridAdapter(Activity paramActivity, GridView paramGridView,
			long paramLong) {
		this.items = new ArrayList();
		this.gridView = paramGridView;
		this.groupId = paramLong;
		this.addUser = new UserInfo();
		this.addUser.setAge(this.addItemType);
		this.moveUser = new UserInfo();
		this.moveUser.setAge(this.moveItemType);
		this.activity = paramActivity;
		this.imageManager = ImageLoader.getInstance();
		this.addDrawable = this.imageManager.createStateDrawable(paramActivity,
				"audio_addbtn_normal.png", "audio_addbtn_press.png");
		this.moveDrawable = this.imageManager.createStateDrawable(paramActivity,
				"move_default.png", "move_pressed.png");
	}

	/**
	 * Refreshes one cell without a full redraw. The position maps to a child index by subtracting
	 * the first visible position: with first visible 8, position 10 is child 2. Positions outside
	 * the visible range are skipped and get bound later in getView.
	 */
	private void updateItemView(int paramInt) {
		int i = this.gridView.getFirstVisiblePosition();

		if (paramInt >= i) {
			int j = paramInt - i;
			if (j < this.gridView.getChildCount()) {
				ImageCaptionView localImageCaptionView = (ImageCaptionView) this.gridView
						.getChildAt(j);
				UserInfo localUserInfo = getUser(paramInt);
				ImageView localImageView = localImageCaptionView.getMainImage();
				localImageCaptionView.getCaptionLayout()
						.setVisibility(View.VISIBLE);

				ImageCallback imageCallback = new AvatarImageCallback(this,
						localImageView);
				this.imageManager.load(localUserInfo.getHeadUrl(),
						imageCallback);

				Object localObject;
				if (localUserInfo.getSex() == 1) {

					localObject = localImageCaptionView.getThumbnail();
					((ImageView) localObject)
							.setImageDrawable(this.imageManager.getDrawable(
									this.activity, "woman.png"));
				} else {

					localObject = localImageCaptionView.getThumbnail();
					((ImageView) localObject)
							.setImageDrawable(this.imageManager.getDrawable(
									this.activity, "man.png"));
				}
				CharSequence localCharSequence = localUserInfo.getDisplayName();
				localImageCaptionView.getCaptionView()
						.setText(localCharSequence);
			}
		}
	}

	public UserInfo getUser(int paramInt) {
		return (UserInfo) this.items.get(paramInt);
	}

	public void refreshAll() {
		notifyDataSetChanged();
	}

	public void setGroupInfo(GroupInfo paramGroupInfo) {
		this.groupInfo = paramGroupInfo;
	}

	/**
	 * Replaces the first item whose SDK user id matches and redraws its cell. The counter also
	 * rises for null users and unmatched ids. The full refresh happens only on the call whose
	 * count equals the number of member ids, and only if that call carries a user; with 3 ids, a
	 * null third call means no full refresh.
	 */
	public void updateUser(UserInfo userInfo) {
		this.updateCount++;
		if (userInfo != null) {
			Long localLong = userInfo.getSdkUserId();
			for (int i = 0; i < this.items.size(); i++) {
				if (!localLong.equals(((UserInfo) this.items.get(i)).getSdkUserId()))
					continue;
				this.items.set(i, userInfo);
				updateItemView(i);
				break;
			}

			// redraw the whole grid once every member has been loaded
			if (this.updateCount == this.memberIds.size())
				notifyDataSetChanged();
		}
	}

	public void setMemberIds(List userIds) {
		this.memberIds = userIds;
		this.updateCount = 0;
		this.items.clear();
		// Each placeholder has an empty name and head URL, sex 1 and the placeholder age.
		for (int i = 0; i < userIds.size(); i++) {
			UserInfo localUserInfo = new UserInfo();
			localUserInfo.setSdkUserId(((Long) userIds.get(i)).longValue());
			localUserInfo.setNickName("");
			localUserInfo.setSex(1);
			localUserInfo.setHeadUrl("");
			localUserInfo.setAge(this.placeholderType);
			this.items.add(localUserInfo);
		}

		notifyDataSetChanged();
		// The group host's id and the signed-in user's id are compared as strings.
		String localObject = String.valueOf(this.groupInfo.grpHostId);
		String str1 = "" + AppContext.getInstance().getUserInfo().getSdkUserId();
		String str2 = String.valueOf(localObject);
		String str3 = str1;
		// the group host also gets the remove button
		if (str2.equals(str3)) {
			// For the host with a limit of 5: 5 members get only the move item, 1 gets only add, 2
			// to 4 get both, and 0 or more than 5 get neither.
			if ((this.items.size() >= this.groupInfo.grpMemsLimit)
					|| (this.items.size() <= 1)) {
				if (this.items.size() == this.groupInfo.grpMemsLimit) {
					this.items.add(this.moveUser);
				} else if (this.items.size() == 1) {
					this.items.add(this.addUser);
				}
			} else {
				this.items.add(this.addUser);
				this.items.add(this.moveUser);
			}
		} else {
			String str4 = String.valueOf(localObject);
			String str5 = str1;
			// Other members see the add item only while the group is below its limit.
			if ((!str4.equals(str5))
					&& (this.items.size() < this.groupInfo.grpMemsLimit)) {
				this.items.add(this.addUser);
			}
		}
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int paramInt) {
		return getUser(paramInt);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	/**
	 * Reuses a cell and its MemberViewHolder when one is given, then binds by item kind. Add and
	 * move items show their state drawables with the caption hidden, placeholders show the loading
	 * image, and real users get their avatar loaded. Every kind then gets the sex thumbnail and
	 * the display name.
	 */
	public View getView(final int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		MemberViewHolder localMemberViewHolder;
		if (paramView == null) {
			ImageCaptionView localImageCaptionView = new ImageCaptionView(
					this.activity);
			paramView = localImageCaptionView;
			localMemberViewHolder = new MemberViewHolder(this);
			localMemberViewHolder.captionLayout = localImageCaptionView
					.getCaptionLayout();
			localMemberViewHolder.mainImage = localImageCaptionView
					.getMainImage();
			localMemberViewHolder.captionView = localImageCaptionView
					.getCaptionView();
			localMemberViewHolder.checkBadge = localImageCaptionView
					.getCheckBadge();
			localMemberViewHolder.thumbnail = localImageCaptionView
					.getThumbnail();
			paramView.setTag(localMemberViewHolder);
		} else {
			localMemberViewHolder = (MemberViewHolder) paramView
					.getTag();
		}

		final UserInfo userInfo = getUser(paramInt);
		final long userId = userInfo.getSdkUserId();
		final int age = userInfo.getAge();
		ImageView localImageView = localMemberViewHolder.mainImage;
		if (age == this.addItemType) {
			localImageView.setImageDrawable(this.addDrawable);
			localMemberViewHolder.captionLayout.setVisibility(View.GONE);
			this.addButtonView = localImageView;
		} else if (age == this.moveItemType) {
			localImageView.setImageDrawable(this.moveDrawable);
			localMemberViewHolder.captionLayout.setVisibility(View.GONE);
			this.moveButtonView = localImageView;
		} else if (age == this.placeholderType) {
			Bitmap localBitmap = this.imageManager.loadBitmap(this.activity,
					"head_loading.png");
			localImageView.setImageBitmap(localBitmap);
			localMemberViewHolder.captionLayout.setVisibility(View.GONE);
		} else {
			localMemberViewHolder.captionLayout.setVisibility(View.VISIBLE);
			ImageCallback imageCallback = new AvatarImageCallback(this,
					localImageView);
			this.imageManager.load(userInfo.getHeadUrl(), imageCallback);
		}
		if (userInfo.getSex() == 1) {
			ImageView localObject1 = localMemberViewHolder.thumbnail;
			Drawable localDrawable = this.imageManager.getDrawable(this.activity,
					"woman.png");
			localObject1.setImageDrawable(localDrawable);
		} else {
			ImageView localObject1 = localMemberViewHolder.thumbnail;
			Drawable localDrawable = this.imageManager.getDrawable(this.activity,
					"man.png");
			localObject1.setImageDrawable(localDrawable);
		}
		CharSequence localCharSequence = userInfo.getDisplayName();
		localMemberViewHolder.captionView.setText(localCharSequence);
		ViewTreeObserver localViewTreeObserver = paramView
				.getViewTreeObserver();
		// A new layout listener is added to the cell's observer on every bind.
		ViewTreeObserver.OnGlobalLayoutListener listener = new ItemLayoutListener(
				this, paramView);
		localViewTreeObserver.addOnGlobalLayoutListener(listener);
		// The click listener gets the item's marker age and user id, so one listener type serves
		// buttons and members.
		localMemberViewHolder.mainImage
				.setOnClickListener(new MemberClickListener(this, age, userId));

		return paramView;
	}

}
