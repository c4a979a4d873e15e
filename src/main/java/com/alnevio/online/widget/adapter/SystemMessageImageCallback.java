/*
 * Image callback for system message avatars. It shows the system message image while loading and
 * the downloaded bitmap when it arrives.
 */
package com.alnevio.online.widget.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alnevio.online.util.ImageCallback;

class SystemMessageImageCallback implements ImageCallback {
    final SystemMessageAdapter adapter;
    final ImageView imageView;

    SystemMessageImageCallback(SystemMessageAdapter adapter,
                               ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
        // The image view remembers its latest callback, so a result for a message that the
        // recycled row no longer shows is dropped.
        imageView.setTag(this);
    }

    @Override
    public void onStart() {
        imageView.setImageBitmap(adapter.imageLoader.loadBitmap(adapter.context, "sysmessage.png"));

    }

    @Override
    public void onLoaded(Object model) {
        // Once getView creates a newer callback for the same view, this one returns here; a null
        // or non-Bitmap result likewise keeps the current image.
        if (imageView.getTag() != this) {
            return;
        }
        if (model != null && model instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) model);

        }
    }
}
