/*
 * Builds and runs a drop-down menu as a PopupWindow whose whole view tree is made in code. The
 * constructor fills two parallel icon-name arrays and calls buildMenu, which makes each row
 * through createMenuItem and stacks the rows with divider lines in a vertical LinearLayout. It
 * then adjusts rows that depend on AppContext state and starts the avatar load. Every row reports
 * to onClick, which compares the tapped view with the stored row fields, starts the matching
 * screen or action, and always dismisses the popup.
 */
package com.alnevio.online.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.SocialConfig;
import com.alnevio.SocialManager;
import com.alnevio.interfaces.CallBack;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.EditUserInfoFragment;
import com.alnevio.online.fragment.FeedBackFragment;
import com.alnevio.online.fragment.ShopFragment;
import com.alnevio.online.fragment.UsingHelpFragment;
import com.alnevio.online.util.AnalyticsUtils;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.LocalizedStrings;

public class MorePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Package-private, as are profileItem, imageManager, progressDialog and appContext, because
     * the callbacks, listeners and cleaning thread in this package read them.
     */
    Activity activity;

    /**
     * Shared across createMenuItem calls: types 1 and 2 assign a new instance, while type 3 adds
     * its rules to whichever instance the previous call left.
     */
    private RelativeLayout.LayoutParams iconParams;

    RelativeLayout profileItem;
    private View divider;
    private RelativeLayout helpItem;
    private RelativeLayout feedbackItem;
    private RelativeLayout rechargeItem;
    private RelativeLayout cacheItem;
    private RelativeLayout forumItem;
    private RelativeLayout shopItem;
    private ImageView nearbyIcon;
    ImageLoader imageManager;

    /**
     * Null when AppContext has no recharge handler; the constructor then hides the recharge row.
     */
    private CallBack rechargeCallback;

    private String[] iconNames;
    private String[] fallbackIcons;
    ProgressDialog progressDialog;

    AppContext appContext;

    public MorePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        appContext = AppContext.getInstance();
        String avatarUrl = AppContext.getInstance().getUserInfo().getHeadUrl();

        iconNames = new String[]{"head_loading.png", "morepopup_recharge.png", "morepopup_nearby_close.png",
                "morepopup_cache.png", "morepopup_help.png", "morepopup_suggestion.png", "morepopup_forum.png",
                "morepopup_forum.png", "morepopup_shopping.png"};

        fallbackIcons = new String[]{"head_loading.png", "", "morepopup_nearby_open.png", "", "", "", "",
                "", ""};

        imageManager = ImageLoader.getInstance();
        buildMenu();

        // The divider hidden here is the one buildMenu stored right under the profile row, not one
        // next to the recharge row.
        rechargeCallback = AppContext.getInstance().getRechargeCallback();
        if (rechargeCallback == null) {
            rechargeItem.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        // Replaces the image set while the nearby row was built, picking the open or closed
        // picture from the current nearby setting.
        if (appContext.isNearbyOpen()) {
            nearbyIcon.setBackgroundDrawable(imageManager.getDrawable(activity, "morepopup_nearby_open.png"));
        } else {
            nearbyIcon.setBackgroundDrawable(imageManager.getDrawable(activity, "morepopup_nearby_close.png"));
        }

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(LocalizedStrings.getString("more_running_tip"));
        // Neither the back key nor an outside touch closes it, so it stays up until
        // CacheCleanFinishRunnable dismisses it after cleaning.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The profile row's icon has already started loading iconNames[0] through loadIcon. This
        // load fetches the avatar URL instead, and MorePopupIconCallback sets the result on that
        // row's id-24 view.
        imageManager.load(avatarUrl, new MorePopupIconCallback(this));
    }

    /**
     * Appends a 1-pixel-high divider line and returns it, so a caller can keep it and hide it
     * later.
     */
    private View addDivider(LinearLayout linearLayout) {
        View linear = new View(activity);
        Drawable linearDrawable = imageManager.getDrawable(activity, "popupwindow_linear.png");
        linear.setBackgroundDrawable(linearDrawable);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        linearLayout.addView(linear, layoutParams);
        return linear;
    }

    /**
     * Builds one unattached row with a pressed-state background, 7dp vertical padding, an icon
     * with id 24 at the left and a white label with id 23 to its right. Type 3 stores a plain
     * image in nearbyIcon. Other types use a state drawable of icon and fallbackIcon; type 1 sizes
     * it 30x30dp and loads it through loadIcon, and any other type uses wrap-content.
     */
    private RelativeLayout createMenuItem(CharSequence text, String icon, String fallbackIcon, int imageType) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        Drawable press = ImageLoader.getInstance().createStateDrawable(activity, "popupwindow_bg.9.png", "home_title_btn_pressed.png");
        relativeLayout.setBackgroundDrawable(press);
        relativeLayout.setPadding(0, DensityUtil.dpToPx(activity, 7), 0, DensityUtil.dpToPx(activity, 7));

        // No new params here: the rules go onto the iconParams left by the previous call, so a
        // call of another type must come first.
        if (imageType == 3) {
            nearbyIcon = new ImageView(activity);
            nearbyIcon.setId(24);
            nearbyIcon.setBackgroundDrawable(imageManager.getDrawable(activity, icon));
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            iconParams.leftMargin = DensityUtil.dpToPx(activity, 12);
            relativeLayout.addView(nearbyIcon, iconParams);
        } else {
            ImageView iconImage = new ImageView(activity);
            // Id 24 repeats in every row. It is unique within one row, which is all that the
            // label's RIGHT_OF rule and MorePopupIconCallback's lookup in profileItem need.
            iconImage.setId(24);
            Drawable iconDrawable = imageManager.createStateDrawable(activity, icon, fallbackIcon);

            iconImage.setBackgroundDrawable(iconDrawable);

            if (imageType == 1) {
                iconParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 30), DensityUtil.dpToPx(activity, 30));
                loadIcon(iconImage, icon, "head_loading.png");
            } else {
                iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }

            iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            iconParams.leftMargin = DensityUtil.dpToPx(activity, 12);

            relativeLayout.addView(iconImage, iconParams);
        }

        TextView profileName = new TextView(activity);
        profileName.setId(23);
        // A single line with an end ellipsis keeps a long display name to one row.
        profileName.setEllipsize(TextUtils.TruncateAt.END);
        profileName.setSingleLine(true);
        profileName.setGravity(Gravity.CENTER_VERTICAL);
        profileName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ColorStateList colorStateList = new ColorStateList(new int[][]{{android.R.attr.state_pressed},
                {android.R.attr.state_selected},
                {android.R.attr.state_enabled}
        }, new int[]{Color.WHITE, Color.WHITE, Color.WHITE});

        profileName.setTextColor(colorStateList);

        profileName.setText(text);
        profileName.setLines(1);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.RIGHT_OF, 24);
        textParams.leftMargin = DensityUtil.dpToPx(activity, 8);
        relativeLayout.addView(profileName, textParams);


        TextView textview2 = new TextView(activity);
        textview2.setId(29);

        Drawable linearDrawable = imageManager.getDrawable(activity, "popupwindow_linear.png");
        textview2.setBackgroundDrawable(linearDrawable);

        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.addRule(RelativeLayout.BELOW, profileName.getId());
        return relativeLayout;
    }

    /**
     * Rows stack from top to bottom as profile, two dividers, shop, forum, help, recharge, clean
     * cache and feedback, with dividers between most of them. onClick tells rows apart by
     * reference, so each clickable row is kept in a field.
     */
    private void buildMenu() {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout userItem = createMenuItem(AppContext.getInstance().getUserInfo().getDisplayName(), iconNames[0], fallbackIcons[0], 1);
        profileItem = userItem;
        profileItem.setFocusable(false);
        linearLayout.addView(userItem, layoutParams);


        divider = addDivider(linearLayout);


        addDivider(linearLayout);

        RelativeLayout shopRelative = createMenuItem(LocalizedStrings.getString("game_shop"), iconNames[8], fallbackIcons[8], 2);
        shopItem = shopRelative;
        linearLayout.addView(shopRelative, layoutParams);

        addDivider(linearLayout);

        RelativeLayout forumRelative = createMenuItem(LocalizedStrings.getString("game_forum"), iconNames[6], fallbackIcons[6], 2);
        forumItem = forumRelative;
        linearLayout.addView(forumItem);

        // The forum row is only hidden here; it is still built and gets a listener, and the
        // divider above it stays.
        if (!SocialConfig.SUPPORT_FORUM) {
            forumItem.setVisibility(View.GONE);
        }

        addDivider(linearLayout);

        RelativeLayout helpRelative = createMenuItem(LocalizedStrings.getString("usinghelp"), iconNames[4], fallbackIcons[4], 2);
        helpItem = helpRelative;
        linearLayout.addView(helpItem, layoutParams);


        addDivider(linearLayout);


        RelativeLayout payItem = createMenuItem(LocalizedStrings.getString("recharge"), iconNames[1], fallbackIcons[1], 2);
        rechargeItem = payItem;
        linearLayout.addView(rechargeItem, layoutParams);


        // Creating this row sets nearbyIcon for the constructor; the row itself is never added to
        // linearLayout.
        RelativeLayout nearbyItem = createMenuItem(LocalizedStrings.getString("nearby_people"), iconNames[2], fallbackIcons[2], 3);
        nearbyItem.requestFocus();

        RelativeLayout cacheRelative = createMenuItem(LocalizedStrings.getString("clean_cache"), iconNames[3], fallbackIcons[3], 2);
        cacheRelative.requestFocus();
        cacheItem = cacheRelative;
        linearLayout.addView(cacheItem, layoutParams);

        addDivider(linearLayout);


        RelativeLayout feedbackRelative = createMenuItem(LocalizedStrings.getString("suggestion_back"), iconNames[5], fallbackIcons[5], 2);
        feedbackItem = feedbackRelative;
        linearLayout.addView(feedbackItem, layoutParams);


        // Width is fixed at 150dp and height follows the rows. With a background, outside touches
        // and focus all enabled, the popup receives key events and a tap outside closes it.
        setContentView(linearLayout);
        setWidth(DensityUtil.dpToPx(activity, 150));
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(ImageLoader.getInstance().getDrawable(activity, "popupwindow_bg.9.png"));
        setAnimationStyle(android.R.style.Animation_Dialog);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        update();


        feedbackItem.setOnClickListener(this);
        helpItem.setOnClickListener(this);
        rechargeItem.setOnClickListener(this);
        nearbyItem.setOnClickListener(this);
        profileItem.setOnClickListener(this);
        cacheItem.setOnClickListener(this);
        forumItem.setOnClickListener(this);
        shopItem.setOnClickListener(this);
    }

    /**
     * PopupIconLoadCallback shows the fallbackIcon bitmap on imageView when the load starts and
     * swaps in the loaded bitmap if one arrives.
     */
    private void loadIcon(ImageView imageView, String imageUrl, String fallbackIcon) {

        imageManager.load(imageUrl, new PopupIconLoadCallback(this, imageView, fallbackIcon));
    }

    /**
     * Finds the tapped row by reference and runs its action. A tap on any other registered row,
     * such as the nearby row, runs no action, and every path ends in dismiss().
     */
    @Override
    public void onClick(View view) {
        if (view == profileItem) {

            AnalyticsUtils.onEvent(activity, "click_MySettings");

            BaseFragment.startBaseFragment(activity, EditUserInfoFragment.class);

        } else if (view == rechargeItem) {

            // Reached only with a callback present, since without one the row is GONE and takes no
            // taps.
            rechargeCallback.onCall();

        } else if (view == cacheItem) {

            AnalyticsUtils.onEvent(activity, "click_Delete");

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle(LocalizedStrings.getString("tip"));
            alertDialog.setMessage(LocalizedStrings.getString("clearcache_warn_tip"));
            // The cancel label sits on the positive button and the confirm label on the negative
            // one; confirming shows progressDialog and starts the cleaning thread. The dialog
            // belongs to the activity, so it outlives the dismiss() below.
            alertDialog.setPositiveButton(LocalizedStrings.getString("cancel"), new CacheClearCancelListener(this));
            alertDialog.setNegativeButton(LocalizedStrings.getString("confirm"), new CacheClearConfirmListener(this));
            alertDialog.create().show();

        } else if (view == forumItem) {

            SocialManager.startForum(activity);

        } else if (view == shopItem) {

            AnalyticsUtils.onEvent(activity, "Enter_mall");
            BaseFragment.startBaseFragment(activity, ShopFragment.class);

        } else if (view == helpItem) {

            AnalyticsUtils.onEvent(activity, "click_help");
            Bundle bundle = new Bundle();
            bundle.putString("title", LocalizedStrings.getString("usinghelp"));
            bundle.putString("type", "help");
            BaseFragment.startBaseFragment(activity, UsingHelpFragment.class, bundle);

        } else if (view == feedbackItem) {

            AnalyticsUtils.onEvent(activity, "click_Feedback");
            BaseFragment.startBaseFragment(activity, FeedBackFragment.class);

        }
        dismiss();
    }
}
