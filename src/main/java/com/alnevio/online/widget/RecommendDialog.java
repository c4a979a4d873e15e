/*
 * Shows a scrollable dialog of recommended users in a two-column checkable grid, with buttons to
 * fetch another batch or to add the checked users as friends. setFriends fills the friends list
 * and binds a CheckableUserAdapter to it. ChangeBatchCallBack later refills that same list and
 * refreshes the adapter, and AddFriendsClickListener passes the adapter's checked ids to
 * addFriends. The package-private fields adapter, friends, activity and connectManager hold the
 * state these helper classes share. The dialog closes on the close button, when given an empty
 * list, when no user is logged in, or after the last add-friend reply.
 */
package com.alnevio.online.widget;

import ZXIN.IDTYPE;
import ZXIN.IdInfo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.DeviceUtils;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.widget.adapter.CheckableUserAdapter;

import java.util.ArrayList;

public class RecommendDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Null until setFriends gets a non-empty list; the add button ignores clicks while it is null.
     */
    CheckableUserAdapter adapter;
    private RelativeLayout contentLayout, titleLayout,
            bottomLayout;
    private TextView tipView;

    private Button changeButton, addFriendButton;
    private ImageView closeButton;
    /**
     * One list instance for the dialog's lifetime: setFriends and ChangeBatchCallBack clear and
     * refill it rather than replace it, so a bound adapter keeps seeing the current data.
     */
    ArrayList friends = new ArrayList();
    private ExpandedGridView gridView;
    Activity activity;
    ConnectManager connectManager;


    public RecommendDialog(Activity activity) {
        super(activity);
        DeviceUtils.hideKeyboard(activity);
        this.activity = activity;
        connectManager = ConnectManager.getInstance();
        // The no-title feature must be requested before any content is added, so this call comes
        // before initViews, whose addContentView would otherwise make the request fail.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the 9-patch card background define the dialog's
        // visible shape.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        initViews();

    }


    /**
     * Sends one addFriend request from the logged-in user to each checked id, in list order. Each
     * callback gets its own index and the last index, so only the final reply closes the dialog.
     * Without user info nothing is sent and the dialog stays open.
     */
    final void addFriends(ArrayList checkedUserIds) {
        if (AppContext.getInstance().getUserInfo() != null) {
            long userIdA = AppContext.getInstance().getUserInfo().getSdkUserId();
            int lastIndex = checkedUserIds.size() - 1;
            for (int i = 0; i < checkedUserIds.size(); i++) {
                // Elements must be Long; another type or a null element throws here and stops the
                // remaining requests.
                long userIdB = (Long) checkedUserIds.get(i);
                connectManager.getChatManager().addFriend(userIdA, userIdB, 1, new AddFriendCallBack(this, userIdB, i, lastIndex));
            }
        }
    }


    /**
     * Builds the view tree: a ScrollView holding contentLayout, which contains the title bar and,
     * below it, the bottom section, where the grid, tip, change button and add button are stacked
     * by BELOW rules.
     */
    void initViews() {
        ScrollView scrollView = new ScrollView(activity);
        contentLayout = new RelativeLayout(activity);
        contentLayout.setBackgroundDrawable(ImageLoader.getInstance().getDrawable(activity, "frienddynamic_bg_white.9.png"));
        LayoutParams coParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        coParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.setLayoutParams(coParams);
        titleLayout = new RelativeLayout(activity);
        // Id 40 lets bottomLayout be placed under the title bar.
        titleLayout.setId(40);
        titleLayout.setBackgroundDrawable(ImageLoader.getInstance().getDrawable(activity, "recommend_bg.png"));
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(titleParams);

        TextView textTitle = new TextView(activity);
        textTitle.setText(LocalizedStrings.getString("recomfriend"));
        textTitle.setTextSize(DensityUtil.dpToPx(activity, 12));
        textTitle.setTextColor(Color.BLACK);
        textTitle.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(textTitle, layoutParams);


        closeButton = new ImageView(activity);
        closeButton.setBackgroundDrawable(ImageLoader.getInstance().createStateDrawable(activity,
                "friendrecommen_back_default.png", "friendrecommen_back_pressed.png"));

        closeButton.setImageDrawable(ImageLoader.getInstance().getDrawable(activity, "friendrecommen_back_icon.png"));
        closeButton.setOnClickListener(this);
        closeButton.setPadding(DensityUtil.dpToPx(activity, 7), 0, DensityUtil.dpToPx(activity, 7), 0);
        LayoutParams cLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The close icon sits at the right and is centred vertically, and its 7 dp margins give
        // the title bar its height.
        cLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        cLayoutParams.rightMargin = DensityUtil.dpToPx(activity, 7);
        cLayoutParams.topMargin = DensityUtil.dpToPx(activity, 7);
        cLayoutParams.bottomMargin = DensityUtil.dpToPx(activity, 7);
        titleLayout.addView(closeButton, cLayoutParams);

        contentLayout.addView(titleLayout);

        bottomLayout = new RelativeLayout(activity);

        bottomLayout.setPadding(0, DensityUtil.dpToPx(activity, 5), 0, DensityUtil.dpToPx(activity, 7));
        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
        descParams.setMargins(0, DensityUtil.dpToPx(activity, 10), 0, DensityUtil.dpToPx(activity, 3));
        bottomLayout.setBackgroundDrawable(ImageLoader.getInstance().getDrawable(activity, ""));
        bottomLayout.setLayoutParams(descParams);

        // ExpandedGridView measures its full height, so inside the ScrollView every row is laid
        // out and the whole dialog scrolls as one.
        gridView = new ExpandedGridView(this, activity);
        gridView.setSelector(android.R.color.transparent);
        // Ids 1, 2 and 602 chain the grid, the tip and the change button, so each one lies below
        // the previous one within bottomLayout.
        gridView.setId(1);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);
        gridView.setNumColumns(2);
        LayoutParams gParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        gParams.leftMargin = DensityUtil.dpToPx(activity, 5);
        gParams.bottomMargin = DensityUtil.dpToPx(activity, 5);
        bottomLayout.addView(gridView, gParams);

        tipView = new TextView(activity);
        tipView.setId(2);
        tipView.setText(LocalizedStrings.getString("friendrecommend_popupwindow_tip"));
        tipView.setBackgroundDrawable(ImageLoader.getInstance().getDrawable(activity, "friend_introduce.png"));
        tipView.setPadding(DensityUtil.dpToPx(activity, 8), DensityUtil.dpToPx(activity, 5),
                DensityUtil.dpToPx(activity, 8), 0);
        LayoutParams tParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tParams.addRule(RelativeLayout.BELOW, gridView.getId());
        tParams.setMargins(DensityUtil.dpToPx(activity, 12), 0, DensityUtil.dpToPx(activity, 12), 0);
        bottomLayout.addView(tipView, tParams);

        changeButton = new Button(activity);
        changeButton.setText(LocalizedStrings.getString("change_friend"));
        changeButton.setTextColor(Color.WHITE);
        changeButton.setId(602);
        changeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        changeButton.setOnClickListener(this);
        changeButton.setBackgroundDrawable(ImageLoader.getInstance().createStateDrawable(activity,
                "userinfo_addfrind_bg.png", "userinfo_addfrind_bg_pressed.png"));
        LayoutParams bParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bParams.addRule(RelativeLayout.BELOW, tipView.getId());
        bParams.setMargins(DensityUtil.dpToPx(activity, 12), DensityUtil.dpToPx(activity, 10),
                DensityUtil.dpToPx(activity, 12), 0);
        bottomLayout.addView(changeButton, bParams);

        addFriendButton = new Button(activity);
        addFriendButton.setText(LocalizedStrings.getString("add_friend"));
        addFriendButton.setTextColor(Color.WHITE);
        addFriendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addFriendButton.setBackgroundDrawable(ImageLoader.getInstance().createStateDrawable(activity,
                "userinfodialog_send.png", "userinfodialog_send_pressed.png"));
        // The add button has its own listener, so onClick here never receives its clicks.
        addFriendButton.setOnClickListener(new AddFriendsClickListener(this));
        LayoutParams aParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        aParams.addRule(RelativeLayout.BELOW, changeButton.getId());
        aParams.addRule(RelativeLayout.ALIGN_BOTTOM, bottomLayout.getId());
        aParams.setMargins(DensityUtil.dpToPx(activity, 12), DensityUtil.dpToPx(activity, 10),
                DensityUtil.dpToPx(activity, 12), DensityUtil.dpToPx(activity, 10));
        bottomLayout.addView(addFriendButton, aParams);

        contentLayout.addView(bottomLayout);


        scrollView.addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addContentView(scrollView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }


    /**
     * Copies the given users into the existing friends list. An empty list dismisses the dialog
     * and leaves the adapter field as it was; otherwise a new adapter is bound to the grid.
     */
    public void setFriends(ArrayList aFriends) {
        friends.clear();
        friends.addAll(aFriends);
        if (friends.size() == 0)
            this.dismiss();
        else {
            adapter = new CheckableUserAdapter(activity, friends);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {

        if (v == closeButton) {
            this.dismiss();
        } else if (v == changeButton) {
            // With no logged-in user the dialog closes instead of requesting a batch.
            if (AppContext.getInstance().getUserInfo() == null) {
                this.dismiss();
            } else {
                // Asks for a new batch for the current SDK user id; the result arrives in
                // ChangeBatchCallBack, which replaces the grid contents.
                IdInfo idInfo = new IdInfo(AppContext.getInstance().getUserInfo().getSdkUserId(), IDTYPE.IDNA, "");
                connectManager.changeRecommendBatch(idInfo, 1, new ChangeBatchCallBack(this));
            }
        }
    }

}
