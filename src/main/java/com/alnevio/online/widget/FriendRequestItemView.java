/*
 * Builds one card for a friend request in code: name and time at the top, a scrolling message
 * line, a row of three equal buttons, and a selection icon in the bottom-right corner. The
 * constructor lays everything out once through initViews. The getters hand the child views to the
 * caller, which fills in the text and attaches click handlers; this class sets no content or
 * listeners itself. Drawables come from the shared ImageLoader instance.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.LocalizedStrings;

public class FriendRequestItemView extends RelativeLayout {

    private ImageLoader imageFactory;

    private RelativeLayout contentLayout;

    private ImageView selectIcon;
    private LinearLayout actionLayout;

    private Context context;

    private TextView nameView;
    private TextView messageView;
    private TextView timeView;
    private TextView experienceView;
    private TextView agreeView;
    private TextView refuseView;

    public FriendRequestItemView(Context context) {
        super(context);
        this.context = context;
        imageFactory = ImageLoader.getInstance();

        initViews();
    }

    /**
     * Makes one action button: centred white 14 sp text, a background that switches between the
     * normal and pressed images, and 5 dp padding above and below so its height follows the text.
     */
    private TextView createButton(String normal, String pressed, String text) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundDrawable(imageFactory.createStateDrawable(context, normal, pressed));
        int dp5 = DensityUtil.dpToPx(context, 5);
        textView.setPadding(0, dp5, 0, dp5);
        return textView;
    }

    private void initViews() {
        int dp10 = DensityUtil.dpToPx(context, 10);

        contentLayout = new RelativeLayout(context);
        // Every child view goes into this inner layout, whose background image covers the whole
        // card.
        LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout.setBackgroundDrawable(imageFactory.getDrawable(context, "item_background.9.png"));
        addView(contentLayout, contentLayoutParams);

        //名字
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nameView.setTextColor(Color.rgb(0x88, 0x73, 0x64));
        // Id 1 lets messageView be placed below the name; ids only need to be unique among
        // contentLayout's children for these rules.
        nameView.setId(1);
        LayoutParams nameLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLayoutParams.topMargin = dp10;
        nameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        nameLayoutParams.leftMargin = dp10;
        contentLayout.addView(nameView, nameLayoutParams);

        //消息
        messageView = new FocusedTextView(context);
        messageView.setSingleLine(true);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        messageView.setTextColor(Color.GRAY);
        messageView.setId(2);
        messageView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Single line with marquee ellipsizing, and -1 lets the scroll repeat without limit, so a
        // long message stays on one row.
        messageView.setMarqueeRepeatLimit(-1);

        LayoutParams messageLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageLayoutParams.leftMargin = dp10;
        messageView.setPadding(0, dp10, 0, dp10);
        messageLayoutParams.addRule(RelativeLayout.BELOW, nameView.getId());
        contentLayout.addView(messageView, messageLayoutParams);

        //时间
        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        timeView.setTextColor(Color.GRAY);

        // Time has no id because no other view is positioned relative to it; it is pinned
        // top-right with the same 10 dp margins as the name.
        LayoutParams timeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeLayoutParams.rightMargin = dp10;
        timeLayoutParams.topMargin = dp10;
        timeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentLayout.addView(timeView, timeLayoutParams);

        actionLayout = new LinearLayout(context);
        // Id 7 lets the select icon be placed below this row.
        actionLayout.setId(7);
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams actionLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Spans the card's width below the message, with 10 dp padding on all sides.
        actionLayoutParams.addRule(RelativeLayout.BELOW, messageView.getId());
        actionLayout.setPadding(dp10, dp10, dp10, dp10);
        contentLayout.addView(actionLayout, actionLayoutParams);

        // All three buttons share this one LayoutParams instance with weight 1 and 10 dp side
        // margins, so they split the row equally; because it is shared, changing it later affects
        // all three.
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1);
        int dp = DensityUtil.dpToPx(context, 10);
        itemLayoutParams.setMargins(dp, 0, dp, 0);
        experienceView = createButton("btn_msg_start_default.png", "btn_msg_start_pressed.png",
                LocalizedStrings.getString("experience"));
        actionLayout.addView(experienceView, itemLayoutParams);

        agreeView = createButton("btn_save_default.png", "btn_save_pressed.png",
                LocalizedStrings.getString("agree"));
        actionLayout.addView(agreeView, itemLayoutParams);

        refuseView = createButton("btn_msg_delete_default.png", "btn_msg_delete_pressed.png",
                LocalizedStrings.getString("refuse"));
        actionLayout.addView(refuseView, itemLayoutParams);

        selectIcon = new ImageView(context);
        selectIcon.setBackgroundDrawable(imageFactory.createStateDrawable(
                context, "select_default.png", "select_pressed.png"));

        LayoutParams selectIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        selectIconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        selectIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT put the icon in the bottom-right corner, and
        // the BELOW rule keeps it from overlapping the action row.
        selectIconParams.addRule(RelativeLayout.BELOW, actionLayout.getId());
        contentLayout.addView(selectIcon, selectIconParams);
    }

    /**
     * The getters return the view instances built in initViews, so changes made through them
     * appear directly in the card.
     */
    public ImageView getSelectIcon() {
        return selectIcon;
    }

    public LinearLayout getActionLayout() {
        return actionLayout;
    }

    public TextView getNameView() {
        return nameView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getTimeView() {
        return timeView;
    }

    public TextView getExperienceView() {
        return experienceView;
    }

    public TextView getAgreeView() {
        return agreeView;
    }

    public TextView getRefuseView() {
        return refuseView;
    }
}
