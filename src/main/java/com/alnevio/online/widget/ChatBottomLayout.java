/*
 * Builds and drives the bottom input bar of a chat screen: a toolbar with a voice/keyboard toggle,
 * a text field with an emoticon button, and a send/more button, plus a panel area under it that
 * holds either a grid of items or an emoticon panel. A single integer mode (1 to 5) decides which
 * of these are visible, and setMode applies each mode while onClick moves between modes or sends.
 * A press-and-hold button records voice through AudioRecorder, and sliding the finger up far
 * enough marks the recording as cancelled. Callers must call init with a fragment before using it,
 * and they must route activity results and download completions back into it.
 */
package com.alnevio.online.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevio.online.config.AppConfig;
import com.alnevio.online.config.AppConstants;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.callback.DownloadListener2;
import com.alnevio.online.database.GoodsSqliteHelper;
import com.alnevio.online.domain.Goods;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.enums.AttachmentType;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.util.AudioRecorder;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.DeviceUtils;
import com.alnevio.online.util.FileUtils;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.SensitiveWordFilter;
import com.alnevio.online.util.SoundPlayer;
import com.alnevio.online.util.StringUtils;
import com.alnevio.online.util.TimeUtils;
import com.alnevio.online.widget.adapter.MoreItemAdapter;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Implements the text watcher, click and touch listeners and the download callback itself, so one
 * instance serves its own views. currentMode holds 1 for text without keyboard, 2 for
 * hold-to-talk, 3 for text with keyboard, 4 for the grid panel and 5 for the emoticon panel.
 */
public class ChatBottomLayout extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnTouchListener,DownloadListener2 {
    private int currentMode;
    private LinearLayout toolbar;
    private LinearLayout inputContainer;
    ImagePicker popupPanel;
    private MoreItemAdapter graffitiAdapter;

    private GridView graffitiGrid;
    private ImagePickListener panelListener;
    private RelativeLayout panelContainer;
    /**
     * Height of the panel area in dp, shared by the grid container and the emoticon panel so
     * switching pages does not change the bar's height.
     */
    private int panelHeight = 110;
    EmoticonPanel expressionView;
    private View.OnClickListener sendClickListener;
    private ImageView expressionButton;
    EditText messageInput;
    public static EditText sharedInput;
    /**
     * Tracks whether the send button is showing its "send" text and background, so onTextChanged
     * rebuilds the button only when the input goes between blank and non-blank, not on every
     * keystroke.
     */
    boolean hasSendText = false;
    private int columnWidth = 60;
    /**
     * Set when the profile dialog is opened from onClick; handleActivityResult uses it to pick
     * which component receives results.
     */
    boolean showingUserInfo = false;
    TextView sendButton;

    BaseFragment fragment;


    /**
     * Result of the click-interval check at the start of a press; when true, recording is neither
     * started on press nor stopped on release.
     */
    private boolean tooFrequent;


    private int gridSpacing = 12;
    /**
     * Thirty built-in emoticon names, filled by initEmojiNames as emoji_1 through emoji_30 before
     * the emoticon panel reads them.
     */
    private String[] emojiNames = new String[30];
    private TextView voiceButton;
    private TextView pressTalkButton;

    /**
     * Vertical slide distance in dp that switches a recording between cancel and continue;
     * converted once to pixels in the constructor.
     */
    private int swipeDistanceDp=70;

    public AudioRecorder voiceRecorder;

    private RecordDialog voiceController;


    /**
     * True while the finger has slid far enough up during a recording; its negation is passed to
     * stopRecording on release.
     */
    public boolean willCancel = false;

    private Activity activity;

    /**
     * The slide threshold in pixels. For example, if the conversion gives 140 px, the finger must
     * travel more than 140 px in one direction before the cancel state flips.
     */
    private int swipeDistancePx;

    /**
     * Anchor y position for the slide check; it is reset to the current position whenever the
     * finger moves against the direction being tested, so only continuous travel counts.
     */
    private int lastTouchY;

    public ChatBottomLayout(Context context) {
        super(context);
        // The context must be an Activity, because the cast throws otherwise, and every view,
        // dialog and keyboard call below uses this activity.
        activity = (Activity) context;
        swipeDistancePx=DensityUtil.dpToPx(context,swipeDistanceDp);
    }

    /**
     * Makes the panel area visible and shows one page while hiding the other: 0 for the item grid
     * and 1 for the emoticon panel. Any other index leaves both pages as they were.
     */
    private void switchPanelPage(int indexPanel) {
        panelContainer.setVisibility(ViewGroup.VISIBLE);
        switch (indexPanel) {
            case 0:
                graffitiGrid.setVisibility(ViewGroup.VISIBLE);
                expressionView.setVisibility(View.GONE);
                break;
            case 1:
                graffitiGrid.setVisibility(ViewGroup.GONE);
                expressionView.setVisibility(ViewGroup.VISIBLE);
                break;
        }
    }


    /**
     * Obtained on each press of the talk button and recycled on release or cancel, so it is only
     * valid between those events.
     */
    private VelocityTracker velocityTracker = null;

    private void initVoiceController() {
        // Must run before the recorder is created in init, because the recorder is given this
        // dialog.
        voiceController = new RecordDialog(activity);

    }

    /**
     * Top row that holds every input control; it is added to this vertical layout first, so it
     * sits above the panel area.
     */
    private void initToolbar() {
        toolbar = new LinearLayout(activity);
        toolbar.setBackgroundDrawable(resourceLoader.getDrawable(activity, "chat_layout_bg.9.png"));
        toolbar.setClickable(false);
        toolbar.setGravity(Gravity.CENTER);
        // Gives the toolbar a fixed id.
        toolbar.setId(99);
        int paddingDp = DensityUtil.dpToPx(activity, 10);
        toolbar.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(toolbar, params);
    }

    /**
     * Requires initToolbar to have run, since every control here is added to the toolbar.
     */
    private void initInputBar() {
        voiceButton = new TextView(activity);
        voiceButton.setOnClickListener(this);
        toolbar.addView(voiceButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams voicefp = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        int marginHor = DensityUtil.dpToPx(activity, 8);
        voicefp.setMargins(marginHor, 0, marginHor, 0);
        // The input box and the talk button share this frame at full size; setMode shows one and
        // hides the other, so the toolbar keeps its size when switching between text and voice.
        FrameLayout inputFrameLayout = new FrameLayout(activity);
        toolbar.addView(inputFrameLayout, voicefp);

        inputContainer = new LinearLayout(activity);
        inputContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        inputContainer.setBackgroundDrawable(resourceLoader.getDrawable(activity, "edittext_bg.9.png"));
        inputFrameLayout.addView(inputContainer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        messageInput = new EditText(activity);
        // Allows up to three lines before the text scrolls, letting the bar grow a little for
        // longer messages.
        messageInput.setMaxLines(3);
        messageInput.setBackgroundColor(0);
        messageInput.setTextColor(Color.BLACK);
        messageInput.setPadding(0, 0, 0,
                DensityUtil.dpToPx(activity, 3));
        messageInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageInput.addTextChangedListener(this);
        LinearLayout.LayoutParams editFp = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        inputContainer.addView(messageInput, editFp);
        expressionButton = new ImageView(activity);
        expressionButton.setOnClickListener(this);
        int expressionBottomPadding = DensityUtil.dpToPx(activity, 3);
        expressionButton.setPadding(0, 0, 0, expressionBottomPadding);
        expressionButton.setImageDrawable(resourceLoader.createStateDrawable(activity, "details_expression_btn_default.png", "details_expression_btn_pressed.png"));
        inputContainer.addView(expressionButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int pressTalkVericalPadding = DensityUtil.dpToPx(activity, 12);
        pressTalkButton = new TextView(activity);
        // Starts invisible because init enters mode 1, which shows the text input instead.
        pressTalkButton.setVisibility(View.INVISIBLE);
        pressTalkButton.setTextColor(Color.BLACK);
        pressTalkButton.setGravity(Gravity.CENTER);
        pressTalkButton.setPadding(0, pressTalkVericalPadding, 0, pressTalkVericalPadding);
        // Touches on this button go to onTouch in this class, which drives voice recording.
        pressTalkButton.setOnTouchListener(this);
        pressTalkButton.setText(LocalizedStrings.getString("chatbottom_presstalk"));
        pressTalkButton.setBackgroundDrawable((resourceLoader.createStateDrawable(activity, "voicebar_default.9.png", "voicebar_pressed.9.png")));
        pressTalkButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        inputFrameLayout.addView(pressTalkButton, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);


        sendButton = new TextView(activity);
        sendButton.setTextColor(Color.WHITE);
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        sendButton.setBackgroundDrawable(resourceLoader.createStateDrawable(activity, "details_more_btn_default.png", "details_more_btn_pressed.png"));
        sendButton.setOnClickListener(this);
        toolbar.addView(sendButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Touches on the text field go to a separate listener that is given this layout.
        messageInput.setOnTouchListener(new ChatBottomTouchListener(ChatBottomLayout.this));
    }


    /**
     * Creates panelContainer, which initExpressionPanel and the mode methods rely on, so it must
     * run before them. The container starts hidden and is added below the toolbar.
     */
    private void initGraffitiPanel() {
        graffitiAdapter = new MoreItemAdapter(activity);


        panelContainer = new RelativeLayout(activity);
        panelContainer.setBackgroundDrawable(resourceLoader.getDrawable(activity, "chat_layout_bg.9.png"));
        panelContainer.setVisibility(ViewGroup.GONE);

        graffitiGrid = new GridView(activity);
        // Calls setOverScrollMode through reflection with View.OVER_SCROLL_NEVER (2) to turn off
        // the over-scroll glow; any failure is printed and ignored, and the grid works without it.
        try {
            Method method = graffitiGrid.getClass().getMethod("setOverScrollMode",
                    new Class[]{Integer.TYPE});
            method.setAccessible(true);
            method.invoke(graffitiGrid, new Object[]{Integer.valueOf(2)});
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Auto-fit columns of 60 dp with 12 dp spacing, so the column count follows the screen
        // width and the leftover space is spread evenly between columns.
        graffitiGrid.setNumColumns(GridView.AUTO_FIT);
        graffitiGrid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        graffitiGrid.setColumnWidth(DensityUtil.dpToPx(activity, columnWidth));
        graffitiGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        graffitiGrid.setHorizontalSpacing(DensityUtil.dpToPx(activity, gridSpacing));
        graffitiGrid.setVerticalSpacing(DensityUtil.dpToPx(activity, gridSpacing));
        graffitiGrid.setAdapter(graffitiAdapter);
        RelativeLayout.LayoutParams gfp = new RelativeLayout.LayoutParams(
                -1, ViewGroup.LayoutParams.WRAP_CONTENT);
        gfp.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout gridLayout = new RelativeLayout(activity);
        gridLayout.addView(graffitiGrid, gfp);
        // The grid sits centred vertically inside a wrapper of fixed panel height, so a short grid
        // still fills the same area as the emoticon panel.
        panelContainer.addView(gridLayout, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity, panelHeight));
        LinearLayout.LayoutParams pfp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(panelContainer, pfp);
        graffitiGrid.setOnItemClickListener(new BottomItemClickListener(ChatBottomLayout.this));
    }

    /**
     * Needs messageInput, panelContainer and the filled emojiNames, so it runs after the input
     * bar, the grid panel and initEmojiNames.
     */
    private void initExpressionPanel() {
        expressionView = new EmoticonPanel(activity, fragment, messageInput, DensityUtil.dpToPx(activity, panelHeight));
        //default emoji
        Drawable emojiDrawable = ImageLoader.getInstance().getDrawable(activity, AppConstants.emojiPath + emojiNames[0] + ".png");
        //expression_del.png为默认的删除按钮图标
        expressionView.addPage("default", emojiDrawable, emojiDrawable, emojiNames, "expression_del.png", 2);
        // Adds a page for each stored expression item whose file is already on disk; entries whose
        // file is missing are skipped rather than failing.
        List list = new GoodsSqliteHelper(activity).findByType(AttachmentType.EXPRESSION.getValue());
        for (int i = 0; i < list.size(); i++) {
            Goods goods = (Goods) list.get(i);

            // The local file name is built from the item's address turned into a safe name plus
            // its extension; onDownloadComplete builds the same path, so the two must stay in step
            // or downloaded files will not be found.
            String localPath = AppConfig.expressionPath
                    + FileUtils.toSafeFileName(goods.getGoodsAddress())
                    + "."
                    + FileUtils.getExtension(goods.getGoodsAddress());
            File expressionFile = new File(localPath);
            if (expressionFile.exists()) {
                expressionView.loadEmoticons(localPath);

            }
        }

        RelativeLayout.LayoutParams expfp = new RelativeLayout.LayoutParams(
                -1, ViewGroup.LayoutParams.WRAP_CONTENT);
        panelContainer.addView(expressionView, expfp);
        // The runnable is posted rather than run directly, so it runs later on the UI thread,
        // after the panel has been added to its parent.
        expressionView
                .post(new HideViewRunnable(ChatBottomLayout.this));
    }


    /**
     * Builds a new picker on each call and hands it the listener stored at that moment, so
     * setPanelListener must be called first. The picker is kept in popupPanel so activity results
     * can reach it.
     */
    final void showMorePopup() {
        popupPanel = new ImagePicker(fragment);
        popupPanel.setCropEnabled(false);
        popupPanel.setShowDelete(false);
        popupPanel
                .setCallback(panelListener);

    }

    public View getSendButton() {
        return sendButton;
    }

    public EditText getInputEditText() {
        return this.messageInput;
    }

    /**
     * Fills the name array with numbers starting at 1, giving emoji_1 for index 0 up to emoji_30
     * for index 29.
     */
    void initEmojiNames() {
        int startIndex = 1;
        for (int i = 0; i < emojiNames.length; i++) {
            emojiNames[i] = "emoji_" + startIndex;
            startIndex++;
        }
    }

    /**
     * Applies a mode by setting the toggle icon, choosing between the input box and the talk
     * button, restyling the send button, and setting the keyboard and panel state. In the text and
     * panel modes the send button shows "send" only when the input is non-empty and the more icon
     * otherwise, and hasSendText is kept in step with it. Unknown values only store the mode.
     */
    public void setMode(int mode) {
        this.currentMode = mode;
        switch (mode) {
            case 1:
                voiceButton.setBackgroundDrawable(resourceLoader.createStateDrawable(activity, "details_voice_btn_default.png", "details_voice_btn_pressed.png"));
                inputContainer.setVisibility(View.VISIBLE);
                pressTalkButton.setVisibility(View.INVISIBLE);
                if (StringUtils.isEmpty(messageInput.getText().toString())) {
                    sendButton.setText("");
                    sendButton.setPadding(0, 0, 0, 0);
                    hasSendText = false;
                    sendButton.setBackgroundDrawable(resourceLoader.createStateDrawable(activity, "details_more_btn_default.png", "details_more_btn_pressed.png"));
                } else {
                    sendButton.setText(LocalizedStrings.getString("chatbottom_sendmessage"));
                    int sendPadding = DensityUtil.dpToPx(activity, 5);
                    sendButton.setPadding(sendPadding, sendPadding, sendPadding, sendPadding);
                    hasSendText = true;
                    sendButton.setBackgroundDrawable(resourceLoader.createStateDrawable(activity, "details_send_btn_default.png", "details_send_pressed.png"));
                }


                DeviceUtils.hideKeyboard(activity);
                hidePanel();
                break;

            // Voice mode always shows the more icon, whatever text is typed, because the input is
            // hidden.
            case 2:
                voiceButton.setBackgroundDrawable(resourceLoader.createStateDrawable(activity, "details_keyboard_btn_default.png", "details_keyboard_btn_pressed.png"));
                inputContainer.setVisibility(View.GONE);
                pressTalkButton.setVisibility(View.VISIBLE);
                sendButton.setText("");
                sendButton.setPadding(0, 0, 0, 0);
                hasSendText = false;
                sendButton.setBackgroundDrawable(resourceLoader.createStateDrawable(activity, "details_more_btn_default.png", "details_more_btn_pressed.png"));


                DeviceUtils.hideKeyboard(activity);
                hidePanel();
                break;
            // Keyboard mode hides the panel before asking for focus and the keyboard, so the panel
            // and the soft keyboard are not both on screen.
            case 3:
                voiceButton.setBackgroundDrawable(resourceLoader.createStateDrawable(activity, "details_voice_btn_default.png", "details_voice_btn_pressed.png"));
                inputContainer.setVisibility(View.VISIBLE);
                pressTalkButton.setVisibility(View.INVISIBLE);
                if (StringUtils.isEmpty(messageInput.getText().toString())) {
                    sendButton.setText("");
                    sendButton.setPadding(0, 0, 0, 0);
                    hasSendText = false;
                    sendButton.setBackgroundDrawable(resourceLoader.createStateDrawable(activity, "details_more_btn_default.png", "details_more_btn_pressed.png"));
                } else {
                    sendButton.setText(LocalizedStrings.getString("chatbottom_sendmessage"));
                    int sendPadding = DensityUtil.dpToPx(activity, 5);
                    sendButton.setPadding(sendPadding, sendPadding, sendPadding, sendPadding);
                    hasSendText = true;
                    sendButton.setBackgroundDrawable(resourceLoader.createStateDrawable(activity, "details_send_btn_default.png", "details_send_pressed.png"));
                }

                hidePanel();

                messageInput.requestFocus();
                DeviceUtils.showKeyboard(activity, messageInput);
                break;
            // Panel modes hide the keyboard and open a page without calling hidePanel, since
            // switchPanelPage makes the container visible again.
            case 4:
                if (StringUtils.isEmpty(messageInput.getText().toString())) {
                    sendButton.setText("");
                    sendButton.setPadding(0, 0, 0, 0);
                    hasSendText = false;
                    sendButton.setBackgroundDrawable(resourceLoader.createStateDrawable(activity, "details_more_btn_default.png", "details_more_btn_pressed.png"));
                } else {
                    sendButton.setText(LocalizedStrings.getString("chatbottom_sendmessage"));
                    int sendPadding = DensityUtil.dpToPx(activity, 5);
                    sendButton.setPadding(sendPadding, sendPadding, sendPadding, sendPadding);
                    hasSendText = true;
                    sendButton.setBackgroundDrawable(resourceLoader.createStateDrawable(activity, "details_send_btn_default.png", "details_send_pressed.png"));
                }
                voiceButton.setBackgroundDrawable(resourceLoader.createStateDrawable(activity, "details_voice_btn_default.png", "details_voice_btn_pressed.png"));
                inputContainer.setVisibility(View.VISIBLE);
                pressTalkButton.setVisibility(View.INVISIBLE);
                DeviceUtils.hideKeyboard(activity);
                switchPanelPage(0);
                break;
            case 5:
                if (StringUtils.isEmpty(messageInput.getText().toString())) {
                    sendButton.setText("");
                    sendButton.setPadding(0, 0, 0, 0);
                    hasSendText = false;
                    sendButton.setBackgroundDrawable(resourceLoader.createStateDrawable(activity, "details_more_btn_default.png", "details_more_btn_pressed.png"));
                } else {
                    sendButton.setText(LocalizedStrings.getString("chatbottom_sendmessage"));
                    int sendPadding = DensityUtil.dpToPx(activity, 5);
                    sendButton.setPadding(sendPadding, sendPadding, sendPadding, sendPadding);
                    hasSendText = true;
                    sendButton.setBackgroundDrawable(resourceLoader.createStateDrawable(activity, "details_send_btn_default.png", "details_send_pressed.png"));
                }
                voiceButton.setBackgroundDrawable(resourceLoader.createStateDrawable(activity, "details_voice_btn_default.png", "details_voice_btn_pressed.png"));
                inputContainer.setVisibility(View.VISIBLE);
                pressTalkButton.setVisibility(View.INVISIBLE);
                DeviceUtils.hideKeyboard(activity);
                switchPanelPage(1);
                break;
        }
    }


    /**
     * Sends an activity result to the profile dialog while it is open, and otherwise to the image
     * picker. Results are dropped when the chosen target has not been created yet.
     */
    public void handleActivityResult(
            int requestCode, int resultCode, Intent data) {
        if (showingUserInfo) {
            if (userInfoDialog != null)
                userInfoDialog.handleActivityResult(requestCode, resultCode, data);
        } else {
            if (popupPanel != null)
                popupPanel.onActivityResult(
                        requestCode, resultCode, data);
        }

    }

    private UserInfoDialog userInfoDialog;

    public void setSendClickListener(View.OnClickListener l) {
        this.sendClickListener = l;
    }

    private ImageLoader resourceLoader = ImageLoader.getInstance();

    /**
     * Adds a grid item when an item of that type finishes downloading; for an expression it loads
     * the saved file into the emoticon panel if it exists and redraws the panel. Other attachment
     * types are ignored.
     */
    @Override
    public void onDownloadComplete(AttachmentType type, long fileSize,
                                   String content) {
        switch (type) {
            case GRAFFIT:
                if (graffitiAdapter != null)
                    graffitiAdapter.addGraffitiItem();
                break;
            case EXPRESSION:
                String localPath = AppConfig.expressionPath
                        + FileUtils.toSafeFileName(content)
                        + "."
                        + FileUtils.getExtension(content);
                File expressionFile = new File(localPath);
                if (expressionFile.exists()) {
                    expressionView.loadEmoticons(localPath);
                }

                expressionView.invalidate();
                break;
        }

    }

    private ViewParent viewPagerParent;

    /**
     * Builds the whole bar in a fixed order: names, toolbar, input bar, grid panel, emoticon panel
     * and record dialog. It then enters mode 1, so the text input is shown, the keyboard hidden
     * and the panel closed, and finally creates the recorder with the dialog. The fragment is
     * stored first because the emoticon panel and the pickers use it.
     */
    public void init(BaseFragment fragment) {
        this.fragment = fragment;
        setClickable(false);
        setOrientation(VERTICAL);//Set vertically arranged
        initEmojiNames();
        initToolbar();
        initInputBar();
        initGraffitiPanel();
        initExpressionPanel();
        initVoiceController();
        setMode(1);

        voiceRecorder = new AudioRecorder(activity);
        voiceRecorder.setRecordDialog(voiceController);

    }

    public void setPanelListener(ImagePickListener panelListener) {
        this.panelListener = panelListener;
    }


    /**
     * Turns click handling of the voice and send buttons off while the talk button is held, and
     * back on at release, so the mode cannot change during a recording.
     */
    public void setSendEnabled(boolean enabled) {
        voiceButton.setClickable(enabled);
        sendButton.setClickable(enabled);
    }

    /**
     * Returns true only when it actually hid a visible panel, and false when there was nothing to
     * close or the panel had not been built yet.
     */
    public boolean dismissPanel() {
        if (panelContainer != null && panelContainer.getVisibility() == View.VISIBLE) {
            panelContainer.setVisibility(ViewGroup.GONE);
            return true;
        } else
            return false;
    }

    @Override
    public void afterTextChanged(Editable s) {


    }

    /**
     * Null check allows calls before init has built the panel.
     */
    public void hidePanel() {
        if (panelContainer != null) {
            panelContainer.setVisibility(ViewGroup.GONE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {


    }


    /**
     * Any click first checks the logged-in user's profile. If gender, age, area or display name is
     * missing (-1 or empty), it opens the profile dialog and returns, so the click does nothing
     * else. With no logged-in user the check is skipped.
     */
    @Override
    public void onClick(View v) {

        UserInfo loginUserInfo = AppContext.getInstance().getUserInfo();

        if (loginUserInfo != null) {
            int loginUserSex = loginUserInfo.getSex();
            int loginUserAge = loginUserInfo.getAge();
            String loginUserArea = loginUserInfo.getArea();
            CharSequence loginUserName = loginUserInfo.getDisplayName();

            if (loginUserSex == -1 || loginUserAge == -1 || StringUtils.isEmpty(loginUserArea) || StringUtils.isEmpty(loginUserName)) {
                showingUserInfo = true;
                userInfoDialog = new UserInfoDialog(
                        activity, fragment);
                userInfoDialog.setCallBack(new SendCheckCallBack(ChatBottomLayout.this));
                userInfoDialog.setOnDismissListener(new ResetFlagOnDismissListener(this));
                userInfoDialog.show();

                return;
            }

        }


        // The emoticon button toggles between the emoticon panel and plain text mode, whatever
        // text is typed.
        if (v == expressionButton) {
            if (currentMode == 5)
                setMode(1);
            else
                setMode(5);
        } else if (StringUtils.isBlank(messageInput.getText().toString()) || v == voiceButton || currentMode == 2) {
            switch (currentMode) {
                case 1:
                    if (v == voiceButton) {
                        setMode(2);
                    } else if (v == sendButton) {
                        setMode(4);
                    }
                    break;
                case 2:
                    if (v == voiceButton) {
                        setMode(3);
                    } else if (v == sendButton) {
                        setMode(4);
                    }
                    break;
                case 3:
                    if (v == voiceButton) {
                        setMode(2);
                    } else if (v == sendButton) {
                        setMode(4);
                    }
                    break;
                case 4:
                    if (v == voiceButton) {
                        setMode(2);
                    } else if (v == sendButton) {
                        setMode(1);
                    }
                    break;
                case 5:
                    if (v == voiceButton) {
                        setMode(2);
                    } else if (v == sendButton) {
                        setMode(4);
                    }
                    break;
            }
        } else {
            // A send first passes the repeated-click check and the sensitive-word check; blocked
            // text shows a short toast and is left in the box. Otherwise the external listener
            // receives the send button as the clicked view.
            if (!TimeUtils.isRepeatedClick()) {
                if (SensitiveWordFilter.getInstance().containsSensitiveWord(messageInput.getEditableText().toString())) {
                    String warning = LocalizedStrings.getString("sensitive_warn_tip");
                    Toast.makeText(activity, warning, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (sendClickListener != null)
                        sendClickListener.onClick(sendButton);
                }
            }
        }
    }


    /**
     * Restyles the send button only on a blank/non-blank transition, using hasSendText to tell
     * which style is showing. Whitespace-only text counts as blank, matching the blank test in
     * onClick.
     */
    @Override
    public void onTextChanged(CharSequence sequence, int start, int before,
                              int count) {
        if (StringUtils.isBlank(sequence.toString())) {
            //Text changes from nonempty to empty?
            if (hasSendText) {
                sendButton
                        .setText("");
                sendButton.setPadding(0, 0, 0, 0);
                hasSendText = false;
                sendButton.setBackgroundDrawable(resourceLoader.createStateDrawable(activity, "details_more_btn_default.png", "details_more_btn_pressed.png"));
            }
        } else {
            //Text changes from empty to nonempty?
            if (!hasSendText) {
                sendButton.setText(LocalizedStrings.getString("chatbottom_sendmessage"));
                int sendPadding = DensityUtil.dpToPx(activity, 5);
                sendButton.setPadding(sendPadding, sendPadding, sendPadding, sendPadding);
                hasSendText = true;
                sendButton.setBackgroundDrawable(resourceLoader.createStateDrawable(activity, "details_send_btn_default.png", "details_send_pressed.png"));
            }
        }

    }


    /**
     * Handles the hold-to-talk gesture. Press starts recording and marks the button pressed,
     * sliding changes the cancel state, and release or cancel stops recording and restores the
     * button. It always returns true so the button keeps receiving the whole gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Looks for the nearest ViewPager ancestor once, walking up from this layout's
                // parent, and caches it. When there is none the field stays null and the search
                // repeats on the next press.
                if (viewPagerParent == null) {
                    ViewParent v1 = null;
                    while (true) {
                        if (v1 != null) {
                            v1 = v1.getParent();
                        } else {
                            v1 = getParent();
                        }
                        if (v1 == null) {
                            break;
                        }
                        if (v1 instanceof ViewPager) {
                            viewPagerParent = v1;
                            break;
                        }
                    }
                }
                if (viewPagerParent != null) {
                    // Stops the pager from taking over the gesture as a page swipe while the
                    // button is held.
                    viewPagerParent.requestDisallowInterceptTouchEvent(true);
                }

                willCancel = false;
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);

                setSendEnabled(false);
                // Checks the 1200 ms click interval once at press; the same result decides whether
                // release stops a recording, so a start and a stop always pair up.
                tooFrequent = TimeUtils.isWithinInterval(1200);
                if (!tooFrequent)
                    voiceRecorder.startRecording();
                SoundPlayer.getInstance().stop();


                // Starting anchor for the slide distance checks.
                lastTouchY = (int) event.getY();


                pressTalkButton.setPressed(true);
                pressTalkButton.setText(LocalizedStrings.getString("chatbottom_releasesend"));
                break;
            case MotionEvent.ACTION_UP:
                {
                    if (viewPagerParent != null) {
                        viewPagerParent.requestDisallowInterceptTouchEvent(false);
                    }
                    setSendEnabled(true);
                    if (!tooFrequent)
                        voiceRecorder.stopRecording(!willCancel);
                    pressTalkButton.setPressed(false);
                    pressTalkButton.setText(LocalizedStrings.getString("chatbottom_presstalk"));

                    velocityTracker.clear();
                    velocityTracker.recycle();
                }

                break;

            case MotionEvent.ACTION_CANCEL:
                {
                    if (viewPagerParent != null) {
                        viewPagerParent.requestDisallowInterceptTouchEvent(false);
                    }
                    setSendEnabled(true);
                    pressTalkButton.setPressed(false);
                    pressTalkButton.setText(LocalizedStrings.getString("chatbottom_presstalk"));
                    // Unlike release, this path stops the recorder without checking tooFrequent.
                    voiceRecorder.stopRecording(!willCancel);
                    velocityTracker.clear();
                    velocityTracker.recycle();
                }

                break;

            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                // The velocity unit is pixels per 500 ms; only its sign is used, with a negative y
                // velocity meaning the finger is moving up.
                velocityTracker.computeCurrentVelocity(500);
                System.out.printf("event.getY():%f\n", event.getY());
                int touchY = (int) event.getY();
                // Moving up more than the threshold from the anchor sets the cancel state and
                // updates the dialog. For example, with a 140 px threshold, an anchor of 560 and a
                // finger at 400, the gap of 160 switches to cancel. Any downward move resets the
                // anchor, so the distance has to build up in one upward run.
                if (!willCancel) {
                    if (velocityTracker.getYVelocity() < 0) {
                        if (lastTouchY - touchY > swipeDistancePx) {
                            voiceController.setState(RecordAction.RELEASESEND);
                            lastTouchY = touchY;
                            willCancel = true;
                        }
                    } else
                        lastTouchY = touchY;
                }
                // The reverse check: once in the cancel state, moving back down more than the
                // threshold returns to normal recording, and upward moves keep pulling the anchor
                // along.
                if (willCancel) {
                    if (velocityTracker.getYVelocity() > 0) {
                        if (touchY - lastTouchY > swipeDistancePx) {
                            voiceController.setState(RecordAction.CONTINUERECORD);
                            lastTouchY = touchY;
                            willCancel = false;
                        }
                    } else
                        lastTouchY = touchY;

                }
                break;
        }


        return true;
    }


}
