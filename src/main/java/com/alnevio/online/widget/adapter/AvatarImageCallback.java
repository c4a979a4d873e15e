/*
 * Image-load callback for MemberGridAdapter cells. It shows a loading avatar when a request starts
 * and the fetched bitmap when it arrives, but leaves the adapter's add and remove button views
 * untouched in both steps, so those cells keep their own icons.
 */
package com.alnevio.online.widget.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alnevio.online.util.ImageCallback;

class AvatarImageCallback implements ImageCallback {
    final MemberGridAdapter adapter;
    final ImageView imageView;

    AvatarImageCallback(MemberGridAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onStart() {
        if (adapter.moveButtonView != imageView && adapter.addButtonView != imageView) {
            imageView.setImageBitmap(adapter.imageManager.loadBitmap(adapter.activity, "head_loading.png"));
        }
    }

    @Override
    public void onLoaded(Object result) {
        // Null or non-Bitmap results are ignored, so the loading avatar stays.
        if (adapter.moveButtonView != imageView && adapter.addButtonView != imageView) {
            if (result != null && result instanceof Bitmap) {
                imageView.setImageBitmap((Bitmap) result);
            }
        }
    }
}
