/*
 * Opens the picture viewer for a tapped chat image after logging an analytics event. It passes the
 * full image path under "image_path" and the thumbnail path under "small".
 */
package com.alnevio.online.widget.adapter;

import android.os.Bundle;
import android.view.View;

import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.PictureFragment;
import com.alnevio.online.util.AnalyticsUtils;

class PictureClickListener2 implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final String imagePath;
    final String smallImagePath;

    @Override
    public void onClick(View view) {
        // Uses this class's own event constant, not the one in AvatarClickListener2.
        AnalyticsUtils.onEvent(adapter.context, source_click_avatar);
        Bundle bundle = new Bundle();
        bundle.putString("image_path", this.imagePath);
        bundle.putString("small", this.smallImagePath);
        BaseFragment.startBaseFragment(adapter.context, PictureFragment.class, bundle);
    }

    /**
     * The full image path comes before the thumbnail path, the reverse of bindImageClick's
     * parameter order.
     */
    PictureClickListener2(ChatMessageAdapter adapter, String imagePath, String smallImagePath) {
        this.adapter = adapter;
        this.imagePath = imagePath;
        this.smallImagePath = smallImagePath;
    }

    final static String source_click_avatar = "click_Avatar_News";
}
