/*
 * Backs a grid of icon-and-label cells, taking labels from a list and icon names from a two-row
 * array indexed by position. Each IconTitleView's icon and title views are cached in a
 * GridViewHolder kept in the view tag. A style value of 1 gives the first cell a smaller,
 * vertically centred icon.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.widget.IconTitleView;

import java.util.List;

public class GridItemAdapter extends BaseAdapter {

	private List labels;
	/**
	 * Holds two rows of names, and each row needs at least labels.size() entries; row 1 supplies
	 * the first name and row 0 the second name passed to createStateDrawable.
	 */
	private String[][] iconNames;
	private Context context;
	private int style;
	public GridItemAdapter(Context context, List labels,String[][] iconNames,int style) {
		this.context = context;
		this.labels = labels;
		this.iconNames = iconNames;
		this.style = style;
	}
	
	
	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		GridViewHolder viewHolder;
		if(convertView==null) {
			IconTitleView iconTitleView = new IconTitleView(context);
			convertView = iconTitleView;
			
			viewHolder = new GridViewHolder();
			
			viewHolder.iconView = iconTitleView.getIcon();
			viewHolder.labelView = iconTitleView.getTitle();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GridViewHolder) convertView.getTag();
		}
		
		if(style == 1 && position == 0) {// smaller icon for the first item in style 1
			int iconSize = 30;
			// The 30dp size and the 7dp left and 3dp top and bottom margins are converted with
			// DensityUtil.dpToPx; the right margin is zero.
			int imageSize = DensityUtil.dpToPx(context, iconSize);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.setMargins(DensityUtil.dpToPx(context, 7), DensityUtil.dpToPx(context, 3), 0, DensityUtil.dpToPx(context, 3));
			viewHolder.iconView.setLayoutParams(params);
		}
		// Labels are cast to CharSequence, so the list must hold strings or other CharSequence
		// values.
		viewHolder.labelView.setText((CharSequence) labels.get(position));
		viewHolder.iconView.setBackgroundDrawable(ImageLoader.getInstance().createStateDrawable(context,iconNames[1][position],iconNames[0][position]));
		return convertView;
	}
}
