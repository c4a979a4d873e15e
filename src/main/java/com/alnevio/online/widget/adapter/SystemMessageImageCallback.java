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
    }

    @Override
    public void onStart() {
        imageView.setImageBitmap(adapter.imageLoader.loadBitmap(adapter.context, "sysmessage.png"));

    }

    @Override
    public void onLoaded(Object model) {
        if (model != null && model instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) model);

        }
    }
}
