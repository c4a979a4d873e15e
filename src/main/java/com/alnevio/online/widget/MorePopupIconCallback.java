/*
 * Receives the current user's avatar requested by the MorePopupWindow constructor. When a Bitmap
 * arrives, it sets it on the view with id 24 in the popup's profile row; onStart does nothing, and
 * a null or non-bitmap result leaves the icon unchanged.
 */
package com.alnevio.online.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alnevio.online.util.ImageCallback;

class MorePopupIconCallback implements ImageCallback {
    final MorePopupWindow popupWindow;

    MorePopupIconCallback(MorePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onLoaded(Object response) {
        if (response != null && response instanceof Bitmap) {
            ImageView userIcon = (ImageView) popupWindow.profileItem.findViewById(24);
            if (userIcon != null) {
                userIcon.setImageBitmap((Bitmap) response);
            }
        }
    }
}
