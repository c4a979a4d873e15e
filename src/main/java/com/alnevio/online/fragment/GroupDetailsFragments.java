/*
 * Shows a group's settings screen inside a scroll view: a member grid, a notification toggle, a
 * rename row, an avatar row and an exit button. onCreate reads the group id from the "key_group"
 * argument and registers this fragment with ConnectManager for that id; onDestroy removes it.
 * onActivityCreated creates the grid adapter, attaches the click listeners and calls loadGroup,
 * which binds the cached GroupInfo at once or shows loading and requests it. bindGroup makes the
 * rename and avatar rows editable only for the group host, loads the first head image, collects
 * the member ids and starts a thread to load member data. The toggle stores -1 (off) or 0 (on)
 * under a "groupId|userId" key, and a picked avatar is compressed, checked by decoding, and
 * uploaded.
 */
package com.alnevio.online.fragment;

import ZXIN.GroupInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnevio.SocialManager;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.callback.DataListener;
import com.alnevio.online.callback.GroupInfoListener;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.AnalyticsUtils;
import com.alnevio.online.util.BitmapUtils;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.StringUtils;
import com.alnevio.online.widget.AutoHeightGridView;
import com.alnevio.online.widget.ImagePickListener;
import com.alnevio.online.widget.ImagePicker;
import com.alnevio.online.widget.adapter.MemberGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupDetailsFragments extends BaseViewFragment implements View.OnClickListener,
        GroupInfoListener, DataListener, ImagePickListener {
    /**
     * Read from the "key_group" argument in onCreate; it stays 0 when no arguments are given.
     */
    public long groupId;

    /**
     * Request code for the rename screen opened from the name row.
     */
    private static final int RES_GROUP_NAME = 17;
    private ImagePicker photoPicker;
    ConnectManager connectManager;
    private RelativeLayout avatarRow;
    private RelativeLayout notifyRow;
    private RelativeLayout nameRow;
    private ImageView avatarArrow;
    ImageView headImage;
    private AutoHeightGridView membersGrid;
    private Button exitButton;
    private ImageView nameArrow;
    private TextView groupNameText;
    GroupInfo groupInfo;

    /**
     * Member ids as Long values from the group's member map. bindGroup clears and refills this
     * same list each time and passes it to MemberLoadThread.
     */
    public List memberIds = new ArrayList();
    private ImageView notifySwitch;
    /**
     * 0 means notifications are on and 1 means off; it is set from the stored value in
     * onActivityCreated and flipped on each click of the notify row.
     */
    private int notifyState = 0;
    MemberGridAdapter membersAdapter;

    int mode;
    /**
     * Last avatar decoded in onImagePicked; it is recycled before a new pick replaces it.
     */
    Bitmap avatarBitmap;
    /**
     * Owner of the group, taken from GroupInfo in bindGroup; it stays 0 until a group is bound,
     * and the rename and avatar clicks compare the logged-in id against it.
     */
    private long hostId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasTitleBar(true);
        // id
        connectManager = ConnectManager.getInstance();
        Bundle args = getArguments();
        // Without arguments, groupId stays 0 and the listeners below register under that id.
        if (args != null) groupId = args.getLong("key_group");

        // 监听
        connectManager.registerGroupInfoListener(groupId, this);
        connectManager.addGroupDataListener(groupId, this);

        // Picks are cropped, the delete option is hidden, and results come back to onImagePicked
        // because this fragment is the callback.
        photoPicker = new ImagePicker(this);
        photoPicker.setCropEnabled(true);
        photoPicker.setShowDelete(false);
        photoPicker.setCallback(this);
        setShowLoading(true);
    }

    private void loadGroup(long groupId) {
        // The long id is boxed to Long for the map lookup; a missing entry leads to a network
        // request below.
        groupInfo = (GroupInfo) connectManager.getGroupInfoMap().get(groupId);

        // 当前没加载
        if (groupInfo == null) {
            showLoading();
            // The callback object is given this fragment and the id being loaded.
            connectManager.requestGroupInfo(groupId, new GroupLoadCallback(this, groupId));
        } else bindGroup(groupInfo);
    }

    void bindGroup(GroupInfo group) {
        hostId = group.grpHostId;
        long loginHostId = AppContext.getInstance().getUserInfo().getSdkUserId();
        // 如果是房主，显示编辑小箭头
        if (hostId == loginHostId) {
            avatarArrow.setVisibility(View.VISIBLE);
            nameArrow.setVisibility(View.VISIBLE);
            nameRow.setClickable(true);
            avatarRow.setClickable(true);
        } else {
            nameRow.setClickable(false);
            avatarRow.setClickable(false);
        }

        String[] imageUrls = group.grpHeadImageUrls;
        // Only the first URL is used; with no URLs the loading placeholder image stays in place.
        if (imageUrls != null && imageUrls.length > 0) {
            String avatarUrl = imageUrls[0];
            resourceManager.load(avatarUrl, new HeadImageCallback(headImage));
        }

        // Member ids are the keys of the group's member map; each key is cast to Long and added to
        // memberIds, which then goes to the background MemberLoadThread.
        Iterator iterator = group.grpMems.keySet().iterator();
        memberIds.clear();
        while (iterator.hasNext()) {
            Long id = (Long) iterator.next();
            memberIds.add(id);
        }

        groupNameText.setText(group.grpName);
        membersAdapter.setGroupInfo(group);

        // 加载用户数据
        new MemberLoadThread(this, memberIds).start();
    }

    @Override
    protected View createContentView() {
        // Shared 10dp margin for the rows, and the height of the spacer at the bottom.
        int margin = DensityUtil.dpToPx(activity, 10);
        ScrollView rootScrollView = new ScrollView(activity);
        RelativeLayout root = new RelativeLayout(activity);
        root.setId(222);
        rootScrollView.addView(root, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // The RelativeLayout rules below refer to children by id, so the grid, notify row, name
        // row, avatar row and exit button each get an id.
        membersGrid = new AutoHeightGridView(activity);
        membersGrid.setBackgroundColor(Color.LTGRAY);
        membersGrid.setId(1);
        membersGrid.setVerticalScrollBarEnabled(false);
        membersGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        int spacing = DensityUtil.dpToPx(activity, 5);
        membersGrid.setHorizontalSpacing(spacing);
        membersGrid.setVerticalSpacing(spacing);
        membersGrid.setPadding(spacing, spacing, spacing, spacing);
        membersGrid.setGravity(android.view.Gravity.CENTER);
        // A transparent selector hides the default highlight when a member cell is touched.
        membersGrid.setSelector(new ColorDrawable(0));

        RelativeLayout.LayoutParams membersGridParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        membersGridParams.leftMargin = margin;
        membersGridParams.topMargin = margin;
        membersGridParams.rightMargin = margin;
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // The starting column count comes from the display shape: 4 when it is taller than wide,
        // otherwise 6. onConfigurationChanged repeats this choice by orientation.
        if (display.getWidth() < display.getHeight()) membersGrid.setNumColumns(4);
        else membersGrid.setNumColumns(6);
        root.addView(membersGrid, membersGridParams);

        // 提醒
        notifyRow = new RelativeLayout(activity);
        notifyRow.setBackgroundColor(AppConfig.themeColor);
        notifyRow.setId(11);
        // This state drawable replaces the background color set on the line above.
        notifyRow.setBackgroundDrawable(resourceManager.createStateDrawable(activity,
                "uerinfo_edit.9.png", "uerinfo_edit_pressed.9.png"));
        LayoutParams notifyRowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        notifyRowParams.addRule(RelativeLayout.BELOW, membersGrid.getId());

        notifyRow.setPadding(0, margin, 0, margin);
        notifyRowParams.leftMargin = margin;
        notifyRowParams.rightMargin = margin;
        // The 30dp top margin separates the notify row from the member grid; the avatar row and
        // exit button use the same gap.
        notifyRowParams.topMargin = DensityUtil.dpToPx(activity, 30);
        root.addView(notifyRow, notifyRowParams);

        // 设置文本
        TextView notifyTitle = new TextView(activity);
        notifyTitle.setTextColor(Color.BLACK);
        notifyTitle.setText(LocalizedStrings.getString("news_notifly"));
        notifyTitle.setTextSize(15);
        LayoutParams notifyTitleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        notifyTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        notifyTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        notifyTitleParams.leftMargin = DensityUtil.dpToPx(activity, 5);
        notifyRow.addView(notifyTitle, notifyTitleParams);

        // icon
        notifySwitch = new ImageView(activity);
        notifySwitch.setPadding(0, 0, 0, 0);
        // Starts with the off image; onActivityCreated swaps in the image that matches the stored
        // state.
        notifySwitch.setBackgroundDrawable(resourceManager.getDrawable(activity, "offbutton.png"));
        LayoutParams notifySwitchParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        notifySwitchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        notifySwitchParams.rightMargin = DensityUtil.dpToPx(activity, 8);
        notifySwitchParams.addRule(RelativeLayout.CENTER_VERTICAL);
        notifyRow.addView(notifySwitch, notifySwitchParams);

        // 改名
        nameRow = new RelativeLayout(activity);
        nameRow.setId(6);
        nameRow.setBackgroundDrawable(resourceManager.createStateDrawable(activity,
                "uerinfo_edit.9.png", "uerinfo_edit_pressed.9.png"));
        nameRow.setPadding(0, margin, 0, margin);
        LayoutParams nameRowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameRowParams.addRule(RelativeLayout.BELOW, notifyRow.getId());
        nameRowParams.leftMargin = margin;
        nameRowParams.rightMargin = margin;
        root.addView(nameRow, nameRowParams);

        // 设置文本
        TextView nameTitle = new TextView(activity);
        nameTitle.setTextColor(Color.BLACK);
        nameTitle.setTextSize(15);
        nameTitle.setId(4);
        nameTitle.setText(LocalizedStrings.getString("group_name"));
        LayoutParams nameTitleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        nameTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nameTitleParams.leftMargin = DensityUtil.dpToPx(activity, 5);
        nameRow.addView(nameTitle, nameTitleParams);

        // icon
        nameArrow = new ImageView(activity);
        nameArrow.setId(121);
        // INVISIBLE rather than GONE keeps the arrow's space, so the group name placed to its left
        // keeps the same position whether or not the arrow is shown.
        nameArrow.setVisibility(View.INVISIBLE);
        nameArrow.setImageDrawable(resourceManager.getDrawable(activity, "item_more_default.png"));
        LayoutParams nameArrowParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameArrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        nameArrowParams.rightMargin = DensityUtil.dpToPx(activity, 8);
        nameArrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nameRow.addView(nameArrow, nameArrowParams);

        // 房间名
        groupNameText = new TextView(activity);
        groupNameText.setTextColor(Color.BLACK);
        // Long names are cut to one line of about 8 ems, ending with an ellipsis.
        groupNameText.setMaxEms(8);
        groupNameText.setEllipsize(TextUtils.TruncateAt.END);
        groupNameText.setSingleLine(true);
        LayoutParams lengthParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lengthParams.addRule(RelativeLayout.LEFT_OF, nameArrow.getId());
        lengthParams.rightMargin = DensityUtil.dpToPx(activity, 8);
        lengthParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nameRow.addView(groupNameText, lengthParams);

        // 群头像
        avatarRow = new RelativeLayout(activity);
        avatarRow.setId(333);
        avatarRow.setBackgroundDrawable(resourceManager.createStateDrawable(activity,
                "uerinfo_edit.9.png", "uerinfo_edit_pressed.9.png"));
        avatarRow.setPadding(0, margin, 0, margin);
        LayoutParams avatarRowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        avatarRowParams.addRule(RelativeLayout.BELOW, nameRow.getId());
        avatarRowParams.topMargin = DensityUtil.dpToPx(activity, 30);
        avatarRowParams.leftMargin = margin;
        avatarRowParams.rightMargin = margin;
        root.addView(avatarRow, avatarRowParams);

        // 设置文本
        TextView avatarTitle = new TextView(activity);
        avatarTitle.setText(LocalizedStrings.getString("set_Group_head"));
        avatarTitle.setTextColor(Color.BLACK);
        avatarTitle.setTextSize(15);
        LayoutParams avatarTitleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        avatarTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        avatarTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        avatarTitleParams.leftMargin = DensityUtil.dpToPx(activity, 5);
        avatarRow.addView(avatarTitle, avatarTitleParams);

        // icon
        avatarArrow = new ImageView(activity);
        avatarArrow.setId(124);
        avatarArrow.setVisibility(View.INVISIBLE);
        avatarArrow.setImageDrawable(resourceManager.getDrawable(activity, "item_more_default.png"));
        LayoutParams avatarArrowParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        avatarArrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        avatarArrowParams.rightMargin = DensityUtil.dpToPx(activity, 8);
        avatarArrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        avatarRow.addView(avatarArrow, avatarArrowParams);

        // 头像
        headImage = new ImageView(activity);
        headImage.setImageDrawable(resourceManager.getDrawable(activity, "group_head_loading.png"));
        LayoutParams headImageParams = new LayoutParams(
                DensityUtil.dpToPx(activity, 60), DensityUtil.dpToPx(activity, 60));
        headImageParams.addRule(RelativeLayout.LEFT_OF, avatarArrow.getId());
        headImageParams.rightMargin = DensityUtil.dpToPx(activity, 8);
        headImageParams.topMargin = margin;
        headImageParams.bottomMargin = margin;
        headImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        avatarRow.addView(headImage, headImageParams);

        // 退群
        exitButton = new Button(activity);
        exitButton.setId(1011);
        exitButton.setText(LocalizedStrings.getString("delete_exit"));
        exitButton.setTextColor(AppConfig.themeColor);
        exitButton.setTextSize(18);
        exitButton.setBackgroundDrawable(
                resourceManager.createStateDrawable(activity,
                "userinfodialog_camera.png",
                        "userinfodialog_camera_bg_pressed.png"));
        LayoutParams buttonParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.BELOW, avatarRow.getId());
        buttonParams.topMargin = DensityUtil.dpToPx(activity, 30);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.leftMargin = margin;
        buttonParams.rightMargin = margin;
        root.addView(exitButton, buttonParams);

        // An empty spacer, one margin high, below the exit button, so the scroll view ends with
        // some space after the button.
        RelativeLayout bottomLayout = new RelativeLayout(activity);
        LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, margin);
        bottomParams.addRule(RelativeLayout.BELOW, exitButton.getId());
        root.addView(bottomLayout, bottomParams);

        return rootScrollView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle2(LocalizedStrings.getString("roomdetails"));
        // The adapter is built here because it needs the grid from createContentView and the
        // groupId read in onCreate.
        membersAdapter = new MemberGridAdapter(activity,membersGrid,groupId);
        membersGrid.setAdapter(membersAdapter);
        titleSecondaryIcon.setVisibility(View.GONE);

        // 提醒
        notifyRow.setOnClickListener(this);
        // 改名
        nameRow.setOnClickListener(this);
        // 头像
        avatarRow.setOnClickListener(this);
        // 退出房间
        exitButton.setOnClickListener(this);

        // Called after the listeners are attached; see the note in bindGroup on why this order
        // matters.
        loadGroup(groupId);

        if(connectManager!=null && AppContext.getInstance().getUserInfo()!=null){
            // The key joins the group id and the user id with a bar; for group 42 and user 7 it is
            // "42|7".
            long time = connectManager.getNotifyState(groupId+"|"+
                    AppContext.getInstance().getUserInfo().getSdkUserId());

            // A negative stored value means off, so it becomes state 1 with the off image; zero or
            // more means on, state 0.
            if (time < 0) {
                // 关
                notifyState = 1;
                notifySwitch.setBackgroundDrawable(resourceManager.getDrawable(activity, "offbutton.png"));
            } else {
                // 开
                notifyState = 0;
                notifySwitch.setBackgroundDrawable(resourceManager.getDrawable(activity, "onbutton.png"));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Any RESULT_OK, whatever the request code, re-reads the name from the cached
                // GroupInfo for this group.
                groupNameText.setText(((GroupInfo) connectManager.getGroupInfoMap().get(groupId)).grpName);
                break;
        }
        // The picker always sees the result as well, so it can handle its own camera or gallery
        // requests.
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v == notifyRow) {
            long slot = SocialManager.getLoginUserId();
            // Turning off stores -1 and turning on stores 0 under the same "groupId|userId" key
            // that onActivityCreated reads. The analytics event name depends on whether the
            // logged-in user is the host.
            if (notifyState == 0) {
                if(slot == hostId){
                    AnalyticsUtils.onEvent(activity, "ClosureNotice_admin"); //关闭通知(房主数 )
                }else {
                    AnalyticsUtils.onEvent(activity, "ClosureNotice"); // 关闭通知（群成员）
                }
                // 当前是开，点击关闭
                notifySwitch.setBackgroundDrawable(resourceManager.getDrawable(activity, "offbutton.png"));
                notifyState = 1;
                connectManager.updateNotifyState(groupId+"|"+
                        AppContext.getInstance().getUserInfo().getSdkUserId(), -1L);
            } else {
                if(slot == hostId){
                    AnalyticsUtils.onEvent(activity, "OpenNnotification_admin"); //开启通知(房主数 )
                }else{
                    AnalyticsUtils.onEvent(activity, "OpenNnotification");// 打开关闭通知（群成员）
                }
                AnalyticsUtils.onEvent(activity, "ClosureNotice_admin");
                // 当前是关，点击开
                notifySwitch.setBackgroundDrawable(resourceManager.getDrawable(activity, "onbutton.png"));
                notifyState = 0;
                connectManager.updateNotifyState(groupId+"|"+
                        AppContext.getInstance().getUserInfo().getSdkUserId(), 0L);
            }
        } else if (v == nameRow) {
            long userId = AppContext.getInstance().getUserInfo().getSdkUserId();
            // Only the host may rename; the rename screen gets the group id and returns under
            // RES_GROUP_NAME to onActivityResult.
            if (userId == hostId) {
                AnalyticsUtils.onEvent(activity, "click_EditName");
                Bundle bundle = new Bundle();
                bundle.putLong("key_group", groupId);
                startBaseFragmentForResult(RES_GROUP_NAME, UpdateRoomNameFragment.class, bundle);
            }
        } else if (v == avatarRow) {
            long loginUserId = SocialManager.getLoginUserId();
            // Only the host may change the avatar; the chosen image comes back through
            // onImagePicked.
            if (loginUserId == hostId) {
                AnalyticsUtils.onEvent(activity, "click_EditingAvatar");//修改头像按钮点击数
                photoPicker.showDialog();
            }
        } else if (v == exitButton) {
            AnalyticsUtils.onEvent(activity, "click_ExitRoom");//退出房间按钮点击数
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(LocalizedStrings.getString("tip"));
            builder.setMessage(LocalizedStrings.getString("outroom"));
            // Confirm is set as the dialog's negative button and cancel as its positive one;
            // leaving the group is done by ConfirmExitListener.
            builder.setNegativeButton(LocalizedStrings.getString("confirm"), new ConfirmExitListener(this));
            builder.setPositiveButton(LocalizedStrings.getString("cancel"), new CancelClickListener(this));
            builder.create().show();
            AnalyticsUtils.onEvent(activity, "click_ExitRoom_admin");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (membersGrid != null) {
            // Uses the same column counts as createContentView, now chosen by the new orientation.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) membersGrid.setNumColumns(4);
            else membersGrid.setNumColumns(6);
        }

        if (membersAdapter != null) {
            // Lets the adapter refresh its cells after the column count changes.
            membersAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGroupDismissed() {
        // A dismissed group closes the whole screen.
        activity.finish();
    }

    @Override
    public void onMemberChanged() {

    }

    @Override
    public void onImagePickReset() {
    }

    @Override
    public void onReset() {
        // Reloads through loadGroup, which binds the cached entry or requests it again.
        loadGroup(groupId);
    }

    @Override
    public void onData(Message2 data) {

    }

    @Override
    public void onImagePicked(String path) {
        // The path must be non-blank and must point to an existing file; otherwise only the
        // failure toast is shown.
        if (!StringUtils.isBlank(path) && new File(path).exists()) {
            // The previous avatar bitmap is recycled before the field is given a new one.
            if (avatarBitmap != null && !avatarBitmap.isRecycled()) avatarBitmap.recycle();
            // The same compressed bytes are decoded here as a check and are also what gets
            // uploaded.
            byte[] bytes = BitmapUtils.compressToBytes(path, 83, 83, 10);
            avatarBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // If decoding fails, nothing is uploaded and only the failure toast is shown.
            if (avatarBitmap == null)
                showToast(LocalizedStrings.getString("get_pic_failed"));
            else {
                showLoading();
                // Loading stays visible while the upload runs; the callback is given this
                // fragment.
                connectManager.uploadGroupHead(groupId, bytes, new AvatarUploadCallback(this));
            }
        } else showToast(LocalizedStrings.getString("get_pic_failed"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both listeners added in onCreate, using the same groupId.
        connectManager.unregisterGroupInfoListener(groupId, this);
        connectManager.removeGroupDataListener(groupId, this);
    }
}
