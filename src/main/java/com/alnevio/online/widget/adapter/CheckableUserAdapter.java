/*
 * Shows a list of user records as rows with a checkbox each, and keeps a shared list of checked
 * user ids that restores each row's tick. getView builds a row or reuses a recycled one, then
 * fills in the name, avatar, sex styling and age. Last, it sets the tick from checkedUserIds and
 * attaches fresh listeners, each given this adapter. Avatars go through bindAvatar, which passes
 * the URL held in the image view's tag to an asynchronous load.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.widget.FriendItemView;

import java.util.ArrayList;

/**
 * 可选中好友，头像显示为网络加载
 */
public class CheckableUserAdapter extends BaseAdapter {

	Context context;
	/**已经被选中的id **/
	public ArrayList checkedUserIds = new ArrayList();
	/**
	 * Raw list whose elements getView casts to UserInfo, so it must hold only UserInfo objects.
	 */
	private ArrayList users;

	public CheckableUserAdapter(Context context, ArrayList users) {
		this.context = context;
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, not a user id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckableUserViewHolder holder = null;

		// New rows cache their child views in a holder kept in the tag; recycled rows reuse it.
		if (convertView == null) {
			FriendItemView friendItemView = new FriendItemView(context);
			convertView = friendItemView;
			holder = new CheckableUserViewHolder(this);
			holder.avatarImage = friendItemView.getHeadImage();
			holder.nameText = friendItemView.getNameView();
			holder.backgroundView = friendItemView.getInfoRow();
			holder.ageText = friendItemView.getBadgeText();
			holder.sexIcon = friendItemView.getBadgeIcon();
			holder.checkBox = friendItemView.getCheckBox();
			convertView.setTag(holder);
		} else {
			holder = (CheckableUserViewHolder) convertView.getTag();
		}

		UserInfo userInfo = (UserInfo) users.get(position);

		holder.nameText.setText(userInfo.getDisplayName());
		
		String headUrl = userInfo.getHeadUrl();
		ImageView avatarImage = holder.avatarImage;
		// bindAvatar reads this tag back, so it must be set first.
		avatarImage.setTag(headUrl);
		bindAvatar(avatarImage,headUrl,
				"head_loading.png");
		
		int sex = userInfo.getSex();
		
		// Only 1 and 0 set drawables; any other value leaves the row's icon and background as they
		// were.
		if(sex == 1)
		{		
			holder.sexIcon.setBackgroundDrawable(ImageLoader.getInstance().getDrawable(context, "l_woman.png"));
			holder.backgroundView.setBackgroundDrawable(
					ImageLoader.getInstance().getDrawable(context, "woman_bg.9.png"));	
		}else if(sex == 0)
		{
			holder.sexIcon.setBackgroundDrawable(ImageLoader.getInstance().getDrawable(context, "l_man.png"));
			holder.backgroundView.setBackgroundDrawable(
					ImageLoader.getInstance().getDrawable(context, "man_bg.9.png"));		
		}
		
		int age = userInfo.getAge();
		// A negative age sets no text.
		if (age >= 0)
		{
			holder.ageText.setText(age + "");
		}
		
		holder.checkBox.setFocusable(false);//不抢占焦点
		CheckBox checkBox=holder.checkBox;
		// A recycled row shows this user's own tick, set before the listener so no id is added twice.
		checkBox.setOnCheckedChangeListener(null);
		// The lookup boxes the id as a Long, so a stored id matches only if it is a Long of equal
		// value.
		checkBox.setChecked(checkedUserIds.contains(Long.valueOf(userInfo.getSdkUserId())));
		checkBox.setTag(userInfo);
		checkBox.setOnCheckedChangeListener
		(new CheckChangeListener(this, checkBox));		
		// A click anywhere on the row gets its own listener holding this checkbox and user.
		convertView.setOnClickListener(
				new CheckBoxClickListener(this,checkBox,userInfo));
		
		return convertView;
	}

	private void bindAvatar(final ImageView imageView, final String url,
			String defaultRes) {
		// Because getView sets the tag to the URL just before this call, tag1 is the URL as text;
		// a null URL gives "null".
		String tag1 = String.valueOf(imageView.getTag());
		ImageLoader.getInstance().load(url, new ImageLoadCallback(this,
				tag1, url, imageView, defaultRes));
		imageView.setOnClickListener(new AvatarClickListener(this, url));

	}

}
