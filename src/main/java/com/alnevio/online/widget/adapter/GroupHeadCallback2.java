/*
 * Image callback for group avatars in ContactListAdapter. It paints the group placeholder as the
 * view's background when loading starts, then swaps in the loaded bitmap, converted to a drawable,
 * once it arrives.
 */
package com.alnevio.online.widget.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alnevio.online.util.BitmapUtils;
import com.alnevio.online.util.ImageCallback;

class GroupHeadCallback2 implements ImageCallback {
    final ContactListAdapter adapter;
    final ImageView imageView;
    final int position;

    GroupHeadCallback2(ContactListAdapter adapter, ImageView imageView,
                       int position) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onStart() {
        imageView.setBackgroundDrawable(adapter.imageLoader.getDrawable(
                adapter.context, "group_head_loading.png"));
    }

    @Override
    public void onLoaded(Object model) {
        // getView sets the tag to the row position before each load. A callback made for position
        // 3 whose view was recycled to position 7 finds the tag reads 7 and drops its bitmap.
        Object object = imageView.getTag();
        String tag = object.toString();
        // only apply if the view still shows the row this image was requested for
        if (model != null && model instanceof Bitmap
                && tag.equals(String.valueOf(position))) {
            imageView.setBackgroundDrawable(BitmapUtils
                    .toDrawable((Bitmap) model));
        }
    }
}
