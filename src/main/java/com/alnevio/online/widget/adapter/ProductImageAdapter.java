/*
 * Grid adapter that shows one 60 dp square ImageView per product id. Each getView attaches a
 * ProductClickListener and asks GameInfoLoader for the game's details. GameInfoCallback then calls
 * bindImage, which either shows the loading placeholder or starts an icon download through
 * ProductImageCallback.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnevio.online.domain.GameInfo;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.GameInfoLoader;
import com.alnevio.online.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProductImageAdapter extends BaseAdapter {

	Context context;
	/**
	 * Holds String product ids, which getView casts directly; the constructor replaces this
	 * initial list.
	 */
	private List items = new ArrayList();
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Created on the context's main looper and handed to every GameInfoLoader request.
	 */
	private Handler handler;

	public ProductImageAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.handler = new Handler(this.context.getMainLooper());
	}

	/**
	 * Called from GameInfoCallback; a null info means the game lookup closed without a result.
	 */
	final void bindImage(ImageView imageView, GameInfo info) {
		if (info == null) {
			imageView.setImageBitmap(imageLoader.loadBitmap(context,
					"image_loading.png"));
		} else {
			// the tag lets the callback skip images meant for a recycled view
			imageView.setTag(info.getIconUrl());
			imageLoader.load(info.getIconUrl(), new ProductImageCallback(this,
					imageView, info));
		}

	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int index) {
		return this.items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = null;
		if (convertView == null) {
			imageView = new ImageView(context);
			int pixel = DensityUtil.dpToPx(context, 60);
			imageView.setLayoutParams(new AbsListView.LayoutParams(pixel, pixel));
		} else {
			imageView = (ImageView) convertView;
		}

		String gameId = (String) (items.get(position));
		// A fresh listener and loader request are made on every bind, recycled views included, so
		// a reused view takes the current position's id.
		imageView.setOnClickListener(new ProductClickListener(this, gameId));

		GameInfoLoader.load(handler, gameId, new GameInfoCallback(this,
				imageView));
		return imageView;
	}

}
