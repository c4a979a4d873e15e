/*
 * List adapter that renders a mixed list of groups and users in GroupHeadItemView rows. getView
 * builds a row with its ContactViewHolder or recycles one, fills in the name, then asks the shared
 * ImageLoader for the avatar. The row position is stored as the head image's tag before each load.
 * GroupHeadCallback2 or UserHeadCallback compare that tag with the position they captured, so a
 * late image for a recycled row is discarded.
 */
package com.alnevio.online.widget.adapter;

import ZXIN.GroupInfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.widget.GroupHeadItemView;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter {
    /**
     * Holds GroupInfo and UserInfo objects; entries of any other type get no text or image set by
     * getView.
     */
    private ArrayList items;
    /**
     * Package-visible, like context, because the head callbacks read both to load placeholder
     * drawables.
     */
    ImageLoader imageLoader;
    Context context;

    public ContactListAdapter(Context context, ArrayList items) {
        this.items = items;
        imageLoader = ImageLoader.getInstance();
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder = null;
        GroupHeadItemView headItemView = null;
        if (convertView == null) {
            holder = new ContactViewHolder(this);
            headItemView = new GroupHeadItemView(context);
            convertView = headItemView;
            convertView.setTag(holder);
            holder.headImage = headItemView.getHeadImage();
            holder.countText = headItemView.getSubtitleText();
            holder.subtitleText = headItemView.getUnreadBadge();
            holder.nameText = headItemView.getNameText();
            holder.groupIcon = headItemView.getGroupIcon();
            // The unread badge and the subtitle are hidden once, when the row is created, and this
            // adapter never shows them again.
            holder.subtitleText.setVisibility(View.GONE);
            int pixel = DensityUtil.dpToPx(context, 2);
            int pixel_bottom = DensityUtil.dpToPx(context, 10);
            // Top and side padding are converted from dp, while the bottom argument 10 is passed
            // as raw pixels.
            holder.nameText.setPadding(pixel, pixel_bottom, pixel, 10);
            holder.countText.setVisibility(View.GONE);

        } else {
            holder = (ContactViewHolder) convertView.getTag();

        }

        Object obj = getItem(position);
        if (obj instanceof GroupInfo) {
            GroupInfo group = (GroupInfo) obj;
            holder.headImage.setTag(position);
            ImageView imageView = holder.headImage;
            // Only the first group head URL is loaded; an empty array skips the request and sets
            // the group placeholder as the background directly.
            if (group.grpHeadImageUrls.length > 0) {
                imageLoader.load(group.grpHeadImageUrls[0],
                        new GroupHeadCallback2(this, imageView, position));

            } else {
                imageView.setBackgroundDrawable(imageLoader.getDrawable(context, "group_head_loading.png"));
            }

            holder.nameText.setText(group.grpName);
            holder.groupIcon.setVisibility(View.VISIBLE);

        } else if (obj instanceof UserInfo) {
            holder.headImage.setTag(position);
            UserInfo member = (UserInfo) obj;
            ImageView imageView = holder.headImage;
            imageLoader.load(member.getHeadUrl(), new UserHeadCallback(this,
                    imageView, position));
            holder.nameText.setText(member.getDisplayName());
            // The group icon is toggled on every bind because a recycled row may last have shown a
            // group.
            holder.groupIcon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
