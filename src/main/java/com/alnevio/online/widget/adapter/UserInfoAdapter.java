/*
 * Displays LBSUserInfo users as FriendSearchItem rows with avatar, name, gender-tinted age badge,
 * distance and signature. Each bind tags the avatar with its URL and starts an ImageLoader request
 * through UserAvatarCallback, which applies only a bitmap that matches that tag. Tapping an avatar
 * opens that URL in PictureFragment through PictureClickListener. Both helpers read this adapter's
 * package-visible context and imageLoader fields.
 */
package com.alnevio.online.widget.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnevio.online.domain.LBSUserInfo;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.widget.FriendSearchItem;

import java.util.ArrayList;

public class UserInfoAdapter extends BaseAdapter {
	/**
	 * Keeps the caller's list rather than a copy; it must contain only LBSUserInfo objects.
	 */
	private ArrayList users;
	Context context;
	ImageLoader imageLoader;
	private Handler handler = new Handler();
	private ProgressDialog p;
	public UserInfoAdapter(Context context,ArrayList users) {
		
		this.users = users;
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		p = new ProgressDialog(context);
		p.setMessage(LocalizedStrings.getString("running"));
	}
	public LBSUserInfo getUser(int position) {
		return (LBSUserInfo) users.get(position);
	}
	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder;
		if(convertView==null) {
			FriendSearchItem friendSearchItem = new FriendSearchItem(context);
			convertView = friendSearchItem;
			
			holder = new UserViewHolder(this);
			
			holder.avatarView = friendSearchItem.getHeadImage();
			holder.nameView = friendSearchItem.getNameText();
			holder.genderBackground = friendSearchItem.getInfoLayout();
			holder.ageView = friendSearchItem.getBadgeText();
			holder.genderIcon = friendSearchItem.getIconImage();
			holder.iconView = friendSearchItem.getExtraImage();
			holder.distanceView = friendSearchItem.getStatusText();
			// This holder slot keeps the add-friend button, which every bind hides.
			holder.rootView = friendSearchItem.getAddFriendButton();
			holder.signatureView = friendSearchItem.getSubText();
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}
		
		ImageView imageView = holder.avatarView;
		LBSUserInfo entry = getUser(position);
		String imgUrl = entry.getHeadUrl();
		// The tag must be set before the load starts so the callback can compare it with the URL
		// it was created for.
		imageView.setTag(imgUrl);
		
		holder.rootView.setVisibility(View.GONE);
		imageLoader.load(imgUrl, new UserAvatarCallback(this, imageView, imgUrl));
		
		// Divides by 1000 as a double and appends km, so 1500 becomes 1.5km and 250 becomes
		// 0.25km.
		String distanceString = entry.getDistance()/(double)1000 + "km";
		holder.distanceView.setText(distanceString);
		// A new listener is attached on each bind, so a click opens the URL of the user currently
		// in this row.
		holder.avatarView.setOnClickListener(new PictureClickListener(this,imgUrl));
		holder.nameView.setText(entry.getDisplayName());
		int sex = entry.getSex();
		// A value of 1 selects the woman drawables and 0 the man drawables; any other value
		// changes neither view.
		if(sex == 1) {
			holder.genderBackground.setBackgroundDrawable(imageLoader.getDrawable(context, "woman_bg.9.png"));
			holder.genderIcon.setImageDrawable(imageLoader.getDrawable(context, "l_woman.png"));
		} else 	if(sex == 0) {
			holder.genderBackground.setBackgroundDrawable(imageLoader.getDrawable(context, "man_bg.9.png"));
			holder.genderIcon.setImageDrawable(imageLoader.getDrawable(context, "l_man.png"));
		}
		int age = entry.getAge();
		// Negative ages are shown as 0.
		if(age < 0) {
			age = 0;
		}
		holder.ageView.setText(age + "");
		String sign = entry.getSign();
		// A signature holding the literal text null is replaced by the localized no_sign string.
		if("null".equals(sign)) {
			sign = LocalizedStrings.getString("no_sign");
		}
		
		holder.signatureView.setText(sign);
		
		return convertView;
	}
}
