/*
 * Lists contacts by user id, filling each ContactItemView row from UserInfoCache through a
 * UserViewHolder2 kept in the view tag. When selectable is non-zero, each row shows a check circle
 * and gets a FriendCheckClickListener that toggles the id in the public checkedUserIds list.
 * getView redraws the circle from that list on every bind, so selections survive row recycling.
 * Avatars come only from ImageLoader's cache and fall back to a loading bitmap.
 * setPreselectedCount sets the count that the listener adds to the checked count when checking the
 * group size limit.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.StringUtils;
import com.alnevio.online.util.UserInfoCache;
import com.alnevio.online.widget.ContactItemView;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter{
	
	/**
	 * Package-private so that FriendCheckClickListener can read it, along with imageLoader and
	 * preselectedCount.
	 */
	Context context;
	/**已经被选中的id **/
	public ArrayList checkedUserIds = new ArrayList();
	/**
	 * Each element must be a Long, because getUserId casts it.
	 */
	private List userIds;
	/**
	 * Zero hides the circles and sets no click listener; any other value enables selection.
	 */
	private int selectable;
	ImageLoader imageLoader;
	/**
	 * FriendCheckClickListener adds this to checkedUserIds.size() when checking the limit; it
	 * stays 0 unless set.
	 */
	int preselectedCount=0;
	
	/**
	 *@param
	 * selectable 控制是否可选中
	 * **/

	public UserListAdapter(Context context, List userIds,int selectable) {
		this.context = context;
		this.userIds = userIds;
		this.selectable = selectable;
		this.imageLoader=ImageLoader.getInstance();
	}
	public Long getUserId(int item){
		return (Long)userIds.get(item)  ;
	}
	
	public void setPreselectedCount(int preselectedCount) {
		this.preselectedCount = preselectedCount;
	}
	
	@Override
	public int getCount() {
		return userIds.size();
	}

	@Override
	public Object getItem(int position) {
		return getUserId(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder2 holder = null;
		
		if(convertView == null){
			
			ContactItemView contactItemView=new ContactItemView(context);
			convertView = contactItemView;
			holder = new UserViewHolder2(this);	
			
			holder.headImage = contactItemView.getAvatarImage();
			holder.nameText = contactItemView.getNameText();
			holder.layout = contactItemView.getBadgeLayout();
			holder.ageText = contactItemView.getBadgeText();
			holder.sexIcon = contactItemView.getBadgeIcon();
			holder.signText = contactItemView.getSubtitleText();
			holder.checkCircle = contactItemView.getArrowImage();
			
			convertView.setTag(holder);
		
		}else{
			holder = (UserViewHolder2)convertView.getTag();
		}
		
		// Applied on every bind because the circle's visibility is not set when the row is
		// created.
		if (selectable==0) {
			holder.checkCircle.setVisibility(View.GONE);
		}else{
			holder.checkCircle.setVisibility(View.VISIBLE);
		}
		
		
		long userId = getUserId(position).longValue();
		UserInfo user = (UserInfo)UserInfoCache.getUserInfoCache().get(userId);
		//标记每一个 item 的子 View
		
	    holder.headImage.setTag("head"+position);
        holder.nameText.setTag("name"+position);
        holder.ageText.setTag("age"+position);  	
        holder.layout.setTag("layout"+position);
        holder.sexIcon.setTag("sex"+position);
        holder.signText.setTag("sign"+position);
        holder.checkCircle.setTag(Integer.valueOf(position));
		
		if(user != null)
		{
			this.loadAvatar(holder.headImage, user.getHeadUrl());

			CharSequence nameString = user.getDisplayName();
			
			holder.nameText.setText(nameString);
			// Any value other than 1 gets the man drawables.
			if(user.getSex() == 1){
				holder.layout.setBackgroundDrawable(
						imageLoader.getDrawable(context, "woman_bg.9.png"));
				holder.sexIcon.setImageDrawable(
						imageLoader.getDrawable(context, "l_woman.png"));
			}else{
				holder.layout.setBackgroundDrawable(imageLoader.getDrawable(
						context, "man_bg.9.png"));
				holder.sexIcon.setImageDrawable(
						imageLoader.getDrawable(context, "l_man.png"));
			}
			
			int age = user.getAge();
			holder.ageText.setText(age+"");	
			
			String sign = user.getSign();
			// A null or empty sign shows the localized "no_sign" text.
			if (StringUtils.isEmpty((CharSequence) sign)) {
				holder.signText.setText(LocalizedStrings.getString("no_sign"));
			} else {
				holder.signText.setText(user.getSign());

			}
			
			// FriendCheckClickListener compares this content description with its own id before
			// acting.
			holder.checkCircle.setContentDescription(String.valueOf(user.getSdkUserId()));
			bindCheckCircle(convertView,user, holder);
			
			
		}else {

			// For an id missing from the cache, the id itself is shown as the name and the badges
			// are cleared. A bare UserInfo holding only the id is enough for bindCheckCircle.
			holder.nameText.setText(userId + "");
			holder.headImage.setImageBitmap(imageLoader.loadBitmap(context,"head_loading.png"));
			holder.layout.setBackgroundDrawable(null);
			holder.sexIcon.setImageDrawable(null);
			holder.ageText.setText("");
			holder.checkCircle.setImageDrawable(									
					imageLoader.getDrawable(context,
							"circle_click_default.png"));
			
			
			UserInfo userInfo=new UserInfo();
			userInfo.setSdkUserId(userId);

			holder.checkCircle.setContentDescription(String.valueOf(userId));
			holder.signText.setText(LocalizedStrings.getString("no_sign"));

			bindCheckCircle(convertView,userInfo, holder);
		}
		
	
		
		return convertView;
	}
	
	private void bindCheckCircle(View itemView,UserInfo userInfo,UserViewHolder2 viewHolder) {
		// When selection is off, no listener is attached at all.
		if (selectable!=0) {
			 final ImageView  checkCircle=viewHolder.checkCircle;
			long userId=userInfo.getSdkUserId();
			
			// The long is boxed to Long, so contains matches by value against the stored Longs.
			if(checkedUserIds.contains(userId)){
				checkCircle.setImageDrawable(
						imageLoader.getDrawable(context,
						"circle_click_pressed.png"));
			}else {
				checkCircle.setImageDrawable(
						imageLoader.getDrawable(context,
						"circle_click_default.png"));		
			}	
			
				// postInvalidate asks for a redraw of the circle.
				checkCircle.postInvalidate();
				// A new listener is set on each bind, replacing the one left from the row's
				// previous user.
				itemView.setOnClickListener(
						new FriendCheckClickListener(this, itemView, userId, checkCircle));	
		}
		

	}
	
	/**
	 * 载入头像
	 */
	private void loadAvatar(final ImageView headImg,final String headPath) {

		// Only a cached Bitmap is shown; a cached object of any other kind, or a cache miss, shows
		// the loading bitmap, and no download is started here.
		Object headObj = imageLoader.getCachedObject(headPath, false);
		if (headObj != null) {
			if (headObj instanceof Bitmap) {
				headImg.setImageBitmap((Bitmap) headObj);
			}else {
				headImg.setImageBitmap(imageLoader.loadBitmap(context,"head_loading.png"));
			} 
		} else {
			headImg.setImageBitmap(imageLoader.loadBitmap(context,"head_loading.png"));
		}
		
	}	
}
