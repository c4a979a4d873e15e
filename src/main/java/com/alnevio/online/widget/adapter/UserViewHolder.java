/*
 * Caches the views of one FriendSearchItem row for UserInfoAdapter; rootView holds the add-friend
 * button, and genderBackground holds the layout behind the gender icon and age text.
 */
package com.alnevio.online.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class UserViewHolder {
    View rootView;

    ImageView avatarView;
    TextView nameView;
    TextView ageView;
    TextView distanceView;
    LinearLayout genderBackground;
    ImageView genderIcon;
    ImageView iconView;
    TextView signatureView;
    final UserInfoAdapter adapter;

    UserViewHolder(UserInfoAdapter userinfoadapter)
    {
        adapter = userinfoadapter;
    }
}
