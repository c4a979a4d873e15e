/*
 * Receives ImageLoader progress for one feed avatar: it shows a loading bitmap when loading
 * starts, and it sets the result only if the result is a Bitmap and the image view's tag still
 * equals the requested URL.
 */
package com.alnevio.online.widget.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alnevio.online.util.ImageCallback;

class DomainItemAvatarCallback implements ImageCallback {
    final DomainItemAdapter adapter;

    final ImageView headImage;

    final String url;

    DomainItemAvatarCallback(DomainItemAdapter domainitemadapter, ImageView imageview, String s)
    {
        adapter = domainitemadapter;
        headImage = imageview;
        url = s;
    }

    @Override
    public void onStart()
    {
        headImage.setImageBitmap(adapter.imageLoader.loadBitmap(adapter.context, "head_loading.png"));
    }

    @Override
    public void onLoaded(Object obj)
    {
        if(obj != null && (obj instanceof Bitmap) && headImage.getTag().toString().equals(url))
            headImage.setImageBitmap((Bitmap)obj);
    }
}
