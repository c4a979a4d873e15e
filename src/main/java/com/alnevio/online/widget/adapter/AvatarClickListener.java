/*
 * Opens PictureFragment through BaseFragment for one avatar URL. The URL is fixed when the
 * listener is made, so a row must get a fresh listener whenever it is bound to another user.
 */
package com.alnevio.online.widget.adapter;

import android.os.Bundle;
import android.view.View;

import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.PictureFragment;

/**
 * Opens PictureFragment with the avatar URL captured at bind time, passed in the bundle under the
 * "image_path" key.
 */
class AvatarClickListener implements View.OnClickListener {
	final CheckableUserAdapter adapter;
	final String imgUrl;

	AvatarClickListener(CheckableUserAdapter adapter, String imgUrl) {
		this.adapter = adapter;
		this.imgUrl = imgUrl;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("image_path", imgUrl);
		// The adapter's context is used to start the fragment, so the click needs no view context
		// of its own.
		BaseFragment.startBaseFragment(adapter.context, PictureFragment.class, bundle);
	}
}
