/*
 * Fills a list of TitleBar rows, each showing a label from a list and an icon drawable named by
 * the matching entry in a string array. The icon and text views are cached in an
 * IconTextViewHolder stored in the view tag.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.widget.TitleBar;

import java.util.List;

public class IconTextAdapter extends BaseAdapter {

	private List labels;
	/**
	 * Runs parallel to labels: it needs at least labels.size() entries, or getView throws for the
	 * positions past its end.
	 */
	private String[] iconNames;
	private Context context;
	public IconTextAdapter(Context context, List labels,String[] iconNames) {
		this.context = context;
		this.labels = labels;
		this.iconNames = iconNames;
	}
	
	
	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, boxed, instead of the label.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		IconTextViewHolder viewHolder;
		if(convertView==null) {
			TitleBar titleBar = new TitleBar(context);
			convertView = titleBar;
			
			viewHolder = new IconTextViewHolder(this);
			viewHolder.iconView = titleBar.getIconImage();
			viewHolder.labelView = titleBar.getTitleText();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (IconTextViewHolder) convertView.getTag();
		}
		
		viewHolder.labelView.setText((CharSequence) labels.get(position));
		viewHolder.iconView.setBackgroundDrawable(ImageLoader.getInstance().getDrawable(context,iconNames[position]));
		
		return convertView;
	}
}
