/*
 * Backs a chat message list. getView builds each row from a ChatMessageItemView once and caches
 * its parts in a ChatViewHolder. It shows HINT messages as plain text and passes all others to
 * bindMessage, which fills the self or the friend row by content type and attaches the listeners
 * of this package. The adapter also holds the state those listeners read and write: the context,
 * voice player, user-info cache, input field and the current @-mention. Images come from the
 * ImageLoader cache, and a set of failed URLs decides whether a content image shows a failure
 * picture or a loading one.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevio.SocialManager;
import com.alnevio.libs.gif.GifDrawable;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.enums.ChatType;
import com.alnevio.online.enums.MessageType;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.EmojiParser;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.SoundPlayer;
import com.alnevio.online.util.UserInfoCache;
import com.alnevio.online.widget.ChatBottomLayout;
import com.alnevio.online.widget.ChatMessageItemView;
import com.alnevio.online.widget.GifImageView;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatMessageAdapter extends BaseAdapter {
    /**
     * The caller's list, held by reference. Its changes show after notifyDataSetChanged, and
     * getView indexes it directly by position.
     */
    private LinkedList messages;
    /**
     * The logged-in user's info, whose head URL feeds the self avatar. It is refreshed on every
     * notifyDataSetChanged and filled lazily in bindMessage if still null.
     */
    private UserInfo currentUser;
    Context context;
    SoundPlayer voicePlayer;
    /**
     * User-info cache keyed by boxed user id. A miss makes rows show the numeric id as the name.
     */
    Map userInfoMap;
    private ImageLoader imageManager;
    ChatBottomLayout bottomLayout;
    EditText inputView;
    ChatType chatType;
    /**
     * Mention state shared with AvatarLongClickListener: the target user id (0 when none), the
     * text written into the input, and its start and end offsets there.
     */
    long atUserId = 0;
    CharSequence atText = "";
    int atStart = 0;
    int atEnd = 0;
    /**
     * Message ids to locate. getView removes each one when its row is bound, and findSelectedIndex
     * reads the first.
     */
    private List selectedIds;
    /**
     * URLs whose download failed. loadImage shows the failure picture for them instead of the
     * loading placeholder until removeLoadFailedUrl drops them.
     */
    private Set loadFailedUrls = new HashSet();
    /**
     * Position whose friend bubble gets the highlight background. The initial -1 matches no row.
     */
    private int highlightedPosition = -1;
    /**
     * Side length in pixels of picture and GIF thumbnails, converted from 100 dp in the
     * constructor.
     */
    private int avatarSize;
    /**
     * Default bubble paddings copied from each newly built row. Text and voice messages restore
     * them after a picture message on the same recycled row set its own fixed padding.
     */
    private int friendPaddingRight;
    private int friendPaddingTop;
    private int friendPaddingLeft;
    private int friendPaddingBottom;
    private int selfPaddingRight;
    private int selfPaddingTop;
    private int selfPaddingLeft;
    private int selfPaddingBottom;
    private int atColor = Color.rgb(106, 188, 248);

    /**
     * Linear search that returns the position of the first selected id, or messages.size() when no
     * message matches. selectedIds must be set and non-empty. Because getView consumes ids as
     * their rows bind, call this before the selected row is shown.
     */
    public int findSelectedIndex() {
        Long selectedId = (Long) selectedIds.get(0);
        int i = 0;
        while (i < messages.size() && !selectedId.equals(((Message2) messages.get(i)).getMsgId())) {
            ++i;
        }
        return i;
    }

    public long getAtUserId() {
        return atUserId;
    }

    public Message2 getMessage(int i) {
        return (Message2) messages.get(i);
    }

    public CharSequence getAtText() {
        return atText;
    }

    /**
     * Redraws the list so the new row and the previously highlighted one both pick up their bubble
     * backgrounds.
     */
    public void setHighlightedPosition(int i) {
        highlightedPosition = i;
        notifyDataSetChanged();
    }

    public void setAtUserId(long uid) {
        atUserId = uid;
    }

    public void setAtText(CharSequence nick) {
        atText = nick;
    }

    public void addLoadFailedUrl(String url) {
        if (!loadFailedUrls.contains(url)) {
            loadFailedUrls.add(url);
        }
    }

    public void setSelectedIds(List lst) {
        selectedIds = lst;
    }

    /**
     * The input field is taken from the bottom layout once here. Mention listeners later edit it
     * through the adapter. The loader, player and cache come from getInstance-style accessors.
     */
    public ChatMessageAdapter(Context ctx, ChatBottomLayout inputLayout, LinkedList lst, ChatType ct) {
        inputView = inputLayout.getInputEditText();
        context = ctx;
        bottomLayout = inputLayout;
        messages = lst;
        chatType = ct;
        imageManager = ImageLoader.getInstance();
        voicePlayer = SoundPlayer.getInstance();
        avatarSize = DensityUtil.dpToPx(ctx, 100);
        userInfoMap = UserInfoCache.getUserInfoCache();
    }

    /**
     * Gives an image in a LinearLayout row a square size, or wrap_content when size is 0 or less
     * (voice icons pass 0). Gravity 16 is Gravity.CENTER_VERTICAL. The cast requires LinearLayout
     * params, and missing params are created.
     */
    private void setSquareSize(int size, ImageView view) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (null == lp) lp = new LinearLayout.LayoutParams(0, 0);
        lp.gravity = 16;
        if (size <= 0) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(lp);
        } else {
            lp.height = size;
            lp.width = size;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Picks what an image view shows for a URL. A cached Bitmap or GifDrawable is shown directly,
     * and any other cached type gets res if usePlaceholder is set, else the failure picture. With
     * nothing cached, avatars (usePlaceholder true) always get res. Content images get the failure
     * picture if the URL is in loadFailedUrls and res otherwise. For example, a picture message
     * whose URL failed earlier shows load_failed_two.png, while one not yet cached shows
     * image_loading.png.
     */
    public void loadImage(boolean usePlaceholder, String res, String url, GifImageView img, boolean gif) {
        Object o = imageManager.getCachedObject(url, gif);
        if (o != null) {
            if (o instanceof Bitmap) {
                img.setImageBitmap((Bitmap) o);
            } else if (o instanceof GifDrawable) {
                img.setGifDrawable((GifDrawable) o);
            } else if (usePlaceholder) {
                img.setImageDrawable(imageManager.getDrawable(context, res));
            } else {
                img.setImageBitmap(imageManager.loadBitmap(context, "load_failed_two.png"));
            }
        } else {
            if (usePlaceholder) {
                img.setImageDrawable(imageManager.getDrawable(context, res));
            } else if (loadFailedUrls.contains(url)) {
                img.setImageBitmap(imageManager.loadBitmap(context, "load_failed_two.png"));
            } else {
                img.setImageDrawable(imageManager.getDrawable(context, res));
            }
        }
    }

    /**
     * Gives the viewer listener big as the full image and small as the thumbnail. Both callers
     * pass the content URL as small.
     */
    private void bindImageClick(ImageView v, String small, String big) {
        v.setOnClickListener(new PictureClickListener2(this, big, small));
    }
    /**
     * Fills the row for h.message, so getView must set it first. Because rows are recycled across
     * message types, each branch resets what another type may have changed: visibility, listeners,
     * padding, size and text.
     */
    private void bindMessage(ChatViewHolder h, int i) {
        Message2 m = h.message;
        if (m.isOneSelf()) {
            h.friendLayout.setVisibility(View.GONE);
            h.selfLayout.setVisibility(View.VISIBLE);
            // Cleared so that only a voice message below installs a bubble listener again.
            h.selfBubble.setOnClickListener(null);
            switch (h.message.getMsgContentType()) {
                case VOICE:
                    // Voice icons keep their natural size, and the message's reserved text is
                    // shown beside them.
                    setSquareSize(0, h.selfImage);
                    h.selfImage.setVisibility(View.VISIBLE);
                    h.selfImage.setOnClickListener(null);
                    h.selfImage.setTag("");
                    h.selfTextView.setVisibility(View.VISIBLE);
                    h.selfBubble.setOnClickListener(new VoicePlayClickListener(this, h.message, h));
                    // While playing, a looping three-frame animation at 250 ms per frame replaces
                    // the static icon. It is rebuilt and restarted on every bind.
                    if (h.message.isPlaying()) {
                        AnimationDrawable anim = new AnimationDrawable();
                        anim.addFrame(imageManager.getDrawable(context, "myvoice_one.png"), 250);
                        anim.addFrame(imageManager.getDrawable(context, "myvoice_two.png"), 250);
                        anim.addFrame(imageManager.getDrawable(context, "myvoice_three.png"), 250);
                        anim.setOneShot(false);
                        h.selfImage.setImageDrawable(anim);
                        anim.start();
                    } else {
                        h.selfImage.setImageDrawable(imageManager.getDrawable(context, "myvoice_default.png"));
                    }
                    h.selfBubble.setPadding(selfPaddingLeft, selfPaddingTop, selfPaddingRight, selfPaddingBottom);
                    h.selfTextView.setRichText(h.message.getReserved());
                    // Shown here, but the status switch below decides its final visibility.
                    h.progressBar.setVisibility(View.VISIBLE);
                    break;
                case TEXT:
                    h.selfImage.setVisibility(View.GONE);
                    h.selfTextView.setVisibility(View.VISIBLE);
                    h.selfBubble.setPadding(selfPaddingLeft, selfPaddingTop, selfPaddingRight, selfPaddingBottom);
                    h.selfTextView.setRichText(EmojiParser.toExpressionSpannable(context, h.message.getContent()));
                    break;
                case GIF:
                case PIC:
                    // For a GIF the full view opens the reserved path; for a picture it opens the
                    // content URL itself.
                    boolean gif = h.message.getMsgContentType() == MessageType.GIF;
                    h.selfImage.setVisibility(View.VISIBLE);
                    h.selfTextView.setVisibility(View.GONE);
                    setSquareSize(avatarSize, h.selfImage);
                    // Fixed pixel padding for image bubbles. Text and voice branches restore the
                    // saved defaults.
                    h.selfBubble.setPadding(5, 5, 13, 7);
                    h.selfTextView.setText("");
                    bindImageClick(h.selfImage, h.message.getContent(), gif ? h.message.getReserved() : h.message.getContent());
                    loadImage(false, "image_loading.png", h.message.getContent(), h.selfImage, gif);
                    break;
                default:
                    h.selfImage.setTag("");
                    break;
            }
            // The name is read from AppContext on each bind, while the avatar URL comes from
            // currentUser.
            CharSequence name = AppContext.getInstance().getUserInfo().getDisplayName();
            h.selfNameText.setText(name);
            h.selfContentText.setText(h.message.getShowTime());
            h.selfAvatar.setOnClickListener(new EditUserInfoClickListener(this));
            // currentUser is refreshed in notifyDataSetChanged and read here when not yet assigned.
            if (currentUser == null) currentUser = AppContext.getInstance().getUserInfo();
            loadImage(true, "head_loading.png", currentUser.getHeadUrl(), h.selfAvatar, false);

            // Status 0 shows the progress bar, 1 hides both indicators, and 2 shows the self dot.
            // Any other value leaves them as the content-type branch set them.
            switch (h.message.getStatus()) {
                case 0:
                    h.unreadDotSelf.setVisibility(View.GONE);
                    h.progressBar.setVisibility(View.VISIBLE);
                    break;
                case 1:

                    h.unreadDotSelf.setVisibility(View.GONE);
                    h.progressBar.setVisibility(View.GONE);
                    break;
                case 2:

                    h.unreadDotSelf.setVisibility(View.VISIBLE);
                    h.progressBar.setVisibility(View.GONE);
                    break;
            }
        } else {
            h.selfLayout.setVisibility(View.GONE);
            h.friendLayout.setVisibility(View.VISIBLE);
            h.friendBubble.setOnClickListener(null);
            switch (h.message.getMsgContentType()) {
                case VOICE:
                    // The dot shows only for status-1 voice messages not yet single-read.
                    // UnreadVoiceClickListener hides it when the bubble is tapped.
                    if (!h.message.isSingleRead() && h.message.getStatus() == 1) {
                        h.unreadDotFriend.setVisibility(View.VISIBLE);
                    } else {
                        h.unreadDotFriend.setVisibility(View.INVISIBLE);
                    }
                    setSquareSize(0, h.friendImage);
                    h.friendImage.setVisibility(View.VISIBLE);
                    h.friendImage.setOnClickListener(null);
                    h.friendImage.setTag("");
                    h.friendTextView.setVisibility(View.VISIBLE);
                    // Received voice bubbles use the listener that also marks the message read,
                    // unlike self bubbles.
                    h.friendBubble.setOnClickListener(new UnreadVoiceClickListener(this, h.message, h));
                    if (h.message.isPlaying()) {
                        AnimationDrawable anim = new AnimationDrawable();
                        anim.addFrame(imageManager.getDrawable(context, "friendvoice_one.png"), 250);
                        anim.addFrame(imageManager.getDrawable(context, "friendvoice_two.png"), 250);
                        anim.addFrame(imageManager.getDrawable(context, "friendvoice_three.png"), 250);
                        anim.setOneShot(false);
                        h.friendImage.setImageDrawable(anim);
                        anim.start();
                    } else {
                        h.friendImage.setImageDrawable(imageManager.getDrawable(context, "friendvoice_default.png"));
                    }
                    h.friendBubble.setPadding(friendPaddingLeft, friendPaddingTop, friendPaddingRight, friendPaddingBottom);
                    h.friendTextView.setRichText(h.message.getReserved());
                    break;
                case TEXT:
                    h.unreadDotFriend.setVisibility(View.INVISIBLE);
                    h.friendImage.setVisibility(View.GONE);
                    h.friendTextView.setVisibility(View.VISIBLE);
                    h.friendBubble.setPadding(friendPaddingLeft, friendPaddingTop, friendPaddingRight, friendPaddingBottom);
                    // A reply counts only when its target id equals the logged-in user's id.
                    if (h.message.isReplay() && h.message.getToUserId() == SocialManager.getLoginUserId()) {
                        String text = h.message.getContent();
                        SpannableString sp = EmojiParser.toExpressionSpannable(context, text);
                        // Highlight the leading "@nickname" of a reply addressed to the logged-in user
                        if (text.indexOf("@") == 0 && text.contains(" ")) {
                            // The span runs from 0 up to, but not including, the first space. For
                            // example, "@Ann hi" highlights "@Ann", offsets 0 to 4.
                            int lastPos = text.indexOf(" ");
                            sp.setSpan(new BackgroundColorSpan(Color.rgb(213, 237, 189)), 0, lastPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        h.friendTextView.setRichText(sp);
                    } else {
                        h.friendTextView.setRichText(EmojiParser.toExpressionSpannable(context, h.message.getContent()));
                    }
                    break;
                case GIF:
                case PIC:
                    boolean gif = h.message.getMsgContentType() == MessageType.GIF;
                    h.unreadDotFriend.setVisibility(View.INVISIBLE);
                    h.friendImage.setVisibility(View.VISIBLE);
                    h.friendTextView.setVisibility(View.GONE);
                    // Mirror of the self-side image padding, with the wider side on the left.
                    h.friendBubble.setPadding(10, 5, 8, 7);
                    setSquareSize(avatarSize, h.friendImage);
                    h.friendTextView.setText("");
                    // Unlike the self side, the full view always opens the reserved path, for
                    // pictures too.
                    bindImageClick(h.friendImage, h.message.getContent(), h.message.getReserved());
                    loadImage(false, "image_loading.png", h.message.getContent(), h.friendImage, gif);
                    break;
                default:
                    h.friendImage.setTag("");
                    break;
            }
            TextView name = h.friendNameText;
            h.friendContentText.setText(h.message.getShowTime());
            long uid = h.message.getFromUserId();
            // On a cache miss the name falls back to the numeric id and the avatar to the loading
            // picture, with no request made.
            UserInfo info = (UserInfo) userInfoMap.get(uid);
            CharSequence nick = info != null ? info.getDisplayName() : String.valueOf(uid);
            if (info != null) {
                loadImage(true, "head_loading.png", info.getHeadUrl(), h.friendAvatar, false);
            } else {
                h.friendAvatar.setImageBitmap(imageManager.loadBitmap(context, "head_loading.png"));
            }
            name.setText(nick);
            // Fresh listeners are made on each bind so they carry this row's sender id, not the
            // one from the recycled row's earlier message.
            h.friendAvatar.setOnClickListener(new AvatarClickListener2(this, uid));
            h.friendAvatar.setOnLongClickListener(new AvatarLongClickListener(this, uid));
        }
    }

    /**
     * Names are hidden in one-to-one chats and shown in every other chat type.
     */
    private void updateAvatarVisibility(ChatViewHolder vh) {
        switch (chatType) {
            case CHAT_USER:
                vh.friendNameText.setVisibility(View.GONE);
                vh.selfNameText.setVisibility(View.GONE);
                break;
            default:
                vh.friendNameText.setVisibility(View.VISIBLE);
                vh.selfNameText.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void removeLoadFailedUrl(String url) {
        loadFailedUrls.remove(url);
    }

    public int getCount() {
        return messages.size();
    }

    public Object getItem(int i) {
        return getMessage(i);
    }

    /**
     * The position doubles as the id, so ids change when messages are inserted above.
     */
    public long getItemId(int i) {
        return i;
    }

    /**
     * New rows build the item view, store the holder in its tag and capture the default bubble
     * paddings. Recycled rows reuse the holder from the tag.
     */
    public View getView(int i, View view, ViewGroup parent) {
        ChatViewHolder holder;
        if (view == null) {
            holder = new ChatViewHolder(this);
            ChatMessageItemView messageItemView = new ChatMessageItemView(context);
            messageItemView.setOrientation(LinearLayout.VERTICAL);
            messageItemView.setTag(holder);
            view = messageItemView;
            holder.hintView = messageItemView.getTimeText();
            holder.friendLayout = messageItemView.getReceiveRow();
            holder.selfLayout = messageItemView.getSendRow();
            holder.friendBubble = messageItemView.getReceiveBubble();
            holder.selfBubble = messageItemView.getSendBubble();
            holder.friendAvatar = messageItemView.getReceiveAvatar();
            holder.selfAvatar = messageItemView.getSendAvatar();
            holder.friendNameText = messageItemView.getReceiverName();
            holder.selfNameText = messageItemView.getSendName();
            holder.friendContentText = messageItemView.getReceiveTime();
            holder.selfContentText = messageItemView.getSendTime();
            holder.friendTextView = messageItemView.getReceiveText();
            holder.selfTextView = messageItemView.getSendText();
            holder.friendImage = messageItemView.getReceiveImage();
            holder.selfImage = messageItemView.getSendImage();
            holder.unreadDotFriend = messageItemView.getUnreadIcon();
            holder.unreadDotSelf = messageItemView.getUnsendIcon();
            holder.progressBar = messageItemView.getSendProgress();
            holder.hintView.setVisibility(View.GONE);
            friendPaddingRight = holder.friendBubble.getPaddingRight();
            friendPaddingTop = holder.friendBubble.getPaddingTop();
            friendPaddingLeft = holder.friendBubble.getPaddingLeft();
            friendPaddingBottom = holder.friendBubble.getPaddingBottom();
            selfPaddingRight = holder.selfBubble.getPaddingRight();
            selfPaddingTop = holder.selfBubble.getPaddingTop();
            selfPaddingLeft = holder.selfBubble.getPaddingLeft();
            selfPaddingBottom = holder.selfBubble.getPaddingBottom();
        } else {
            holder = (ChatViewHolder) view.getTag();
        }
        // Tags encode side, role and position; row 3, for example, gets "head left3". Voice and
        // default branches later overwrite the image tags with an empty string.
        holder.friendAvatar.setTag("head left" + i);
        holder.friendNameText.setTag("name left" + i);
        holder.friendImage.setTag("pic left" + i);
        holder.selfAvatar.setTag("head right" + i);
        holder.selfNameText.setTag("name right" + i);
        holder.selfImage.setTag("pic right" + i);
        Message2 message = getMessage(i);
        // Long.valueOf makes this List.remove(Object) instead of remove by index, so each selected
        // id is consumed the first time its row is shown.
        if (selectedIds != null && selectedIds.contains(message.getMsgId())) {
            selectedIds.remove(Long.valueOf(message.getMsgId()));
        }
        // Only the friend bubble carries the highlight; self bubbles keep their own background.
        if (highlightedPosition == i) {
            holder.friendBubble.setBackgroundDrawable(ImageLoader.getInstance().getDrawable(context, "friendchatbg_at.9.png"));
        } else {
            holder.friendBubble.setBackgroundDrawable(ImageLoader.getInstance().getDrawable(context, "friendchatbg_default.9.png"));
        }
        holder.message = message;
        // Hint messages hide both rows and skip bindMessage and the name visibility update.
        if (holder.message.getMsgContentType() == MessageType.HINT) {
            holder.hintView.setVisibility(View.VISIBLE);
            holder.hintView.setText(message.getContent());
            holder.friendLayout.setVisibility(View.GONE);
            holder.selfLayout.setVisibility(View.GONE);
        } else {
            holder.hintView.setVisibility(View.GONE);
            bindMessage(holder, i);
            updateAvatarVisibility(holder);
        }
        return view;
    }

    /**
     * Refreshing before the redraw lets self rows pick up a changed avatar of the logged-in user.
     */
    public void notifyDataSetChanged() {
        currentUser = AppContext.getInstance().getUserInfo();
        super.notifyDataSetChanged();
    }

}
