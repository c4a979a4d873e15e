package com.alnevio.online.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alnevio.online.util.ImageCallback;

class ImageLoadCallback implements ImageCallback {
	final ChatListFragment fragment;
	final String tag;

	ImageLoadCallback(final ChatListFragment fragment, final String tag) {
		this.fragment = fragment;
		this.tag = tag;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onLoaded(Object result) {
		// A null result means the load gave nothing to show.
		if (result == null) {
			return;
		}
		// The view is found by tag at load time; if no row carries the tag now, the image is
		// dropped.
		ImageView iv = (ImageView) fragment.chatListView.findViewWithTag(tag);
		if (iv != null && result instanceof Bitmap) {
			iv.setImageBitmap((Bitmap) result);
		}
	}
}
