/*
 * Builds a notice panel entirely in code: a black 16sp localized title at the top left, an empty
 * text view at the top right, and a message view beneath that one. The constructor keeps the
 * context and runs initViews once, and callers then fill the two empty views through
 * getTopRightView and getMessageView.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.LocalizedStrings;

public class NoticeView extends RelativeLayout {
    private Context context;

    private TextView messageView;
    private TextView topRightView;

    public NoticeView(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    private void initViews() {
        int padding = DensityUtil.dpToPx(context, 5);
        // One 5dp value pads the panel and also serves as every child's top, left or right margin,
        // so changing it moves all of them.
        setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(LocalizedStrings.getString("notice_message"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleParams.topMargin = padding;
        titleParams.leftMargin = padding;
        addView(titleView, titleParams);

        topRightView = new TextView(context);
        // The message view's BELOW rule refers to this id, so it must be set before that rule is
        // built; the message sits under the top-right view, not under the title.
        topRightView.setId(1);
        RelativeLayout.LayoutParams topRightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topRightParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topRightParams.rightMargin = padding;
        topRightParams.topMargin = padding;
        addView(topRightView, topRightParams);

        messageView = new TextView(context);
        // Web addresses in the message text become tappable links.
        messageView.setAutoLinkMask(Linkify.WEB_URLS);

        RelativeLayout.LayoutParams noticeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        noticeParams.addRule(RelativeLayout.BELOW, topRightView.getId());
        noticeParams.topMargin = padding;
        noticeParams.leftMargin = padding;
        noticeParams.rightMargin = padding;
        addView(messageView, noticeParams);
    }

    public TextView getTopRightView() {
        return topRightView;
    }

    public TextView getMessageView() {
        return messageView;
    }

}
