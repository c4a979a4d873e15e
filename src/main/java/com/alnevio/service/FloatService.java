package com.alnevio.service;

import static com.alnevio.SocialConfig.SUPPORT_VOICECHAT;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevio.SocialManager;
import com.alnevio.activity.BaseActivity;
import com.alnevio.activity.SocialActivity;
import com.alnevio.correspondence.client.type.MsgInfoFlag;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.enums.MessageType;
import com.alnevio.online.enums.NoticeType;
import com.alnevio.online.database.MessageSqLiteHelper;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.ChatFragment;
import com.alnevio.online.fragment.EditUserInfoFragment;
import com.alnevio.online.callback.DataListener;
import com.alnevio.online.callback.GroupIdListener;
import com.alnevio.online.callback.ItemProvider;
import com.alnevio.online.callback.ProgressListener;
import com.alnevio.online.util.AnalyticsUtils;
import com.alnevio.online.util.AudioPlayer;
import com.alnevio.online.util.AudioRecorder;
import com.alnevio.online.util.DebugLog;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.PlayQueueListener;
import com.alnevio.online.util.PreferenceStore;
import com.alnevio.online.util.RecordListener;
import com.alnevio.online.widget.MarqueeView;
import com.alnevio.online.widget.RecordDialog;

import java.io.File;
import java.util.LinkedList;
import java.util.Observer;
import java.util.Timer;
import java.util.Vector;

public class FloatService implements View.OnClickListener,
        GroupIdListener, DataListener, ProgressListener, RecordListener, PlayQueueListener {
    /**
     * 悬浮窗口
     */
    ViewGroup floatLayout;
    /**
     * 管理悬浮窗口的对象
     */
    WindowManager windowManager;
    /**
     * 悬浮窗口按钮
     */
    ImageView iconView;
    /**
     * 消息提示
     */
    private TextView badgeView;
    /**
     * 文字提示
     */
    Toast toast;
    /**
     * 录音器
     */
    AudioRecorder recordPopup;
    /**
     * 网络请求
     */
    ConnectManager connectManager;
    /**
     * 语音气泡
     */
    MarqueeView voiceView;
    /**
     * 提示录音的窗口
     */
    RecordDialog recordDialog;
    /**
     * 提示窗口
     */
    ImageView tipView;
    /**
     * 延时隐藏提示
     */
    Runnable hideTipRunnable = new FloatTipDismisser(this);// 延时隐藏提示的线程

    Handler handler = new Handler();

    /**
     * 悬浮窗口是否正在显示中
     */
    boolean tipShowing = false;

    boolean enabledFlag = false;

    private Vector observers = new Vector();
    /**
     * 对齐方式
     */
    private int gravity = Gravity.TOP | Gravity.RIGHT;
    /**
     * 偏移坐标
     */
    private int xPos = 0;
    /**
     * 偏移坐标
     */
    private int yPos = 0;
    /**
     * 依赖的服务
     */
    Service service;
    /**
     * 资源加载工具
     */
    private ImageLoader resourceLoader;
    /**
     * 定时器
     */
    private Timer statusTimer;
    /**
     * 组
     */
    long groupId;

    public FloatService(Service service, int gravity, int x, int y) {
        this.yPos = y;
        this.gravity = gravity;
        this.xPos = x;
        this.service = service;
        resourceLoader = ImageLoader.getInstance();
        // 启动轮询定时器
        if (statusTimer == null) {
            statusTimer = new Timer();
            statusTimer.scheduleAtFixedRate(new StatusCheckTask(this), 0, 1000);
        }
    }

    /**
     * @Title: createLayout
     * @Description: 创建浮动按钮的View
     */
    private ViewGroup createLayout() {
        RelativeLayout viewGroup = new RelativeLayout(service);
        viewGroup.setId(786);

        iconView = new ImageView(service);
        iconView.setId(787);
        iconView.setBackgroundDrawable(resourceLoader.createStateDrawable(service, "fubiao_default.png", "fubiao_pressed.png"));
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        viewGroup.addView(iconView, imageViewParams);

        badgeView = new TextView(service);
        badgeView.setGravity(17);
        badgeView.setBackgroundDrawable(resourceLoader.getDrawable(service, "fubiao_message.png"));
        badgeView.setTextColor(Color.WHITE);
        badgeView.setVisibility(View.GONE);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        badgeParams.addRule(RelativeLayout.ALIGN_RIGHT, iconView.getId());
        badgeParams.rightMargin = -DensityUtil.dpToPx(service, 2);
        badgeParams.topMargin = -DensityUtil.dpToPx(service, 2);

        viewGroup.addView(badgeView, badgeParams);

        tipView = new ImageView(service);
        tipView.setId(789);
        tipView.setAdjustViewBounds(true);
        tipView.setVisibility(View.GONE);
        tipView.setImageDrawable(resourceLoader.getDrawable(service, "rookie_float_fubiao.png"));
        RelativeLayout.LayoutParams jiaoLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        jiaoLayoutParams.addRule(RelativeLayout.BELOW, iconView.getId());
        jiaoLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, iconView.getId());
        viewGroup.addView(tipView, jiaoLayoutParams);
        return viewGroup;
    }

    void showToast(String msg) {
        handler.post(new ToastRunnable(this, msg));
    }

    @Override
    public void onQueueEmpty() {
        if (SUPPORT_VOICECHAT && voiceView != null)
            voiceView.setVisibility(View.GONE);
    }

    @Override
    public void onProgress(int progress) {
        if (floatLayout.isShown() && !SUPPORT_VOICECHAT) {
            if (progress <= 0) {
                badgeView.setVisibility(View.GONE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
            }
        }

    }

    public void moveView(int x, int y, WindowManager.LayoutParams params, View v) {
        View rootview = v.getRootView();
        Rect r = new Rect();
        if (rootview != null) {
            rootview.getWindowVisibleDisplayFrame(r); // 获取状态栏高度
        }
        int statusbarHeight = r.top;

        params.x = x;
        params.y = y - statusbarHeight;
        windowManager.updateViewLayout(v, params);

    }

    @Override
    public void setGroupId(long id) {
        if (SUPPORT_VOICECHAT) {
            connectManager.removeDataListener(groupId, this);
            this.groupId = id;
            if (this.groupId > 0)
                connectManager.addDataListener(this.groupId, this);
        }
    }

    @Override
    public void onRecordFinished(String file, int recordTime) {
        long userId = AppContext.getInstance().getUserInfo().getSdkUserId();
        Message2 message = new Message2();
        message.setSingleRead(true);
        message.setMsgContentType(MessageType.VOICE);
        message.setMessageType(NoticeType.CHAT);
        message.setContent(file);
        message.setRead(true);
        message.setStatus(0);
        message.setFromUserId(userId);
        message.setUserId(userId);
        message.setTime(System.currentTimeMillis());
        message.setReserved(MessageSqLiteHelper.getVoiceDuration(new File(file)));
        message.setOneSelf(true);
        long groupId = 0;
        if (SUPPORT_VOICECHAT) {
            groupId = this.groupId;
        } else {
            groupId = AppContext.getInstance().getCurrentGroupId();
        }
        message.setGroupId(groupId);
        // 此处要显示发送的消息
        ItemProvider f = (ItemProvider) connectManager.getItemProviderMap().get(
                "grp" + groupId);
        VoiceSendCallback callBack;
        if (f != null && f instanceof ChatFragment) {
            f.getItems().add(message);
            ((ChatFragment) f).scrollToBottom();
        }
        callBack = new VoiceSendCallback(this, message, f);
        if (SUPPORT_VOICECHAT) {
            connectManager.sendMessage(message,
                    MsgInfoFlag.MSG_NOT_OFFLINE.getValue(), callBack);
        } else {
            connectManager.sendChatMessage(message, callBack);
        }

    }

    /**
     * @Title: isEditingUserInfo
     * @Description: 是否是在编辑账号信息
     */
    public boolean isEditingUserInfo() {
        boolean result = false;
        Activity activity = AppContext.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof SocialActivity) {// 判断当前显示的布局
            SocialActivity actHost = (SocialActivity) activity;
            if (actHost.isSinglePageMode()) {// 是否在单页模式
                result = false;
            } else {
                BaseFragment fragment = actHost.getCurrentFragment();
                if (fragment != null && fragment instanceof EditUserInfoFragment) {
                    result = ((EditUserInfoFragment) fragment).checkUnsavedChanges();
                }
            }

        }

        return result;
    }


    /**
     * 显示功能浮标
     */
    public void show() {
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_PHONE, // 悬浮窗的类刑
                // 不可获取焦点
                LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT); // 透明
        params.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_NOT_FOCUSABLE;
        floatLayout = createLayout();
        floatLayout.setFocusable(true);
        floatLayout.setClickable(true);
        floatLayout.setEnabled(true);
        floatLayout.setOnTouchListener(new FloatTouchListener(this, this));

        LayoutParams touchViewParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_PHONE, LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);

        touchViewParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_NOT_FOCUSABLE;
        touchViewParams.gravity = this.gravity;
        touchViewParams.x = this.xPos;
        touchViewParams.y = this.yPos;

        if (PreferenceStore.getInstance(service.getApplicationContext()).getBoolean("float_tip", true) && SUPPORT_VOICECHAT) {
            // 显示提示图片
            if (tipView != null) {
                touchViewParams.width = LayoutParams.MATCH_PARENT;
                touchViewParams.height = LayoutParams.MATCH_PARENT;
                floatLayout.setBackgroundColor(Color.argb(150, 0, 0, 0));
                floatLayout.setFocusable(false);
                floatLayout.setClickable(false);
                floatLayout.setEnabled(false);
                tipView.setVisibility(View.VISIBLE);
                handler.postDelayed(hideTipRunnable, 3000);
            }
        } else {
            iconView.setLayoutParams(new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        windowManager.addView(floatLayout, touchViewParams);

        if (SUPPORT_VOICECHAT) {
            LayoutParams voiceViewParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    LayoutParams.TYPE_PHONE, LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSPARENT);
            voiceViewParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | LayoutParams.FLAG_NOT_FOCUSABLE;
            voiceViewParams.gravity = Gravity.TOP | Gravity.CENTER;
            voiceViewParams.x = 0;
            AnimationDrawable animationDrawable = new AnimationDrawable();
            animationDrawable.addFrame(resourceLoader.getDrawable(service,"friendvoice_one.png"), 250);// 帧动画
            animationDrawable.addFrame(resourceLoader.getDrawable(service,"friendvoice_two.png"), 250);
            animationDrawable.addFrame(resourceLoader.getDrawable(service,"friendvoice_three.png"), 250);
            animationDrawable.setOneShot(false);// 循环播放
            voiceView = new MarqueeView(service);
            voiceView.setVisibility(View.GONE);
            voiceView.getCommentView().setText("队友");
            voiceView.getMarqueeText().setVisibility(View.GONE);
            voiceView.getVoiceButton().setVisibility(View.VISIBLE);
            voiceView.getVoiceButton().setCompoundDrawablesWithIntrinsicBounds(null, null, animationDrawable, null);
            animationDrawable.start();

            voiceView.setId(788);
            windowManager.addView(voiceView, voiceViewParams);
            voiceView.setOnTouchListener(new FloatTouchListener(this));

        }


        connectManager = ConnectManager.getInstance();
        connectManager.addProgressListener((ProgressListener) this);
        connectManager.addGroupIdListener((GroupIdListener) this);
        if (SUPPORT_VOICECHAT) {
            groupId = connectManager.getGroupId();
            connectManager.addDataListener(groupId, this);
        }

        int count = 0;
        if (connectManager.getLatestRequest() != null
                && !connectManager.getLatestRequest().isRead()) {
            count++;
        }
        if (connectManager.getDynamicMessage() != null
                && !connectManager.getDynamicMessage().isRead()) {
            count++;
        }
        if (connectManager.getSysMessage() != null
                && !connectManager.getSysMessage().isRead()) {
            count++;
        }
        count = count
                + connectManager.getUnreadGroupCount()
                + connectManager.getNoticeCount();
        onProgress(count);
        groupId = connectManager.getGroupId();
        recordDialog = new RecordDialog(service);
        recordDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        recordPopup = new AudioRecorder(service);
        recordPopup.setRecordDialog(recordDialog);
        recordPopup.setRecordListener(this);
    }

    @Override
    public void onData(Message2 message) {
        if (SUPPORT_VOICECHAT && message.getMsgContentType() == MessageType.VOICE) {
            if (voiceView != null) {
                voiceView.setVisibility(View.VISIBLE);
            }

            AudioPlayer.getInstance().enqueue(message);
            AudioPlayer.getInstance().playIfIdle();
            AudioPlayer.getInstance().setListener(this);

        }
    }

    @Override
    public void onReset() {

    }

    public void removeViews() {
        try {
            if (floatLayout != null)
                windowManager.removeView(floatLayout);
            if (voiceView != null)
                windowManager.removeView(voiceView);
        } catch (Exception e1) {
            DebugLog.logException(e1);
        }
    }

    public void destroy() {
        handler.removeCallbacks(hideTipRunnable);
        removeViews();
        statusTimer.cancel();
        statusTimer.purge();
        connectManager.removeProgressListener((ProgressListener) this);
        connectManager.removeGroupIdListener((GroupIdListener) this);
        if (SUPPORT_VOICECHAT)
            connectManager.removeDataListener(groupId, this);
    }

    /**
     * @Title: notifyObservers
     * @Description: 点击事件通知观察者
     */
    public void notifyObservers() {
        for (Object o : observers) {
            ((Observer) o).update(null, null);
        }
    }


    @Override
    public void onClick(View v) {
        if (v == floatLayout
                && !SUPPORT_VOICECHAT) {
            notifyObservers();
            int count;
            AppContext appContext = AppContext.getInstance();
            if (appContext.getCurrentActivity() == null) {
                v.setVisibility(View.GONE);
                appContext.setFloatVisible(false);
                SocialManager.startSocial(service);
            } else if (isEditingUserInfo()) {
                // 正在编辑
            } else {
                LinkedList stack = appContext.getActivityStack();
                if (connectManager != null) {
                    count = 0;
                    if (connectManager.getLatestRequest() != null
                            && !connectManager.getLatestRequest().isRead()) {
                        count++;
                    }
                    if (connectManager.getDynamicMessage() != null
                            && !connectManager.getDynamicMessage().isRead()) {
                        count++;
                    }
                    count = count + connectManager.getNoticeCount() + connectManager.getUnreadGroupCount();
                } else {
                    count = 0;
                }

                if (!stack.isEmpty()) {
                    BaseActivity.finishAll();
                    AnalyticsUtils.onEvent(service, "out_Buoy");// 用于市场统计：悬浮球点击
                } else {
                    Bundle extras = new Bundle();
                    extras.putInt("tag", count > 0 ? 1 : 0);
                    SocialManager.startSocialHome(service,
                            extras);
                    AnalyticsUtils.onEvent(service, "on_Buoy");// 用于市场统计：悬浮球点击

                    // 启动时访问用够统计
                    if (connectManager != null)
                        connectManager.getChatManager().accessCTalk();
                }
            }
        }
    }

}
