/*
 * Supplies a grid of square ImageViews whose drawables are all loaded once, in the constructor.
 * With an imageSource, each name is read from that zip through ResourceUtils. Without one, each
 * name becomes AppConstants.emojiPath plus the name plus ".png", the last entry is loaded by its
 * name as given, and blank names become null cells. getView only sets the preloaded drawable,
 * reusing the ImageView when one is offered.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnevio.online.config.AppConstants;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.ResourceUtils;
import com.alnevio.online.util.StringUtils;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
	private ArrayList drawables = new ArrayList();
	private Context context;
	/**
	 * Used as both the width and the height of every cell.
	 */
	private int itemSize;

	/**
	 * @param context
	 *            上下文
	 * @param imageUrls
	 *            图片名称，不带后缀
	 * @param itemWidth
	 *            尺寸
	 * @param imageSource
	 *            图片来源 zip地址name.zip,
	 */
	public ImageGridAdapter(Context context, String[] imageUrls, int itemWidth,
			int rowCount, String imageSource) {
		this.context = context;
		this.itemSize = itemWidth;
		loadImages(context, imageUrls, imageSource);
	}

	private void loadImages(Context context, String[] imageUrls,
			String imageSource) {
		if (imageSource != null) {
			// In the zip branch every name is loaded as given, including blank ones and the last
			// entry.
			for (int i = 0; i < imageUrls.length; i++) {
				Drawable imageDrawable = ResourceUtils.loadDrawableFromZip(
						imageSource, imageUrls[i]);
				drawables.add(imageDrawable);
			}
		} else {
			for (int i = 0; i < imageUrls.length; i++) {
				// For example, {"a", "", "x.png"} gives emojiPath + "a.png", a null cell, and
				// "x.png" loaded as named.
				if (i == imageUrls.length - 1) {
					Drawable imageDrawable = ImageLoader.getInstance()
							.getDrawable(context, imageUrls[i]);
					drawables.add(imageDrawable);
				} else {
					if (StringUtils.isBlank(imageUrls[i])) {
						// The null keeps later drawables at the same positions as their names in
						// imageUrls.
						drawables.add(null);
					} else {
						Drawable imageDrawable = ImageLoader.getInstance()
								.getDrawable(context,
										AppConstants.emojiPath + imageUrls[i]
												+ ".png");
						drawables.add(imageDrawable);
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return drawables.size();
	}

	@Override
	public Object getItem(int position) {
		return drawables.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
		} else {
			imageView = (ImageView) convertView;
		}
		Drawable drawable = (Drawable) drawables.get(position);
		// A null drawable clears the image so that a recycled view does not keep the previous
		// cell's picture.
		if (drawable == null) {
			imageView.setImageDrawable(null);
		} else {
			imageView.setImageDrawable(drawable);
		}

		return imageView;
	}

}
