/*
 * Applies a group's head image when ImageLoader reports progress. onStart shows the loading
 * drawable as the view's background. onLoaded converts a Bitmap to a drawable only if the view's
 * tag is non-empty and still matches the requested URL.
 */
package com.alnevio.online.widget.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alnevio.online.util.BitmapUtils;
import com.alnevio.online.util.ImageCallback;

class GroupHeadCallback implements ImageCallback {
    final GroupListAdapter adapter;

    final ImageView headView;

    final String imgUrl;

	GroupHeadCallback(GroupListAdapter grouplistadapter, ImageView headView, String imgUrl)
    {
        adapter = grouplistadapter;
        this.headView = headView;
        this.imgUrl = imgUrl;
    }

    @Override
    public void onStart()
    {
        headView.setBackgroundDrawable(adapter.imageLoader.getDrawable(adapter.context, "group_head_loading.png"));
    }

    @Override
    public void onLoaded(final Object object)
    {
    	// GroupListAdapter sets this tag before each load; an empty tag marks a group with no head
    	// image, so nothing is applied and the loading drawable stays.
    	String loadedUrl = headView.getTag().toString();
        if(object != null && (object instanceof Bitmap) && !loadedUrl.equals("") && loadedUrl.equals(imgUrl))
            headView.setBackgroundDrawable(BitmapUtils.toDrawable((Bitmap)object));
    }
}
