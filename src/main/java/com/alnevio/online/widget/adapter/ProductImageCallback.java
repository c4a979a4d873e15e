/*
 * Icon download callback for ProductImageAdapter. It shows the loading image when the download
 * starts, and on completion shows either the downloaded icon or the loading image again.
 */
package com.alnevio.online.widget.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alnevio.online.domain.GameInfo;
import com.alnevio.online.util.ImageCallback;

class ProductImageCallback implements ImageCallback {
    final ProductImageAdapter adapter;
    final ImageView imageView;
    final GameInfo info;

    ProductImageCallback(ProductImageAdapter adapter, ImageView imageView, GameInfo info) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.info = info;
    }

    @Override
    public void onStart() {
        imageView.setImageBitmap(adapter.imageLoader.loadBitmap(adapter.context,
                "image_loading.png"));
    }

    @Override
    public void onLoaded(Object model) {

        // A missing tag is read as an empty string before the comparison.
        final String iconUrl = imageView.getTag() == null ? "" : String.valueOf(imageView
                .getTag());

        // The view's tag is the URL from the most recent bindImage, so a callback for an older URL
        // fails this test and falls to the placeholder branch.
        if (model != null && model instanceof Bitmap
                       && info.getIconUrl().equals(iconUrl)) {
            imageView.setImageBitmap((Bitmap) model);

        } else {
            imageView.setImageBitmap(adapter.imageLoader.loadBitmap(
                    adapter.context, "image_loading.png"));
        }
    }
}
