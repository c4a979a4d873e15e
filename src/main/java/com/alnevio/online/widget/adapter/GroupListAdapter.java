/*
 * Lists groups from a caller-owned map as GroupHeadItemView cells, each with a head image, a name
 * and an unread badge. The displayed list is a sorted snapshot that is rebuilt only inside
 * notifyDataSetChanged, so callers must call it after filling or changing the map; until then
 * getCount is zero. Head images load through ImageLoader with one GroupHeadCallback per bind, and
 * that callback checks the view tag set here to skip stale results. Names are sorted with a
 * Chinese-locale Collator through GroupNameComparator.
 */
package com.alnevio.online.widget.adapter;

import ZXIN.GroupInfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.widget.GroupHeadItemView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public class GroupListAdapter extends BaseAdapter {
	private Map groupMap;
	/**
	 * Sorted copy of groupMap's values; getView and getCount read only this list, never the map.
	 */
	private ArrayList groups = new ArrayList();
	Context context;
	ImageLoader imageLoader;
	/**
	 * Maps a group id to an Integer unread count; a missing key means no badge is shown.
	 */
	private Map unreadCounts;
	public GroupListAdapter(Context context,Map groupMap, Map unreadCounts) {
		this.context = context;
		this.groupMap = groupMap;
		this.unreadCounts = unreadCounts;
		this.imageLoader = ImageLoader.getInstance();
	}
	
	private void loadHead(ImageView headView,String imgUrl) {
		imageLoader.load(imgUrl, new GroupHeadCallback(this,headView,imgUrl));
	}
	
	public GroupInfo getGroup(int position) {
		return (GroupInfo) groups.get(position);
	}
	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return getGroup(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder viewHolder;
		if(convertView == null) {
			viewHolder = new GroupViewHolder(this);
			GroupHeadItemView headView = new GroupHeadItemView(context);
			convertView = headView;
			convertView.setTag(viewHolder);
			
			viewHolder.headView = headView.getHeadImage();
			viewHolder.hiddenView = headView.getHeadTop();
			viewHolder.unreadView = headView.getUnreadBadge();
			viewHolder.nameView = headView.getNameText();
			viewHolder.flagView = headView.getGroupIcon();
			
			// A new cell starts with the loading drawable, so the head is not blank before the
			// first load begins.
			viewHolder.headView.setBackgroundDrawable(imageLoader.getDrawable(context, "group_head_loading.png"));
			int dp2 = 2;
			int padding = DensityUtil.dpToPx(context, dp2);
			int paddingLeft = DensityUtil.dpToPx(context, 10);
			int paddingBottom = 10;
			// The sides get 2dp and the top gets 10dp, both converted with dpToPx, while the
			// bottom value 10 is passed unconverted as pixels.
			viewHolder.nameView.setPadding(padding, paddingLeft, padding, paddingBottom);
			viewHolder.hiddenView.setVisibility(View.GONE);
		} else {
			viewHolder = (GroupViewHolder) convertView.getTag();
		}
		GroupInfo group = getGroup(position);
		Integer integer = (Integer)unreadCounts.get(group.grpId);
		if(integer==null) {
			// INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
			// between rows with and without unread messages.
			viewHolder.unreadView.setVisibility(View.INVISIBLE);
		} else {
			int unreadNum = integer.intValue();
			if(unreadNum<=0) {
				viewHolder.unreadView.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.unreadView.setVisibility(View.VISIBLE);
				// Counts above 99 collapse to 99+ at 7sp, so 150 shows as 99+; counts from 1 to 99
				// show the number itself at 9sp.
				if(unreadNum>99) {
					viewHolder.unreadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
					viewHolder.unreadView.setText("99+");
				} else {
					viewHolder.unreadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
					viewHolder.unreadView.setText(unreadNum+"");
				}
			}
		}
		// Only the first head URL is used; with no URLs, both the tag and the requested URL are
		// empty, and GroupHeadCallback treats that as no image.
		if(group.grpHeadImageUrls.length>0) {
			String url = group.grpHeadImageUrls[0];
			viewHolder.headView.setTag(url);
			loadHead(viewHolder.headView,url);
		} else {
			viewHolder.headView.setTag("");
			loadHead(viewHolder.headView, "");
		}
		viewHolder.nameView.setText(group.grpName);
		// Names are limited to five ems on a single line, with an ellipsis in the middle when
		// longer.
		viewHolder.nameView.setMaxEms(5);
		viewHolder.nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		viewHolder.nameView.setSingleLine(true);
		return convertView;
	}
	@Override
	public void notifyDataSetChanged() {
		// Clears the list and refills it from the map on every call, so groups removed from the
		// map disappear; sorting happens before super notifies the view, so the list is already in
		// order when it is redrawn.
		groups.clear();
		Collection entrySet = groupMap.values();
		groups.addAll(entrySet);
		Collator cll = Collator.getInstance(Locale.CHINESE);
		Collections.sort(groups, new GroupNameComparator(this,cll));
		super.notifyDataSetChanged();
	}
}
