/*
 * Receives the outcome of a GameInfoLoader request made by ProductImageAdapter and forwards it to
 * bindImage: a selected game loads its icon, and a close shows the loading placeholder.
 */
package com.alnevio.online.widget.adapter;

import android.widget.ImageView;

import com.alnevio.online.domain.GameInfo;
import com.alnevio.online.util.GameEventListener;

class GameInfoCallback implements GameEventListener {
    final ProductImageAdapter adapter;
    final ImageView imageView;

    GameInfoCallback(ProductImageAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    /**
     * An error changes nothing, so the view keeps its current image.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onGameSelected(GameInfo info) {
        adapter.bindImage(imageView, info);
    }

    @Override
    public void onClose() {
        adapter.bindImage(imageView, null);
    }
}
