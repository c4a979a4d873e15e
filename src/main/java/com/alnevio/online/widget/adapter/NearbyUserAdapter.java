/*
 * Shows nearby users as square avatar tiles, each built from a FrameLayout holding a cover
 * background, the avatar image and a top overlay. Each bind starts an ImageLoader request with a
 * new NearbyUserAvatarCallback. That callback marks the avatar view as belonging to its own
 * request, so only the latest result is shown.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alnevio.online.domain.LBSUserInfo;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;

import java.util.ArrayList;

public class NearbyUserAdapter extends BaseAdapter {
	private ArrayList users;
	Context context;
	ImageLoader imageLoader;
	
	public NearbyUserAdapter(ArrayList users, Context context) {
		this.users = users;
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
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
		ImageView imageView;
		if(convertView==null) {
			FrameLayout itemView = new FrameLayout(context);
			convertView = itemView;
			itemView.setBackgroundDrawable(ImageLoader.getInstance().getDrawable(context,"head_cover.9.png"));
			// Every tile gets the same id, 1.
			itemView.setId(1);
		
			ImageView topImageView = new ImageView(context);
			topImageView.setBackgroundDrawable(ImageLoader.getInstance().getDrawable(context,"head_top.9.png"));
			imageView = new ImageView(context);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
			itemView.addView(imageView, params);
			// The overlay is added after the avatar, so it draws on top of it while both fill the
			// frame.
			itemView.addView(topImageView,FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
			// The outer tag holds the avatar ImageView, because the avatar's own tag is taken by
			// the callback.
			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}
		LBSUserInfo entry = getUser(position);
		String imgUrl = entry.getHeadUrl();
		NearbyUserAvatarCallback uiCallback = new NearbyUserAvatarCallback(this,imageView);
		imageLoader.load(imgUrl, uiCallback);
		int size = DensityUtil.dpToPx(context, 45);
		// The layout params are replaced on every bind, making each tile 45dp square after
		// conversion.
		convertView.setLayoutParams(new AbsListView.LayoutParams(size,size));
		return convertView;
	}
}
