/*
 * Backs a grid of 60dp image tiles whose items are state drawables. The picture tile always comes
 * first, and a graffiti tile follows it when the database holds graffiti attachments. The
 * constructor queries GoodsSqliteHelper once, and addGraffitiItem can add the tile later and
 * refresh the grid.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnevio.online.database.GoodsSqliteHelper;
import com.alnevio.online.enums.AttachmentType;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MoreItemAdapter extends BaseAdapter {
	private ArrayList items = new ArrayList();
	private Context context;
	/**
	 * The same instance is both added and searched for, which lets addGraffitiItem tell whether
	 * the tile is already present.
	 */
	private Drawable graffitiDrawable;
	public MoreItemAdapter(Context context) {
		this.context = context;
		ImageLoader imageLoader = ImageLoader.getInstance();
		StateListDrawable drawable = imageLoader.createStateDrawable(this.context,"more_item_pic_default.png","more_item_pic_pressed.png");
		
		graffitiDrawable = imageLoader.createStateDrawable(this.context,"more_item_graffiti_default.png","more_item_graffiti_pressed.png");
		items.add(drawable);
		
		GoodsSqliteHelper helper = new GoodsSqliteHelper(context);
		List selectList = helper.findByType(AttachmentType.GRAFFIT.getValue());
		// A null or empty result leaves only the picture tile.
		if(selectList != null && selectList.size()>0) {
			items.add(graffitiDrawable);
		}
	}
	
	public void addGraffitiItem() {
		// Calls after the tile is present do nothing, so the tile is never duplicated and the grid
		// is refreshed only on an actual change.
		if(!items.contains(graffitiDrawable)) {
			items.add(graffitiDrawable);
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView itemView;
		if(convertView == null) {
			int dp2 = 60;
			int size = DensityUtil.dpToPx(context, dp2);
			itemView = new ImageView(context);
			// Uses AbsListView layout params, as views returned to an AbsListView parent expect;
			// the size is 60dp converted to pixels.
			itemView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			convertView = itemView;
		} else {
			itemView = (ImageView) convertView;
		}
		
		// The drawable is set as the background, so it fills the whole square tile.
		itemView.setBackgroundDrawable((Drawable) items.get(position));
		return convertView;
	}
}
