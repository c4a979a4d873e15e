/*
 * Receives ImageLoader progress for one user avatar in UserInfoAdapter: it shows a loading bitmap
 * on start, and when loading ends it sets only a Bitmap result, and only while the view still
 * carries the requested URL.
 */
package com.alnevio.online.widget.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alnevio.online.util.ImageCallback;

class UserAvatarCallback implements ImageCallback {
    final UserInfoAdapter adapter;

    final ImageView imageView;

    final String imgUrl;

    UserAvatarCallback(UserInfoAdapter userinfoadapter, ImageView imageview, String s)
    {
        adapter = userinfoadapter;
        imageView = imageview;
        imgUrl = s;
    }

    @Override
    public void onStart()
    {
        imageView.setImageBitmap(adapter.imageLoader.loadBitmap(adapter.context, "head_loading.png"));
    }

    /**
     * Concatenating the tag with an empty string turns a null tag into the text null, so a missing
     * tag fails the comparison instead of throwing.
     */
    @Override
    public void onLoaded(final Object object)
    {
        // Only apply the bitmap if the view still shows the same URL
        if(object != null && imgUrl.equals("" + imageView.getTag()) && (object instanceof Bitmap))
            imageView.setImageBitmap((Bitmap)object);
    }
}
