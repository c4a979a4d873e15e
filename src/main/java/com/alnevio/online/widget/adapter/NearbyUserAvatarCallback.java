package com.alnevio.online.widget.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alnevio.online.util.ImageCallback;

/**
 * Avatar callback for one NearbyUserAdapter cell.
 */
class NearbyUserAvatarCallback implements ImageCallback {
    final NearbyUserAdapter adapter;

    final ImageView imageView;

    NearbyUserAvatarCallback(NearbyUserAdapter nearbyuseradapter, ImageView imageview)
    {
        adapter = nearbyuseradapter;
        imageView = imageview;
        // The avatar view remembers its latest callback, so a result for a user that the recycled
        // cell no longer shows is dropped.
        imageView.setTag(this);
    }

    @Override
    public void onStart()
    {
        imageView.setImageBitmap(adapter.imageLoader.loadBitmap(adapter.context, "head_loading.png"));
    }

    @Override
    public void onLoaded(Object obj)
    {
        if(imageView.getTag() != this)
            return;
        // A null result falls back to the loading placeholder. Any other result that is not a
        // Bitmap leaves the image unchanged.
        if(obj == null)
        {
            imageView.setImageBitmap(adapter.imageLoader.loadBitmap(adapter.context, "head_loading.png"));
        } else
        if(obj instanceof Bitmap)
            imageView.setImageBitmap((Bitmap)obj);
    }
}
