/*
 * List adapter for system messages drawn in FeedItemView2 rows. getView reuses or builds a row's
 * SystemMessageViewHolder and fills in the title, content and display time. It then sets the
 * placeholder and loads the message's reserved field as the image URL. Each load gets a new
 * SystemMessageImageCallback, which tags the view with itself so only the latest request for a row
 * may set its image.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnevio.online.domain.Message2;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.widget.FeedItemView2;

import java.util.List;

public class SystemMessageAdapter extends BaseAdapter {
    /**
     * Must hold only Message2 objects, since getItemAt casts every element.
     */
    private List items;
    ImageLoader imageLoader;
    Context context;

    public SystemMessageAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        imageLoader = ImageLoader.getInstance();
    }

    public Message2 getItemAt(int index) {
        return (Message2) this.items.get(index);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int index) {
        return getItemAt(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedItemView2 feedView = null;
        // A holder is built on every call but used only for new rows; the recycled branch replaces
        // it with the one stored in the tag.
        SystemMessageViewHolder holder = new SystemMessageViewHolder(this);
        if (convertView == null) {
            feedView = new FeedItemView2(context);
            convertView = feedView;
            holder.headImage = feedView.getAvatar();
            holder.titleText = feedView.getNameView();
            // FeedItemView2's time and like-count views are reused here for the content text and
            // the time text.
            holder.summaryText = feedView.getTimeView();
            holder.timeText = feedView.getLikeCount();
            holder.badgeIcon = feedView.getLikeIcon();

            convertView.setTag(holder);

        } else {
            holder = (SystemMessageViewHolder) convertView.getTag();
        }
        Message2 message = getItemAt(position);
        holder.titleText.setText(message.getTitle());
        holder.summaryText.setText(message.getContent());
        holder.timeText.setText(message.getShowTime());

        ImageView imageView = holder.headImage;
        // The placeholder is applied as the background, while the callback's onStart and onLoaded
        // set the foreground bitmap.
        imageView.setBackgroundDrawable(imageLoader.getDrawable(context, "sysmessage.png"));
        imageLoader.load(message.getReserved(), new SystemMessageImageCallback(
                this, imageView));
        holder.badgeIcon.setVisibility(View.GONE);
        return convertView;

    }

}
