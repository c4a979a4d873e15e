/*
 * Builds, in code, a list row for a group. It has a 60dp head picture on the left, a count badge
 * overlapping the picture's top-right corner, a bold name beside it with a subtitle along the
 * bottom, a trailing label at the top right and a hidden remove button at the right center. All of
 * these sit in one RelativeLayout whose rules find siblings by the ids set here, so an id must be
 * set before another view's rule reads it. The getters hand the children to other code to fill and
 * toggle.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils.TruncateAt;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;

public class GroupHeadItemView extends LinearLayout {

    private FrameLayout headContainer; // 头部容器
    private ImageView headImage; // 头像
    private TextView nameText; // 群名
    private ClippedImageView removeButton; // 删除按钮
    private ImageView groupIcon; // 群Icon
    private TextView unreadBadge; // 消息数目
    private ImageView headTop; // 头像最上层
    private TextView subtitleText; // 副标题
    private TextView trailingText; // 右边标题
    private Context context;

    public GroupHeadItemView(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    /**
     * A field initializer, so it is assigned before the constructor body calls initLayout.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private void initLayout() {
        RelativeLayout rootLayout = new RelativeLayout(context);
        // 头部容器
        headContainer = new FrameLayout(context);
        Drawable responseBitmap = ImageLoader.getInstance().getDrawable(
                context, "head_cover.9.png");
        headContainer.setBackgroundDrawable(responseBitmap);
        // Id 1 is the anchor the rules below use to place views next to the head. headImage also
        // gets 1, but it is a child of the frame, and rootLayout's rules only look among
        // rootLayout's own children.
        headContainer.setId(1);
        // The frame stacks its children in add order: the picture, then this overlay drawn on top,
        // then a full-size layer holding the group icon.
        headTop = new ImageView(context);
        headTop.setBackgroundDrawable(ImageLoader.getInstance().getDrawable(
                context, "head_top.9.png"));
        headImage = new ImageView(context);
        headImage.setId(1);
        // 设置头像
        FrameLayout.LayoutParams headParams = new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        headContainer.addView(headImage, headParams);
        headContainer.addView(headTop, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        groupIcon = new ImageView(context);
        groupIcon.setBackgroundDrawable(ImageLoader.getInstance().getDrawable(
                context, "group_icon.png"));
        LinearLayout rightRowLayout = new LinearLayout(context);
        rightRowLayout.setLayoutParams(new LayoutParams(-1, -1));
        // Gravity 80 is BOTTOM and 5 is RIGHT, putting the group icon in the frame's bottom-right
        // corner.
        rightRowLayout.setGravity(80);
        LinearLayout column = new LinearLayout(context);
        column.setLayoutParams(new LayoutParams(-1, -2));
        column.setGravity(5);
        column.addView(groupIcon);
        rightRowLayout.addView(column);
        android.widget.FrameLayout.LayoutParams rp2 = new android.widget.FrameLayout.LayoutParams(
                -1, -1);
        headContainer.addView(rightRowLayout, rp2);
        // 60dp square head pinned to the left edge, with 5dp margins on the left, top and right.
        int size = DensityUtil.dpToPx(context, 60);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                size, size);
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        int left = DensityUtil.dpToPx(context, 5);
        params1.setMargins(left, left, left, 0);
        headContainer.setLayoutParams(params1);
        rootLayout.addView(headContainer);

        // 设置消息数目
        unreadBadge = new TextView(context);
        unreadBadge.setId(android.R.id.text1);
        // Shows 1 until set. Gravity 17 centers the number on its background, and the 5dp bottom
        // padding raises it within the badge.
        unreadBadge.setText("1");
        unreadBadge.setGravity(17);
        unreadBadge.setBackgroundDrawable(imageLoader.getDrawable(context,
                "chatno_bg.png"));
        unreadBadge
                .setPadding(0, 0, 0, DensityUtil.dpToPx(context, 5));
        // -1 is white; unit 2 means the 9 is in sp.
        unreadBadge.setTextColor(-1);
        unreadBadge.setTextSize(2, 9F);

        RelativeLayout.LayoutParams layoutparams2 = new RelativeLayout.LayoutParams(
                -2, -2);
        // RIGHT_OF starts the badge after the head's 5dp right margin. The -18dp left margin then
        // pulls it back, so its left edge lands 13dp inside the head's right edge, and it sits 3dp
        // from the top, overlapping the corner.
        layoutparams2.addRule(RelativeLayout.RIGHT_OF, headContainer.getId());
        layoutparams2
                .setMargins(
                        -DensityUtil.dpToPx(
                                context, 18), DensityUtil.dpToPx(context, 3), 0, 0);
        rootLayout.addView(unreadBadge, layoutparams2);

        trailingText = new TextView(context);
        // Id 5 is set here because nameText's LEFT_OF rule reads it before this view is added.
        // RelativeLayout resolves the rule at measure time, so the add order does not matter.
        trailingText.setId(5);
        nameText = new TextView(context);
        nameText.setId(2);
        // -16777216 is opaque black; style 1 is bold.
        nameText.setTextColor(-16777216);
        nameText.setTypeface(Typeface.defaultFromStyle(1));
        nameText.setTextSize(2, 17F);
        nameText.setSingleLine(true);
        nameText.setEllipsize(TruncateAt.END);
        RelativeLayout.LayoutParams rp4 = new RelativeLayout.LayoutParams(
                -2, -2);
        // The name starts at the head's top, 2dp to its right, and stops 2dp before the trailing
        // label, ending in an ellipsis when too long.
        rp4.addRule(RelativeLayout.ALIGN_TOP, headContainer.getId());
        rp4.addRule(RelativeLayout.RIGHT_OF, headContainer.getId());
        rp4.addRule(RelativeLayout.LEFT_OF, trailingText.getId());
        rp4.leftMargin = DensityUtil.dpToPx(context, 2);
        rp4.rightMargin = DensityUtil.dpToPx(context, 2);
        rootLayout.addView(nameText, rp4);

        subtitleText = new TextView(context);
        subtitleText.setEllipsize(TruncateAt.END);
        subtitleText.setSingleLine(true);
        subtitleText.setId(android.R.id.text2);
        subtitleText.setTextColor(-7829368);
        subtitleText.setTextSize(2, 14F);
        RelativeLayout.LayoutParams rp5 = new RelativeLayout.LayoutParams(
                -2, -2);
        // The subtitle shares the name's left edge and sits on the parent's bottom; its 50dp right
        // margin keeps its text clear of the right side.
        rp5.addRule(RelativeLayout.ALIGN_LEFT, nameText.getId());
        rp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rp5.rightMargin = DensityUtil.dpToPx(context, 50);
        rootLayout.addView(subtitleText, rp5);

        RelativeLayout.LayoutParams rp6 = new RelativeLayout.LayoutParams(
                -2, -2);
        // Top-right label, level with the head's top and 5dp from the edge.
        rp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rp6.addRule(RelativeLayout.ALIGN_TOP, headContainer.getId());
        rp6.rightMargin = DensityUtil.dpToPx(context, 5);
        rootLayout.addView(trailingText, rp6);

        removeButton = new ClippedImageView(context);
        // Kept non-focusable, so inside an AdapterView the row itself still receives item clicks.
        removeButton.setFocusable(false);
        removeButton.setPadding(0, 0, 0, 0);
        Bitmap btnDefaultBitmap = imageLoader.loadBitmap(context,
                "removebtn_default.png");
        Bitmap btnPressBitmap = imageLoader.loadBitmap(context,
                "removebtn_pressed.png");
        // Holds the normal and pressed bitmaps, plus a pressed-state background built from the
        // same two files.
        removeButton.setNormalBitmap(btnDefaultBitmap);
        removeButton.setPressedBitmap(btnPressBitmap);
        removeButton.setBackgroundDrawable(imageLoader.createStateDrawable(context, "removebtn_default.png", "removebtn_pressed.png"));
        removeButton.setId(6);
        // 8 is GONE: hidden and taking no space until a caller shows it.
        removeButton.setVisibility(8);
        RelativeLayout.LayoutParams rparmRemoveBtn = new RelativeLayout.LayoutParams(-2, -2);
        rparmRemoveBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rparmRemoveBtn.addRule(RelativeLayout.CENTER_VERTICAL);
        rootLayout.addView(removeButton, rparmRemoveBtn);

        // -1 is MATCH_PARENT. The margins inset rootLayout 5dp on the left, top and right, and
        // this view's bottom padding adds the last 5dp below.
        RelativeLayout.LayoutParams layoutparams16 = new RelativeLayout.LayoutParams(-1, -1);
        int px = DensityUtil.dpToPx(context, 5);
        layoutparams16.setMargins(px, px, px, 0);
        addView(rootLayout, layoutparams16);
        setPadding(0, 0, 0, px);
    }

    public FrameLayout getHeadContainer() {
        return headContainer;
    }

    public ImageView getHeadImage() {
        return headImage;
    }

    public TextView getNameText() {
        return nameText;
    }

    public ClippedImageView getRemoveButton() {
        return removeButton;
    }

    public ImageView getGroupIcon() {
        return groupIcon;
    }

    public TextView getUnreadBadge() {
        return unreadBadge;
    }

    public ImageView getHeadTop() {
        return headTop;
    }

    public TextView getSubtitleText() {
        return subtitleText;
    }

    public TextView getTrailingText() {
        return trailingText;
    }

}
