/*
 * Shows Message2 entries as FeedItemView rows with title, content and time, and loads each entry's
 * reserved-field URL as the avatar through the shared ImageLoader. The bitmap reaches the row
 * through a DomainItemAvatarCallback, which reads this adapter's package-visible context and
 * imageLoader fields.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnevio.online.domain.Message2;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.widget.FeedItemView;

import java.util.List;

public class DomainItemAdapter extends BaseAdapter {
	
	Context context;
	ImageLoader imageLoader;
	private List items;
	
	public DomainItemAdapter(Context context,List items) {
		this.context = context;
		this.items = items;
		this.imageLoader = ImageLoader.getInstance();
	}
	public Message2 getEntry(int position) {
		return (Message2) items.get(position);
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedItemView itemView;
		if(convertView==null) {
			itemView = new FeedItemView(context);
			convertView = itemView;
		} else {
			// A recycled view is the FeedItemView itself, so no holder tag is needed.
			itemView = (FeedItemView) convertView;
		}
		Message2 entry = getEntry(position);
		
		itemView.getSubText().setText(entry.getContent());
		// The like icon and quote text are hidden on every bind, so these rows never show them.
		itemView.getLikeIcon().setVisibility(View.GONE);
		itemView.getQuoteText().setVisibility(View.GONE);
		itemView.getNameText().setText(entry.getTitle());
		itemView.getTimeText().setText(entry.getShowTime());
		ImageView headImage = itemView.getHeadImage();
		String url = entry.getReserved();
		// The URL tag is set before the load starts so the callback can drop a bitmap for a URL
		// this recycled row no longer shows.
		headImage.setTag(url);
		DomainItemAvatarCallback uiCallback = new DomainItemAvatarCallback(this,headImage,url);
		imageLoader.load(url, uiCallback);
		return convertView;
	}
}
