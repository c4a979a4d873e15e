/*
 * Runs the screen where the signed-in user edits their profile: avatar, nickname, sex, age, city
 * and signature, plus a level label and a grid of up to five recently played games.
 * createContentView builds the whole view tree in code. onViewCreated then creates the dialogs and
 * image picker, wires the clicks, fills the views from the UserInfo held by AppContext and starts
 * a location request. Pending edits live in the sex, age and pendingAvatarPath fields and in the
 * text or tag of the row views; nickname and signature come back from UpdateUserInfoFragment
 * through onActivityResult with request code 17. Going back compares these edits with the stored
 * user and may prompt to save; saving validates them, needs a received location, filters sensitive
 * words and passes an edited copy to SaveUserInfoThread.
 */
package com.alnevio.online.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.enums.NameFormat;
import com.alnevio.online.database.BaseDatabaseHelper;
import com.alnevio.online.database.CitySqLiteHelper;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.AnalyticsUtils;
import com.alnevio.online.util.BitmapUtils;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.DeviceUtils;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.SensitiveWordFilter;
import com.alnevio.online.util.StringUtils;
import com.alnevio.online.util.TimeUtils;
import com.alnevio.online.widget.CitySelectDialog;
import com.alnevio.online.widget.ImagePickListener;
import com.alnevio.online.widget.ImagePicker;
import com.alnevio.online.widget.OnAddressSelectedListener;
import com.alnevio.online.widget.adapter.ProductImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static com.alnevio.online.util.StringUtils.compactSpaces;
import static com.alnevio.online.util.StringUtils.isBlank;
import static com.alnevio.online.util.StringUtils.isEqual;

/**
 * The fragment is its own callback for the date dialog, view clicks, location results, the image
 * picker and the city dialog, so each of those paths ends in a method of this class.
 */
public class EditUserInfoFragment extends BaseViewFragment implements DatePickerDialog.OnDateSetListener, View.OnClickListener, BDLocationListener, ImagePickListener, OnAddressSelectedListener {

    private View cameraButton;
    private View albumButton;
    private TextView saveButton;
    private TextView nicknameView;
    /**
     * Shows either the remote avatar loaded through AvatarLoadCallback or the local preview
     * decoded in onImagePicked; a click opens PictureFragment.
     */
    ImageView avatarView;//头像
    TextView sexView;
    private TextView ageView;
    private TextView cityView;
    private TextView signatureView;
    private TextView levelView;

    // =======最近游戏==================
    private LinearLayout recentPlayLayout;
    private ProductImageAdapter gridAdapter;
    private GridView recentPlayGrid;
    /**
     * Shared by reference with gridAdapter; updateRecentPlays refills this same list and notifies
     * the adapter, so the field must not be reassigned after the adapter is built.
     */
    private List recentPlayList = new ArrayList();

    private LinearLayout nicknameRow;
    private LinearLayout sexRow;
    private LinearLayout cityRow;
    private LinearLayout ageRow;
    private LinearLayout signatureRow;

    private LocationClient locationClient;
    /**
     * Preview decoded from the picked file; this fragment owns it and recycles it when it is
     * replaced and in onDestroy.
     */
    private Bitmap avatarBitmap;
    /**
     * Last fix from onReceiveLocation or onReceivePoi; saveUserInfo returns early while it is
     * still null.
     */
    BDLocation location;
    /**
     * Checked with isAlive in onClick and saveUserInfo to detect a save already in progress.
     */
    SaveUserInfoThread uploadTask;
    // ========存储修改的值========================
    String avatarUrl;

    /**
     * 0 selects the first choice of the sex dialog and 1 the second; the value also serves as that
     * dialog's checked index.
     */
    int sex;
    /**
     * -1 means unknown; loadUserInfo then leaves the age label blank, and saveUserInfo refuses to
     * save while that label is blank.
     */
    private int age = -1;
    boolean autoLocate = true;
    // ====判断用户资料信息是否改变=========
    boolean changed = false;
    // ====是否可以修改用户资料信息=========
    boolean canEdit = true;

    /**
     * onDateSet reads only the chosen year; month and day are ignored.
     */
    private DatePickerDialog birthdayDialog;
    private CitySelectDialog cityPicker;

    /**
     * Kept so onDestroy can close the city database that cityPicker reads from.
     */
    private CitySqLiteHelper cityDbHelper;
    private ImagePicker photoPicker;
    /**
     * 选取的本地头像图片路径,供预览和上传
     */
    private String pendingAvatarPath;


    /**
     * Turns on the base class's title bar and loading flags before the content view is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasTitleBar(true);
        setShowLoading(true);
    }

    @Override
    protected View createContentView() {
        /**
         * 加载ScrollView，为创建控件布局文件
         */
        ScrollView scrollView = new ScrollView(activity) {
            // 重新onTouchEvent方法，处理手指触屏点击事件
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                // After a finger lift with the scroll offset above 185 px, the city row stops
                // taking clicks. The check runs before super, so scrolling still gets the event.
                // cityRow is assigned later in this method, but always before any touch can
                // arrive.
                if (cityRow.isClickable() == true
                        && ev.getAction() == MotionEvent.ACTION_UP) {
                    int scrollY = getScrollY();// 当前scollView中的y值
                    if (scrollY > 185) {
                        cityRow.setClickable(false);
                    }
                }
                return super.onTouchEvent(ev);
            }
        };

        // Fading edges and the scroll bar are switched off so the form draws without edge shading.
        scrollView.setFadingEdgeLength(0);

        scrollView.setVerticalFadingEdgeEnabled(false);

        scrollView.setHorizontalFadingEdgeEnabled(false);

        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalFadingEdgeEnabled(false);

        int v10px = DensityUtil.dpToPx(activity, 10);
        int v20px = DensityUtil.dpToPx(activity, 20);

        // ==========LinearLayout=============
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setPadding(v20px, v10px, v20px, v10px);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ========LinearLayout=================
        LinearLayout headLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams tL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tL.setMargins(DensityUtil.dpToPx(activity, 20), 0, 0, 0);
        headLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(headLayout, tL);
        // =======LinearLayout=====================
        LinearLayout layout1 = new LinearLayout(activity);
        layout1.setOrientation(LinearLayout.VERTICAL);
        layout1.setGravity(Gravity.CENTER);
        // Zero width with weight 1 on this column and on layout2 splits the head row into two
        // equal halves: avatar and level on the left, camera and album buttons on the right.
        headLayout.addView(layout1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        LinearLayout head_cover = new LinearLayout(activity);
        head_cover.setBackgroundDrawable(resourceManager.getDrawable(activity, "head_cover.9.png"));
        int v100px = DensityUtil.dpToPx(activity, 100);

        // The avatar sits in a 100 dp square with a nine-patch cover; FIT_XY stretches any picture
        // to fill it, whatever its aspect ratio.
        layout1.addView(head_cover, v100px, v100px);
        avatarView = new ImageView(activity);
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);//拉伸图片覆盖控件
        head_cover.addView(avatarView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout layoutLevel = new LinearLayout(activity);
        layoutLevel.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutLevel.setPadding(0, DensityUtil.dpToPx(activity, 2), 0, 0);
        layoutLevel.setGravity(Gravity.CENTER_HORIZONTAL);

        levelView = new TextView(activity);

        levelView.setTextColor(Color.RED);
        levelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        layoutLevel.addView(levelView);
        layout1.addView(layoutLevel);

        // =======LinearLayout=====================
        LinearLayout layout2 = new LinearLayout(activity);
        layout2.setGravity(Gravity.RIGHT);
        headLayout.addView(layout2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        // =======LinearLayout=====================
        LinearLayout avtarLL = new LinearLayout(activity);
        avtarLL.setPadding(DensityUtil.dpToPx(activity, 15), 0, 0, 0);
        avtarLL.setOrientation(LinearLayout.VERTICAL);
        layout2.addView(avtarLL, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ========照相按钮============
        cameraButton = createIconButton("camera_tx.png",
                "userinfodialog_camera.png",
                "userinfodialog_camera_bg_pressed.png");
        cameraButton.setPadding(
                DensityUtil.dpToPx(activity, 15),
                DensityUtil.dpToPx(activity, 7),
                DensityUtil.dpToPx(activity, 15),
                DensityUtil.dpToPx(activity, 7));
        LinearLayout.LayoutParams bl = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bl.setMargins(0, 0, DensityUtil.dpToPx(activity, 20), 0);
        avtarLL.addView(cameraButton, bl);
        // ========相册按钮==============
        albumButton = createIconButton("album_tx.png",
                "userinfodialog_album.png",
                "userinfodialog_camera_bg_press.png");
        albumButton.setPadding(
                DensityUtil.dpToPx(activity, 15),
                DensityUtil.dpToPx(activity, 7),
                DensityUtil.dpToPx(activity, 15),
                DensityUtil.dpToPx(activity, 7));
        LinearLayout.LayoutParams abl = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        abl.setMargins(0, DensityUtil.dpToPx(activity, 15),
                DensityUtil.dpToPx(activity, 20), 0);
        avtarLL.addView(albumButton, abl);

        // =====提示信息========
        TextView cameraPhoto = new TextView(activity);
        cameraPhoto.setPadding(0, DensityUtil.dpToPx(activity, 5), 0, 0);
        cameraPhoto.setGravity(Gravity.CENTER);
        cameraPhoto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cameraPhoto.setTextColor(Color.argb(255, 177, 177, 177));
        cameraPhoto.setText(LocalizedStrings.getString("edit_userinfo_head_tip"));// 设置文字
        LinearLayout.LayoutParams cPLL = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cPLL.setMargins(DensityUtil.dpToPx(activity, 6), DensityUtil.dpToPx(activity, 3),
                0, DensityUtil.dpToPx(activity, 5));
        linearLayout.addView(cameraPhoto, cPLL);

        // ===========修改信息----------------------------------------
        nicknameView = new TextView(activity);
        nicknameRow = createInfoRow(LocalizedStrings.getString("nickname"),
                nicknameView);
        LinearLayout.LayoutParams userLL = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        userLL.setMargins(0, DensityUtil.dpToPx(activity, 20), 0, 0);
        linearLayout.addView(nicknameRow, userLL);

        // =============-------性别---------------------
        sexView = new TextView(activity);
        sexRow = createInfoRow(LocalizedStrings.getString("sex"), sexView);
        linearLayout.addView(sexRow);

        // =================--------年龄------------------
        ageView = new TextView(activity);
        ageRow = createInfoRow(LocalizedStrings.getString("age"), ageView);
        linearLayout.addView(ageRow);

        // ===========---------城市--------------------------
        cityView = new TextView(activity);
        cityRow = createInfoRow(LocalizedStrings.getString("city"), cityView);
        linearLayout.addView(cityRow);
        // =============-------签名---------------------
        signatureView = new TextView(activity);
        signatureRow = createInfoRow(LocalizedStrings.getString("signature"), signatureView);
        linearLayout.addView(signatureRow);

        // ==================-----最近游戏----------------------
        recentPlayLayout = new LinearLayout(activity);
        recentPlayLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams recentPlayParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recentPlayLayout.setLayoutParams(recentPlayParams);

        TextView linearTitle = new TextView(activity);
        linearTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        linearTitle.setTextColor(Color.BLACK);
        linearTitle.setLines(1);
        linearTitle.setPadding(0, DensityUtil.dpToPx(activity, 13), 0, DensityUtil.dpToPx(activity, 13));
        linearTitle.setText(LocalizedStrings.getString("lateplay"));
        int horizontal_spacing = DensityUtil.dpToPx(activity, 5);

        recentPlayGrid = new GridView(activity);
        ViewGroup.LayoutParams gridParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recentPlayGrid.setLayoutParams(gridParams);
        // Five columns match the five-item cap in updateRecentPlays, so the recent games fit on
        // one row.
        recentPlayGrid.setNumColumns(5);
        recentPlayGrid.setHorizontalSpacing(horizontal_spacing);
        recentPlayGrid.setGravity(Gravity.CENTER);

        recentPlayLayout.addView(linearTitle);
        recentPlayLayout.addView(recentPlayGrid);
        linearLayout.addView(recentPlayLayout);

        // =============保存数据---------------------------
        saveButton = new TextView(activity);
        // Stays hidden; the visible save action is titleRightText, which onViewCreated labels and
        // wires.
        saveButton.setVisibility(View.GONE);
        saveButton.setText(LocalizedStrings.getString("savedata"));
        saveButton.setBackgroundDrawable(resourceManager.createStateDrawable(activity, "userinfo_save_data_default.9.png", "userinfo_save_data_pressed.9.png"));
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        saveButton.setTextColor(Color.WHITE);
        saveButton.setGravity(Gravity.CENTER);
        linearLayout.addView(saveButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // =======城市选择实例化========================
        cityDbHelper = new CitySqLiteHelper(activity);
        cityPicker = new CitySelectDialog(activity, cityDbHelper);
        cityPicker.setOnAddressSelectedListener(this);
        // 获取今天的日期
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // The dialog starts at today; loadUserInfo moves it to January 1 of the estimated birth
        // year when an age is known.
        birthdayDialog = new DatePickerDialog(activity, this, year, month, day);

        photoPicker = new ImagePicker(this);
        // Cropping is on, and results come back through onImagePicked and onImagePickReset. Camera
        // and gallery activity results reach the picker through onActivityResult.
        photoPicker.setCropEnabled(true);
        photoPicker.setCallback(this);

        avatarUrl = "";
        setTitle2(LocalizedStrings.getString("edit_userinfo_title"));

        // 设置监听
        avatarView.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        titleBackLayout.setOnClickListener(this);
        nicknameRow.setOnClickListener(this);
        sexRow.setOnClickListener(this);
        cityRow.setOnClickListener(this);
        ageRow.setOnClickListener(this);
        signatureRow.setOnClickListener(this);
        levelView.setOnClickListener(this);

        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(LocalizedStrings.getString("savedata"));
        titleRightText.setOnClickListener(this);

        gridAdapter = new ProductImageAdapter(activity, recentPlayList);
        recentPlayGrid.setAdapter(gridAdapter);
        loadUserInfo();
        startLocation();
    }

    /**
     * 创建编辑资料页面的图片按钮
     *
     * @param iconId         图标的图片文件
     * @param normalId       按钮的底板背景图片文件
     * @param pressedId      按钮被按下时的底板背景图片文件
     *
     * @return 返回当前创建的按钮--LinearLayout样式按钮
     */
    private View createIconButton(String iconId, String normalId,
                                  String pressedId) {
        LinearLayout button = new LinearLayout(activity);
        button.setClickable(true);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundDrawable(resourceManager.createStateDrawable(activity, normalId, pressedId));

        ImageView icon = new ImageView(activity);
        icon.setBackgroundDrawable(resourceManager.getDrawable(activity, iconId));
        button.addView(icon, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return button;
    }

    /**
     * 创建用户资料编辑入口行
     *
     * @param labelText 左侧标签文字
     * @param valueView 右侧用户资料信息
     *
     * @return 控件LinearLayout
     */
    private LinearLayout createInfoRow(String labelText, TextView valueView) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundDrawable(resourceManager.createStateDrawable(activity, "uerinfo_edit_linear.9.png", "uerinfo_edit_pressed.9.png"));
        layout.setPadding(0, DensityUtil.dpToPx(activity, 10), 0, DensityUtil.dpToPx(activity, 10));

        TextView label = new TextView(activity);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        label.setTextColor(Color.BLACK);
        label.setLines(1);
        label.setText(labelText);

        valueView.setTextColor(Color.BLACK);
        valueView.setLines(1);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        valueView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        valueView.setGravity(Gravity.RIGHT);

        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        valueView.setLayoutParams(valueParams);
        valueView.setCompoundDrawables(
                null,//左
                null,//上
                resourceManager.getDrawable(activity, "item_more_default.png"),//右
                null);//下

        layout.addView(label);
        layout.addView(valueView, valueParams);

        return layout;
    }

    /**
     * Hides the block when the user, their games array or that array's content is missing.
     * Otherwise it clears the list and copies at most the first five entries: 7 games add indices
     * 0 to 4, and 3 games add all three.
     */
    private void updateRecentPlays(UserInfo user) {
        if (user == null || user.getGames() == null) {
            recentPlayLayout.setVisibility(View.GONE);
            return;
        }
        if (user.getGames().length == 0) {
            recentPlayLayout.setVisibility(View.GONE);
        } else {
            recentPlayLayout.setVisibility(View.VISIBLE);
            if (user.getGames().length > 0) {
                recentPlayList.clear();
            }
            if (user.getGames().length > 5) {
                for (int i = 0; i < 5; i++) {
                    recentPlayList.add(user.getGames()[i]);
                }
            } else {
                Collections.addAll(recentPlayList, user.getGames());
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // 限制用户快速点击
        if (TimeUtils.isRepeatedClick()) {
            return;
        }
        if (v == cityRow) {
            // =位置选择======================================
            AnalyticsUtils.onEvent(activity, "click_City");
            // Dismisses the date dialog first so it cannot stay open under the city picker.
            birthdayDialog.dismiss();
            cityPicker.show();// 点击显示城市选项卡
        } else if (v == nicknameRow) {
            // =昵称选择======================================
            // 将事件统计添加到编辑昵称点击
            AnalyticsUtils.onEvent(activity, "click_name");
            Bundle args = new Bundle();
            // Type 0 marks a nickname edit and type 1 a signature edit. Both use request code 17,
            // and onActivityResult tells them apart by the "type" extra in the returned Intent.
            args.putInt("type", 0);//设置type为0
            // The nickname shown in the row is passed through compactSpaces and trimmed before
            // being handed to the editor.
            args.putString("value", compactSpaces(
                    nicknameView.getText().toString())
                    .trim());
            startBaseFragmentForResult(17, UpdateUserInfoFragment.class, args);
        } else if (v == sexRow) {
            // =性别选择======================
            AnalyticsUtils.onEvent(activity, "click_Sex");
            final String[] sexArray = new String[2];
            sexArray[0] = LocalizedStrings.getString("man");
            sexArray[1] = LocalizedStrings.getString("woman");

            new AlertDialog.Builder(activity)
                    .setTitle(LocalizedStrings.getString("checksex"))
                    .setSingleChoiceItems(sexArray, sex,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int pos) {
                                    switch (pos) {
                                        case 0:
                                            sexView.setText(sexArray[0]);
                                            sex = 0;
                                            break;


                                        case 1:
                                            sexView.setText(sexArray[1]);
                                            sex = 1;
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            }).show();
        } else if (v == ageRow) {
            // =年龄选择======================================
            // 将事件统计添加到编辑年龄点击事件
            AnalyticsUtils.onEvent(activity, "click_Age");
            birthdayDialog.show();
            DeviceUtils.hideKeyboard(activity);
        } else if (v == avatarView) {//用户头像点击放大事件
            // =查看头像=========================================
            // 将事件统计添加到用户头像信息的点击事件
            AnalyticsUtils.onEvent(activity, "click_Avatar_User");
            // 打开头像大图页面
            Bundle args = new Bundle();
            // 如果头像正在上传，提供以前的URL
            if (uploadTask != null && uploadTask.isAlive()) {
                args.putString(
                        "image_path",
                        AppContext.getInstance().getUserInfo() == null ? ""
                                : AppContext.getInstance().getUserInfo()
                                .getHeadUrl());
            } else {
                if (!StringUtils.isBlank(pendingAvatarPath)) {
                    args.putString("image_path",
                            pendingAvatarPath);
                } else {
                    args.putString("image_path", avatarUrl);
                }
            }

            startBaseFragment(PictureFragment.class, args);
        } else if (v == cameraButton) {
            // =启动相机================================================
            // 将事件统计添加到照相机头像按钮的图片点击事件
            AnalyticsUtils.onEvent(activity, "click_Camera");
            photoPicker.takePhoto();
        } else if (v == albumButton) {
            // =启用相册的头像============================================
            // 相册按钮点击统计
            AnalyticsUtils.onEvent(activity, "click_Album");
            photoPicker.pickFromGallery();
        } else if (v == titleRightText) {
            // =编辑完资料后保存=============================================
            // 统计标题栏右侧保存资料的点击
            AnalyticsUtils.onEvent(activity, "Improve_data");
            DeviceUtils.hideKeyboard(getActivity());
            saveUserInfo();
        } else if (v == titleBackLayout) {
            // =返回==============================================
            onBackPressed();
        } else if (v == levelView) {
            Bundle args2 = new Bundle();
            args2.putString("title", LocalizedStrings.getString("level_help"));
            args2.putString("type", "level");
            startBaseFragment(activity, UsingHelpFragment.class, args2);
        } else if (v == signatureRow) {
            AnalyticsUtils.onEvent(activity, "click_Signature");
            Bundle args3 = new Bundle();
            args3.putInt("type", 1);
            // The full signature is read from the tag, because the label may show only ten
            // characters plus "..."; a null tag is sent as "".
            args3.putString("value", signatureView.getTag() == null ? ""
                    : signatureView.getTag().toString());
            startBaseFragmentForResult(17, UpdateUserInfoFragment.class, args3);
        }
    }

    long savedTime;

    /**
     * 提示保存用户的编辑信息
     */
    private void showSaveDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(LocalizedStrings.getString("savechang"))
                .setMessage(LocalizedStrings.getString("saveorno"))
                .setPositiveButton(LocalizedStrings.getString("return"),//不保存，返回
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!activity.isFinishing()) {
                                    EditUserInfoFragment.super.onBackPressed();
                                }
                            }
                        })
                .setNegativeButton(LocalizedStrings.getString("savedata"),//保存，返回
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveUserInfo();
                            }
                        });
        dialog.create().show();
    }

    /**
     * Asks for GPS, gcj02 coordinates, a scan span of 50000 and full address data, so getCity and
     * getProvince can be filled. It also requests an offline location right after start. The
     * client keeps running until onReceiveLocation stops it on the first non-null fix.
     */
    void startLocation() {
        // Location work runs in the background, so the loading overlay is shown first.
        // onReceiveLocation hides it once a fix arrives.
        showLoading();
        locationClient = new LocationClient(activity.getApplicationContext());
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("gcj02");
        option.setScanSpan(50000);
        option.setAddrType("all");
        locationClient.setLocOption(option);
        locationClient.start();
        locationClient.requestOfflineLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseDatabaseHelper) cityDbHelper).closeDatabase();
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            // Releases the preview bitmap decoded in onImagePicked.
            avatarBitmap.recycle();
        }
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * Fills the views from AppContext's user; with no user every value view stays empty.
     * onImagePickReset starts the remote avatar load and clears any pending local image.
     */
    void loadUserInfo() {
        UserInfo user = AppContext.getInstance().getUserInfo();
        if (user != null) {//获取用户信息
            avatarUrl = user.getHeadUrl();
            onImagePickReset();
            nicknameView.setText(user.getDisplayName());
            sex = user.getSex();
            // Any sex value other than 0 is shown as the second choice.
            if (sex == 0) {
                sexView.setText(LocalizedStrings.getString("man"));
            } else {
                sexView.setText(LocalizedStrings.getString("woman"));
            }
            age = user.getAge();
            setSignatureText(user.getSign());
            // For a known age the dialog is set to January 1 (month 0) of the current year minus
            // the age; age 25 gives the year 25 before now.
            if (age != -1) {
                ageView.setText(age + LocalizedStrings.getString("age_of"));
                int y = Calendar.getInstance().get(Calendar.YEAR);
                int dy = y - age;
                birthdayDialog.updateDate(dy, 0, 1);
            }
            cityView.setText(user.getArea());
            // The level is shown with an "LV" prefix, so level 3 appears as LV3.
            levelView.setText("LV" + user.getLevel());
            updateRecentPlays(user);
        }

    }

    @Override
    public void onBackPressed() {
        if (checkUnsavedChanges()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 检查用户是否未保存的更改，将提示用户在必要时保存
     *
     * @return true:需要保存，false:不需要保存
     */
    public boolean checkUnsavedChanges() {
        boolean saved = false;
        String area = cityView.getText().toString();
        String name = nicknameView.getText().toString();
        // The tag always holds the full signature text, or null, as set by setSignatureText.
        String sign = (String) signatureView.getTag();

        //用户资料发生改变必须保存更改
        int originSex = 0;
        UserInfo user = AppContext.getInstance().getUserInfo();
        if (user != null) {
            originSex = user.getSex();
        }

        if (user == null) {
            return saved;
        }
        boolean avatarNotChanged = (pendingAvatarPath == null)
                || isEqual(pendingAvatarPath, user.getHeadUrl());
        if (originSex != sex
                || !isEqual(area, user.getArea())
                || !avatarNotChanged
                || !isEqual(compactSpaces(name),
                compactSpaces(String.valueOf(user.getDisplayName())))
                || age != user.getAge()
                || !isEqual(sign, user.getSign())
                ) {//修改信息
            showSaveDialog();
            saved = true;
        }
        return saved;
    }

    /**
     * 校验并保存用户编辑的资料
     */
    final void saveUserInfo() {
        final String nickname = compactSpaces(nicknameView.getText().toString())
                .trim();
        if (isBlank(nickname) || nickname.length() > 12) {
            Toast.makeText(activity,
                    LocalizedStrings.getString("sava_userinfo_nickname_illegal_tip"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isBlank(ageView.getText().toString())) {
            Toast.makeText(activity,
                    LocalizedStrings.getString("sava_userinfo_age_is_null_tip"),
                    Toast.LENGTH_SHORT).show();
            birthdayDialog.show();
            return;
        }
        String area = cityView.getText().toString();
        if (isBlank(area)) {
            Toast.makeText(activity,
                    LocalizedStrings.getString("sava_userinfo_city_is_null_tip"),
                    Toast.LENGTH_SHORT).show();
            cityPicker.show();
            return;
        }
        if (location == null) {
            return;
        }

        showLoading();

        // A save already running in uploadTask leaves this call with no further work.
        if (uploadTask != null && uploadTask.isAlive()) {
            return;
        }

        UserInfo user = AppContext.getInstance().getUserInfo();
        // The edits go onto user.copy(), or onto a new UserInfo when there is no user, rather than
        // onto the object that AppContext returns.
        final UserInfo tmpusr = user == null ? new UserInfo() : user.copy();
        tmpusr.setNickName(nicknameView.getText().toString());
        tmpusr.setAge(age);
        tmpusr.setSex(sex);
        tmpusr.setSign(signatureView.getTag() == null ? "" : signatureView.getTag().toString());
        tmpusr.setArea(area);
        if (user != null) {
            tmpusr.setSdkUserId(user.getSdkUserId());
            tmpusr.setFriend(user.isFriend());
        }
        // The avatar is uploaded only for a non-blank pending path that differs from the stored
        // head URL. A pending path equal to the stored URL gives false and leaves the copy's head
        // URL alone.
        final boolean uploadAvatar = !isBlank(pendingAvatarPath)
                && (user == null || !pendingAvatarPath.equals(user.getHeadUrl()));
        if (uploadAvatar) {
            tmpusr.setHeadUrl(pendingAvatarPath);
        }

        boolean containsSensitiveWord = false;
        SensitiveWordFilter filter = SensitiveWordFilter.getInstance();
        // The display name is checked with the NAME_TEXT format and the signature with the default
        // one; a hit in either shows a warning and aborts before any thread starts.
        if (filter.containsSensitiveWord(tmpusr.getDisplayName(), NameFormat.NAME_TEXT)
                || filter.containsSensitiveWord(tmpusr.getSign())) {
            containsSensitiveWord = true;
        }

        if (containsSensitiveWord) {
            showToast(LocalizedStrings.getString("sensitive_warn_tip"));
            return;
        }
        showLoading();


        // The thread gets this fragment, the avatar flag and the edited copy; the stored user is
        // not touched here.
        new SaveUserInfoThread(this, uploadAvatar, tmpusr).start();

    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            this.location = location;
            hideLoading();

            // 自动定位，用户选择位置是否为空
            String city = this.location.getCity();
            if (StringUtils.isEmpty(cityView.getText().toString())) {
                String province = this.location.getProvince();
                if (isBlank(city)) {
                    // The same fixed fallback string serves for both city and province.
                    city = "\u5317\u4eac\u5e02";
                }
                if (isBlank(province)) {
                    province = "\u5317\u4eac\u5e02";
                }
                if (isBlank(cityView.getText().toString())) {
                    cityPicker.selectProvince(province);
                    cityView.setText(city);
                }
            }
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
            //取得当前地点信息存于AppContext
            AppContext.getInstance().setLocation(location);
            AppContext.getInstance().setCity(city);

        }
    }

    @Override
    public void onReceivePoi(BDLocation location) {
        if (location != null) {
            this.location = location;
        }
    }

    @Override
    public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {

        age = Calendar.getInstance().get(Calendar.YEAR) - arg1;
        if (age < 0) {
            age = 0;
        }
        ageView.setText(age + LocalizedStrings.getString("age_of"));
    }


    /**
     * 城市选择监听
     *
     * @param province 选择的省份
     * @param city     选择的城市
     * @param district 选择的区县
     */
    @Override
    public void onAddressSelected(String province, String city, String district) {
        if (!isBlank(city)) {
            province = city;
        }
        if (!StringUtils.isBlank(province)) {
            cityView.setText(province);
        }
    }

    /**
     * 头像图片选取成功，显示预览
     *
     * @param imageFilePath 头像地址
     */
    @Override
    public void onImagePicked(String imageFilePath) {
        if (isBlank(imageFilePath) || !new File(imageFilePath).exists()) {
            showToast(LocalizedStrings.getString("get_pic_failed"));
        } else {
            // The view's bitmap is cleared before the old one is recycled, so the view never draws
            // a recycled bitmap.
            avatarView.setImageBitmap(null);
            if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
                avatarBitmap.recycle();
            }
            // The picked file is decoded as a sampled bitmap with the arguments 250, 250 and 200.
            avatarBitmap = BitmapUtils.decodeSampled(imageFilePath, 250, 250,
                    200);
            avatarView.setImageBitmap(avatarBitmap);

            // The path is recorded only after the preview succeeds; saveUserInfo and
            // checkUnsavedChanges both read it.
            pendingAvatarPath = imageFilePath;
        }
    }

    /**
     * 重新加载头像
     */
    @Override
    public void onImagePickReset() {
        resourceManager.load(avatarUrl, new AvatarLoadCallback(this));
        pendingAvatarPath = null;
    }


    /**
     * The tag keeps the full text, and the label shows at most ten characters. A 12-character
     * signature shows its first 10 plus "...", a 10-character one shows whole, and null gives an
     * empty label with a null tag.
     */
    private void setSignatureText(String text) {
        signatureView.setTag(text);
        if (text == null) {
            signatureView.setText("");
        } else {
            int len = text.length();
            if (len > 10) {
                signatureView.setText(text.substring(0, 10) + "...");
            } else {
                signatureView.setText(text);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (17 == requestCode) {
            if (data != null) {
                int type = data.getIntExtra("type", 0);
                if (type == 0) {
                    // The returned nickname goes through compactSpaces, and an empty result leaves
                    // the label unchanged. For a VIP user the label shows the CharSequence from
                    // UserInfo.decorateNickname instead of plain text.
                    String newName = compactSpaces(data
                            .getStringExtra("value"));
                    if (!newName.equals("")) {
                        UserInfo user = AppContext.getInstance().getUserInfo();
                        if (user == null) {
                            nicknameView.setText(newName);
                        } else {
                            if (user.isVip()) {
                                CharSequence dName = UserInfo
                                        .decorateNickname(newName);
                                nicknameView.setText(dName);
                            } else {
                                nicknameView.setText(newName);
                            }
                        }
                    }
                } else if (type == 1) {
                    String sign = data.getStringExtra("value");
                    // An empty returned signature leaves the current one in place; anything else
                    // goes through setSignatureText so the tag and the label stay in step.
                    if (!sign.equals("")) {
                        setSignatureText(sign);
                    }
                }

            }
        } else {
            photoPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

}
