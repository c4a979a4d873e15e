/*
 * Opens PictureFragment for one image when a view is clicked, passing the image URL under the
 * bundle key image_path and starting the fragment with the adapter's context through BaseFragment.
 */
package com.alnevio.online.widget.adapter;

import android.os.Bundle;
import android.view.View;

import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.PictureFragment;

class PictureClickListener implements View.OnClickListener {
    final UserInfoAdapter adapter;

    final String imgUrl;

    PictureClickListener(UserInfoAdapter userinfoadapter, String s)
    {
        adapter = userinfoadapter;
        imgUrl = s;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putString("image_path", imgUrl);
        BaseFragment.startBaseFragment(adapter.context, PictureFragment.class, bundle);
    }
}
