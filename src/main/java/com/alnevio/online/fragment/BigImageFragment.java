/*
 * Adapts a url argument into the image_path argument that PictureFragment reads.
 */
package com.alnevio.online.fragment;

import android.os.Bundle;

/**
 * A picture page given a url (the "url" argument), shown like PictureFragment shows its image.
 */
public class BigImageFragment extends PictureFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Copied before super.onCreate so the parent sees image_path during creation; a
			// missing url is copied as null.
			bundle.putString("image_path", bundle.getString("url"));
		}
		super.onCreate(savedInstanceState);
	}
}
