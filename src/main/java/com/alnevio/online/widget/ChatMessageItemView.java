/*
 * Builds one chat list row entirely in code: a centered time label, a received-message row and a
 * sent-message row. Both rows have an avatar, a name and time line, a bubble holding a text view
 * and an image view, and status icons. initView runs from the constructor, and each build method
 * stores its views in fields; initView then adds the rows from those fields. Getters expose every
 * child so other code can fill and show them.
 */
package com.alnevio.online.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils.TruncateAt;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.DeviceUtils;
import com.alnevio.online.util.ImageLoader;

public class ChatMessageItemView extends LinearLayout {
    private Context context;
    private LinearLayout receiveRow;
    private LinearLayout sendRow;
    private TextView sendTime;
    private TextView sendName;
    private ImageView unsendIcon;
    private ImageView unreadIcon;
    private ProgressBar sendProgress;
    private LinearLayout receiveBubble;
    private LinearLayout sendBubble;
    private TextView receiverName;
    private LinearLayout sendInfoColumn;
    private LinearLayout receiverInfoColumn;
    private LinearLayout contentRow;
    private GifImageView sendAvatar;
    private LinearLayout sendStatusRow;
    private LinearLayout sendInfoRow;
    private LinearLayout receiverNameRow;
    private TextView receiveTime;
    private TextView timeText;
    private GifImageView sendImage;
    private GifImageView receiveAvatar;
    private SpanFlowTextView sendText;
    private SpanFlowTextView receiveText;
    private GifImageView receiveImage;

    public ChatMessageItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Lays out the received row from left to right: a 45dp avatar with 10dp margins, then a
     * vertical column. The column has the name and time above the bubble, with an unread icon just
     * right of the bubble.
     */
    @SuppressLint("NewApi")
    private LinearLayout buildReceiveRow() {
        receiveRow = new LinearLayout(context);
        // -2 is WRAP_CONTENT and gravity 3 is LEFT, so the row hugs the item's left edge.
        LayoutParams layoutparams = new LayoutParams(-2, -2);
        layoutparams.gravity = 3;
        receiveRow.setLayoutParams(layoutparams);
        // Orientation 0 is horizontal and 1 is vertical, here and throughout.
        receiveRow.setOrientation(0);
        // Pixel sizes from dp: 10 for margins, 5 for the gap beside the time, 45 for the avatar
        // side.
        int j = DensityUtil.dpToPx(context, 10);
        int k = DensityUtil.dpToPx(context, 5);
        int i = DensityUtil.dpToPx(context, 45);
        receiveAvatar = new GifImageView(context);
        receiveAvatar.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutparams3 = new LayoutParams(i, i);
        layoutparams3.setMargins(j, j, j, j);

        layoutparams3.weight = 1.0F;
        receiveRow.addView(receiveAvatar, layoutparams3);

        // The info column's 10dp top margin matches the avatar's top margin, so the name line
        // starts level with the avatar.
        receiverInfoColumn = new LinearLayout(context);
        receiverInfoColumn.setOrientation(1);
        LinearLayout.LayoutParams layoutparams4 = new LayoutParams(-2, -2);
        layoutparams4.setMargins(0, j, 0, 0);
        receiveRow.addView(receiverInfoColumn, layoutparams4);
        receiverNameRow = new LinearLayout(context);
        receiverNameRow.setOrientation(0);
        LayoutParams layoutparams5 = new LayoutParams(-2, -2);
        layoutparams5.gravity = 3;
        receiverInfoColumn.addView(receiverNameRow, layoutparams5);
        receiverName = new TextView(context);
        // Names wider than about 7 ems stay on one line and are cut in the middle, keeping both
        // ends visible.
        receiverName.setMaxEms(7);
        receiverName.setEllipsize(TruncateAt.MIDDLE);
        receiverName.setSingleLine();
        receiverName.setTextColor(0xff000000);
        receiverNameRow.addView(receiverName, -2, -2);
        receiveTime = new TextView(context);
        // -7829368 is opaque gray (0xFF888888). Size unit 2 is sp, so the time follows the user's
        // font scale.
        receiveTime.setTextColor(-7829368);
        receiveTime.setTextSize(2, 11F);
        LinearLayout.LayoutParams layoutparams6 = new LayoutParams(-2, -2);
        layoutparams6.leftMargin = k;
        receiverNameRow.addView(receiveTime, layoutparams6);
        contentRow = new LinearLayout(context);
        contentRow.setOrientation(0);
        LayoutParams layoutparams2 = new LayoutParams(-2, -2);
        layoutparams2.gravity = 3;
        receiverInfoColumn.addView(contentRow, layoutparams2);
        receiveBubble = new LinearLayout(context);
        receiveBubble.setOrientation(0);
        // Gravity 17 is CENTER for the bubble's contents.
        receiveBubble.setGravity(17);
        Drawable chatbg = ImageLoader.getInstance()
                .getDrawable(context, "friendchatbg_default.9.png");
        receiveBubble.setBackgroundDrawable(chatbg);
        LinearLayout.LayoutParams layoutparams8 = new LayoutParams(-2, -2);
        contentRow.addView(receiveBubble, layoutparams8);
        receiveImage = new GifImageView(context);
        // setLayerType exists from API 11; layer type 1 is LAYER_TYPE_SOFTWARE, so this view
        // renders in software.
        if (Build.VERSION.SDK_INT > 10) {
            receiveImage.setLayerType(1, null);
        }
        receiveImage.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams layoutparams9 = new LayoutParams(-2, -2);
        // Gravity 21 is RIGHT | CENTER_VERTICAL.
        layoutparams9.gravity = 21;
        receiveBubble.addView(receiveImage, layoutparams9);
        receiveText = new SpanFlowTextView(context);
        // Text width is capped at half the shorter screen side, so wrapping is the same in either
        // orientation: 1080x1920 and 1920x1080 both give 1080/2 = 540.
        int screenWidth = DeviceUtils.getCurrentScreenWidth();
        int screenHeight = DeviceUtils.getCurrentScreenHeight();
        int maxWidth = screenWidth;
        if (screenHeight < screenWidth) {
            maxWidth = screenHeight;
        }
        receiveText.setMaxWidth(maxWidth / 2);
        receiveText.setPadding(DensityUtil.dpToPx(context, 2), 0, 0, 0);
        receiveText.setBackgroundDrawable(ImageLoader.getInstance()
                .getDrawable(context, "line.png"));
        receiveText.setTextColor(0xff000000);
        // Gravity 16 is CENTER_VERTICAL.
        receiveText.setGravity(16);
        receiveText.setTextSize(2, 14F);
        LinearLayout.LayoutParams layoutparams10 = new LayoutParams(-2, -2);
        layoutparams10.gravity = 16;
        receiveBubble.addView(receiveText, layoutparams10);
        // The unread icon is added to contentRow after the bubble, so it sits just to its right.
        unreadIcon = new ImageView(context);
        unreadIcon.setImageDrawable(ImageLoader.getInstance()
                .getDrawable(context, "chat_unread.png"));
        LinearLayout.LayoutParams layoutparams7 = new LayoutParams(-2, -2);
        layoutparams7.gravity = 16;
        contentRow.addView(unreadIcon, layoutparams7);
        return receiveRow;
    }

    /**
     * Mirrors the received row: the info column comes first and the avatar last, so the avatar
     * sits at the right. Gravity 5 (RIGHT) pushes the whole row to the item's right edge.
     */
    @SuppressLint("NewApi")
    private LinearLayout buildSendRow() {
        int k = DensityUtil.dpToPx(context, 10);
        int l = DensityUtil.dpToPx(context, 5);
        int i2 = DensityUtil.dpToPx(context, 45);
        sendRow = new LinearLayout(context);
        LayoutParams layoutparams8 = new LayoutParams(-2, -2);
        layoutparams8.gravity = 5;
        sendRow.setLayoutParams(layoutparams8);
        sendRow.setOrientation(0);
        sendInfoColumn = new LinearLayout(context);
        sendInfoColumn.setOrientation(1);
        LinearLayout.LayoutParams layoutparams11 = new LayoutParams(-2, -2);
        layoutparams11.setMargins(0, k, 0, 0);
        sendRow.addView(sendInfoColumn, layoutparams11);
        sendInfoRow = new LinearLayout(context);
        sendInfoRow.setOrientation(0);
        LayoutParams layoutparams12 = new LayoutParams(-2, -2);
        layoutparams12.gravity = 5;
        sendInfoColumn.addView(sendInfoRow, layoutparams12);
        sendTime = new TextView(context);
        sendTime.setTextColor(-7829368);
        sendTime.setTextSize(2, 11F);
        LinearLayout.LayoutParams layoutparams13 = new LayoutParams(-2, -2);
        layoutparams13.rightMargin = l;
        // Time is added before the name, so the name ends nearest the avatar.
        sendInfoRow.addView(sendTime, layoutparams13);
        sendName = new TextView(context);
        sendName.setMaxEms(7);
        sendName.setEllipsize(TruncateAt.MIDDLE);
        sendName.setSingleLine();
        sendName.setTextColor(0xff000000);
        sendInfoRow.addView(sendName, -2, -2);
        // The status row holds the unsend icon, then a small progress spinner, then the bubble, so
        // both indicators sit on the bubble's left.
        sendStatusRow = new LinearLayout(context);
        sendStatusRow.setOrientation(0);
        LayoutParams layoutparams4 = new LayoutParams(-2, -2);
        layoutparams4.gravity = 5;
        sendInfoColumn.addView(sendStatusRow, layoutparams4);
        unsendIcon = new ImageView(context);
        unsendIcon.setImageDrawable(ImageLoader.getInstance()
                .getDrawable(context, "chat_unsend.png"));
        LinearLayout.LayoutParams layoutparams5 = new LayoutParams(-2, -2);
        layoutparams5.gravity = 16;
        sendStatusRow.addView(unsendIcon, layoutparams5);
        // Builds the small spinner from the platform style attribute, with no XML attributes.
        sendProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LinearLayout.LayoutParams layoutparams6 = new LayoutParams(-2, -2);
        layoutparams6.rightMargin = l;
        layoutparams6.gravity = 16;
        sendStatusRow.addView(sendProgress, layoutparams6);
        sendBubble = new LinearLayout(context);
        sendBubble.setOrientation(0);
        sendBubble.setBackgroundDrawable(ImageLoader.getInstance()
                .getDrawable(context, "mychatbg_default.9.png"));
        LinearLayout.LayoutParams layoutparams7 = new LayoutParams(-2, -2);
        sendStatusRow.addView(sendBubble, layoutparams7);
        sendText = new SpanFlowTextView(context);
        int screenWidth = DeviceUtils.getCurrentScreenWidth();
        int screenHeight = DeviceUtils.getCurrentScreenHeight();
        int maxWidth = screenWidth;
        if (screenHeight < screenWidth) {
            maxWidth = screenHeight;
        }
        // Same half-of-shorter-side cap as receiveText.
        sendText.setMaxWidth(maxWidth / 2);
        sendText.setPadding(DensityUtil.dpToPx(context, 4), 0, 0, 0);
        sendText.setBackgroundDrawable(ImageLoader.getInstance()
                .getDrawable(context, "line.png"));
        sendText.setTextColor(0xff000000);
        // Gravity 19 is LEFT | CENTER_VERTICAL.
        sendText.setGravity(19);
        sendText.setTextSize(2, 14F);
        LinearLayout.LayoutParams layoutparams9 = new LayoutParams(-2, -2);
        layoutparams9.gravity = 16;
        // In the sent bubble the text comes before the image, the reverse of the received bubble.
        sendBubble.addView(sendText, layoutparams9);
        sendImage = new GifImageView(context);
        if (Build.VERSION.SDK_INT > 10) {
            sendImage.setLayerType(1, null);
        }
        sendImage.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams layoutparams10 = new LayoutParams(-2, -2);
        layoutparams10.gravity = 16;
        sendBubble.addView(sendImage, layoutparams10);
        sendAvatar = new GifImageView(context);
        sendAvatar.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        // Fixed 45dp square avatar with 10dp margins on every side, placed last in the row.
        LinearLayout.LayoutParams layoutparams2 = new LayoutParams(i2, i2);
        layoutparams2.weight = 1.0F;
        layoutparams2.setMargins(k, k, k, k);

        sendRow.addView(sendAvatar, layoutparams2);
        return receiveRow;
    }

    /**
     * Every child returned by these getters is created during construction, so none is null once
     * the constructor returns.
     */
    public ImageView getUnreadIcon() {
        return unreadIcon;
    }

    public LinearLayout getReceiveRow() {
        return receiveRow;
    }

    public ProgressBar getSendProgress() {
        return sendProgress;
    }

    public TextView getTimeText() {
        return timeText;
    }

    public SpanFlowTextView getReceiveText() {
        return receiveText;
    }

    public GifImageView getReceiveAvatar() {
        return receiveAvatar;
    }

    /**
     * Each call builds a fresh set of children and adds them to this view, so the constructor's
     * call alone leaves a single set.
     */
    public void initView() {
        timeText = new TextView(context);
        // Centered gray 11sp time line, with 5dp of bottom padding separating it from the message
        // rows.
        timeText.setPadding(0, 0, 0, DensityUtil.dpToPx(context, 5));
        timeText.setGravity(17);
        timeText.setTextColor(-7829368);
        timeText.setTextSize(2, 11F);

        // received message row
        buildReceiveRow();
        // sent message row
        buildSendRow();

        //add timeText
        addView(timeText, -1, -2);
        // These are the fields set by the two builders; their return values are not used.
        addView(receiveRow);
        addView(sendRow);

    }

    public ImageView getUnsendIcon() {
        return unsendIcon;
    }

    public LinearLayout getSendRow() {
        return sendRow;
    }

    public TextView getReceiverName() {
        return receiverName;
    }

    public SpanFlowTextView getSendText() {
        return sendText;
    }

    public GifImageView getSendAvatar() {
        return sendAvatar;
    }

    public LinearLayout getReceiveBubble() {
        return receiveBubble;
    }

    public TextView getSendName() {
        return sendName;
    }

    public GifImageView getReceiveImage() {
        return receiveImage;
    }

    public LinearLayout getSendBubble() {
        return sendBubble;
    }

    public TextView getReceiveTime() {
        return receiveTime;
    }

    public GifImageView getSendImage() {
        return sendImage;
    }

    public TextView getSendTime() {
        return sendTime;
    }
}
