/*
 * Feeds Message2 entries from a caller-supplied list into NoticeView rows, putting each message's
 * content in the message area and its display time in the top-right text. Rows are built once and
 * then reused through the holder stored in the view tag.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnevio.online.domain.Message2;
import com.alnevio.online.widget.NoticeView;

import java.util.List;

public class DetailItemAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Raw list that is cast to Message2 on each read, so it must hold only Message2 objects; the
	 * adapter keeps the caller's list rather than a copy, so it sees the caller's changes.
	 */
	private List items;
	public DetailItemAdapter(Context context,List items) {
		this.context = context;
		this.items = items;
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
		
		DetailViewHolder holder = new DetailViewHolder(this);
		// A new row captures its two text views in the holder and stores the holder in its tag; a
		// recycled row reads the holder back from that tag.
		if(convertView==null) {
			NoticeView noticeView = new NoticeView(context);
			convertView = noticeView;
			
			holder.titleView = noticeView.getMessageView();
			holder.subtitleView = noticeView.getTopRightView();
			convertView.setTag(holder);
		} else {
			holder = (DetailViewHolder) convertView.getTag();
		}
		
		Message2 entry = getEntry(position);
		holder.titleView.setText(entry.getContent());
		holder.subtitleView.setText(entry.getShowTime());
		return convertView;
	}

}
