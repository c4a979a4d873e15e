/*
 * Feeds one menu icon during a load started by MorePopupWindow.loadIcon. onStart shows the
 * fallback bitmap read through the popup's image loader. onLoaded replaces it only with a non-null
 * Bitmap, so a failed or non-bitmap result leaves the fallback in place.
 */
package com.alnevio.online.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alnevio.online.util.ImageCallback;

class PopupIconLoadCallback implements ImageCallback {
    final MorePopupWindow popupWindow;
    final ImageView iconView;
    final String fallbackName;

    PopupIconLoadCallback(MorePopupWindow popupWindow, ImageView icon, String fallbackIcon) {
        this.popupWindow = popupWindow;
        this.iconView = icon;
        this.fallbackName = fallbackIcon;
    }

    @Override
    public void onStart() {
        Bitmap bitmap = popupWindow.imageManager.loadBitmap(popupWindow.activity, fallbackName);
        iconView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoaded(Object imageObject) {
        if (imageObject != null && imageObject instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) imageObject;
            iconView.setImageBitmap(bitmap);
        }
    }
}
