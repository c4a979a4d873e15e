/*
 * Shows a dialog in which the signed-in user confirms a nickname, a sex and an avatar, then
 * submits an edited copy of their UserInfo. The constructor builds the whole view tree in code,
 * and loadUserInfo prefills it from AppContext. The camera and album buttons go to an ImagePicker
 * with cropping enabled, which reports back through onImagePicked and onImagePickReset. The host
 * must pass activity results in through handleActivityResult. Confirm checks the nickname and
 * sensitive words, then shows a progress dialog and starts UserInfoUpdateThread with this dialog
 * and the copy. The fields sex, avatarPath and avatarUrl hold the state that a submit reads.
 */
package com.alnevio.online.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevio.interfaces.CallBack;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.enums.NameFormat;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.util.AnalyticsUtils;
import com.alnevio.online.util.BitmapUtils;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageCallback;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.SensitiveWordFilter;
import com.alnevio.online.util.StringUtils;

import java.io.File;

/**
 * 用户信息展示的Dialog
 * 
 */
public class UserInfoDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ImagePickListener {
	/**
	 * Created near the end of buildLayout with this dialog as its callback, so it is null only
	 * while the layout is still being built.
	 */
	private ImagePicker imagePicker;
	Activity activity;
	private EditText nicknameEdit;
	private RadioGroup sexGroup;
	ProgressDialog progressDialog;
	private View cameraButton;
	private View albumButton;
	private TextView confirmButton;
	/**
	 * Mirrors the checked radio id: 0 for the first button, 1 for the second. It is set by
	 * loadUserInfo and onCheckedChanged and copied into the submitted user.
	 */
	private int sex = 0;

	/**
	 * Local file of a freshly picked image. When it is not blank it wins over avatarUrl on submit,
	 * and onImagePickReset clears it.
	 */
	private String avatarPath;
	/**
	 * Stored head URL taken from the current user; onImagePickReset loads it into avatarView.
	 */
	private String avatarUrl;
	CallBack callBack;
	boolean shown = true;
	AppContext userManager;
	/**
	 * Bitmap decoded from the picked file and held by this dialog; onImagePicked recycles it
	 * before decoding a replacement.
	 */
	private Bitmap avatarBitmap;
	BaseFragment fragment;
	private ImageLoader drawableLoader;
	private ImageView avatarView;

	/**
	 * requestWindowFeature must run before setContentView, which buildLayout calls, so buildLayout
	 * has to stay after it.
	 */
	public UserInfoDialog(Activity activity, BaseFragment fragment) {
		super(activity);

		getWindow().setBackgroundDrawable(ImageLoader.getInstance().getDrawable(activity, "dialog_bg.9.png"));
		userManager = AppContext.getInstance();
		this.activity = activity;
		this.fragment = fragment;

		// 设置Dialog参数
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		drawableLoader = ImageLoader.getInstance();
		buildLayout();
	}

	/**
	 * Returns a clickable, centered container whose background switches between the normal and
	 * pressed images through createStateDrawable. The icon is set as the background of an inner
	 * ImageView.
	 */
	private View createImageItem(String iconName, String lable, String backgroundImageNormal,
			String backgroundImagePressd) {
		LinearLayout itemContainer = new LinearLayout(activity);
		itemContainer.setClickable(true);
		itemContainer.setGravity(Gravity.CENTER);
		itemContainer.setBackgroundDrawable(drawableLoader.createStateDrawable(activity, backgroundImageNormal,
				backgroundImagePressd));

		ImageView imageView = new ImageView(activity);
		imageView.setBackgroundDrawable(drawableLoader.getDrawable(activity, iconName));
		itemContainer.addView(imageView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		return itemContainer;
	}

	/**
	 * LengthFilter(12) stops typing at 12 characters, which matches the length limit in
	 * submitUserInfo. The left padding reuses the 5 dp margin value, though buildLayout later
	 * replaces both the padding and the layout params.
	 */
	private EditText createNicknameEdit() {
		EditText editText = new EditText(activity);
		editText.setFilters(new InputFilter[] {
			new LengthFilter(12)
		});
		editText.setSingleLine();
		editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		editText.setLines(1);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		editText.setTextColor(Color.BLACK);
		editText.setBackgroundDrawable(drawableLoader.getDrawable(activity, "uerinfo_edit.9.png"));
		LinearLayout.LayoutParams nicknameEditParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		nicknameEditParams.topMargin = DensityUtil.dpToPx(activity, 5);
		editText.setPadding(nicknameEditParams.topMargin, editText.getPaddingTop(), editText.getPaddingRight(),
				editText.getPaddingBottom());
		editText.setLayoutParams(nicknameEditParams);
		return editText;
	}

	/**
	 * The id is set both as the view id and as the tag. RadioGroup reports the view id to
	 * onCheckedChanged, so ids 0 and 1 become sex values directly. The left padding equals the
	 * button image's intrinsic width so the text starts after the image.
	 */
	private RadioButton createRadioButton(String text, int id) {
		RadioButton radioButton = new RadioButton(activity);
		radioButton.setId(id);
		radioButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		radioButton.setTextColor(Color.BLACK);
		radioButton.setText(text);
		radioButton.setTag(id);

		Drawable drawable = drawableLoader.createStateDrawable(activity, "userinfodialog_radio_defualt.png", "userinfodialog_radio_pressed.png");
		radioButton.setButtonDrawable(drawable);

		// 设置radioButton的左边距（为了显示单选的按钮的图片）
		int intrinsicWidth = drawable.getIntrinsicWidth();
		radioButton.setPadding(intrinsicWidth, 0, 0, 0);
		return radioButton;
	}

	private TextView createLabel(String name) {
		TextView textView = new TextView(activity);
		textView.setText(name);
		textView.setGravity(Gravity.LEFT);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		textView.setPadding(DensityUtil.dpToPx(activity, 2), DensityUtil.dpToPx(activity, 5), 0, 0);
		return textView;
	}

	/**
	 * Builds the views, sets the content view, creates the picker, prefills from the user and only
	 * then attaches listeners. Because of that order, the sexGroup.check call inside loadUserInfo
	 * does not reach onCheckedChanged, which is why loadUserInfo assigns sex itself.
	 */
	private void buildLayout() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(LocalizedStrings.getString("sava_userinfo_submitting"));
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

		// Receives both this dialog and the activity; it serves as the scrolling root so the form
		// can scroll when it is taller than the window.
		DialogScrollView rootLayout = new DialogScrollView(this, activity);// 创建一个ScrollView作为根布局
		rootLayout.setBackgroundColor(Color.WHITE);
		rootLayout.setFadingEdgeLength(0);
		rootLayout.setVerticalFadingEdgeEnabled(false);// 去除ScrollView顶部阴影
		rootLayout.setHorizontalFadingEdgeEnabled(false);
		rootLayout.setVerticalScrollBarEnabled(false);
		rootLayout.setHorizontalFadingEdgeEnabled(false);

		int margin = DensityUtil.dpToPx(activity, 20);

		// 内容布局
		LinearLayout container = new LinearLayout(activity);
		container.setBackgroundColor(Color.WHITE);
		container.setPadding(0, 0, 0, DensityUtil.dpToPx(activity, 10));
		container.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(container, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		TextView titleView = new TextView(activity);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setBackgroundDrawable(drawableLoader.createStateDrawable(activity, "home_tab_bg.png", ""));
		titleView.setPadding(0, DensityUtil.dpToPx(activity, 10), 0, DensityUtil.dpToPx(activity, 10));
		titleView.setTextColor(Color.rgb(87, 71, 71));
		titleView.setText("请确认你的信息");
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		container.addView(titleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// 昵称textView
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(DensityUtil.dpToPx(activity, 10), 0, 0, 0);
		// addView keeps this same params object on the label, so the setMargins call below also
		// changes the label's margins: both end with left 10 dp, top 3 dp, right 10 dp.
		container.addView(createLabel(LocalizedStrings.getString("nickname")), params);

		// 昵称EditText（与昵称textView共用同一个LayoutParams）
		nicknameEdit = createNicknameEdit();
		// Replaces the padding from createNicknameEdit, including its 5 dp left padding, with 0
		// left and 7 dp top and bottom.
		nicknameEdit.setPadding(0, DensityUtil.dpToPx(activity, 7), 0, DensityUtil.dpToPx(activity, 7));
		params.setMargins(DensityUtil.dpToPx(activity, 10), DensityUtil.dpToPx(activity, 3), DensityUtil.dpToPx(activity, 10), 0);
		container.addView(nicknameEdit, params);

		// 性别textview
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(DensityUtil.dpToPx(activity, 10), 0, 0, 0);
		container.addView(createLabel(LocalizedStrings.getString("sex")), params);

		// 性别RadioGroup
		sexGroup = new RadioGroup(activity);
		sexGroup.setOrientation(RadioGroup.HORIZONTAL);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(DensityUtil.dpToPx(activity, 10), 0, 0, 0);
		container.addView(sexGroup, params);
		// Ids 0 and 1 given here are the values stored in sex and compared with user.getSex().
		sexGroup.addView(createRadioButton(LocalizedStrings.getString("man"), 0));
		RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
				RadioGroup.LayoutParams.WRAP_CONTENT);
		radioParams.leftMargin = margin;
		sexGroup.addView(createRadioButton(LocalizedStrings.getString("woman"), 1), radioParams);
		// Selects the first button by default, so a missing user leaves sex at 0 and the radio in
		// agreement.
		sexGroup.check(0);

		// 头像
		LinearLayout headLayout = new LinearLayout(activity);
		headLayout.setGravity(Gravity.CENTER_VERTICAL);

		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(margin, DensityUtil.dpToPx(activity, 7), margin, 0);
		container.addView(headLayout, params);

		// 头像占位窗口
		LinearLayout headImageLayout = new LinearLayout(activity);
		headImageLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// Zero width with weight 1 on both halves makes the avatar box and the button column share
		// the row equally.
		headLayout.addView(headImageLayout, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		final LinearLayout box01Container = new LinearLayout(activity);
		box01Container.setBackgroundDrawable(drawableLoader.getDrawable(activity, "userinfo_head_bg.9.png"));
		headImageLayout.addView(box01Container, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// 头像ImageView
		avatarView = new ImageView(activity);
		avatarView.setScaleType(ScaleType.CENTER_CROP);
		avatarView.setImageDrawable(drawableLoader.getDrawable(activity, "head_loading.png"));
		box01Container.addView(avatarView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		LinearLayout box02Layout = new LinearLayout(activity);
		box02Layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		headLayout.addView(box02Layout, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		final LinearLayout button01Layout = new LinearLayout(activity);
		// Registered on the button column's view tree and given both that column and the avatar
		// box.
		button01Layout.getViewTreeObserver().addOnGlobalLayoutListener(
				new AvatarLayoutListener(UserInfoDialog.this, button01Layout, box01Container));
		button01Layout.setOrientation(LinearLayout.VERTICAL);
		box02Layout.addView(button01Layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// 拍照
		cameraButton = createImageItem("camera_tx.png", LocalizedStrings.getString("camare"), "userinfodialog_camera.png",
				"userinfodialog_camera_bg_pressed.png");
		cameraButton.setPadding(DensityUtil.dpToPx(activity, 15), DensityUtil.dpToPx(activity, 7),
				DensityUtil.dpToPx(activity, 15), DensityUtil.dpToPx(activity, 7));
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(DensityUtil.dpToPx(activity, 10), 0, 0, 0);
		button01Layout.addView(cameraButton, params);

		// 相册选择
		albumButton = createImageItem("album_tx.png", LocalizedStrings.getString("gallery"), "userinfodialog_album.png",
				"userinfodialog_camera_bg_press.png");
		albumButton.setPadding(DensityUtil.dpToPx(activity, 15), DensityUtil.dpToPx(activity, 7),
				DensityUtil.dpToPx(activity, 15), DensityUtil.dpToPx(activity, 7));
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(DensityUtil.dpToPx(activity, 10), DensityUtil.dpToPx(activity, 10), 0, 0);
		button01Layout.addView(albumButton, params);

		TextView textView = new TextView(activity);
		textView.setPadding(0, DensityUtil.dpToPx(activity, 5), 0, 0);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textView.setTextColor(Color.GRAY);
		textView.setText("没头像，没真相啊，亲！");
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(DensityUtil.dpToPx(activity, 20), 0, 0, 0);
		container.addView(textView, params);

		confirmButton = new TextView(activity);
		confirmButton.setText(LocalizedStrings.getString("confirm"));
		confirmButton.setBackgroundDrawable(drawableLoader.createStateDrawable(activity, "userinfodialog_send.png", "userinfodialog_send_pressed.png"));
		confirmButton.setPadding(DensityUtil.dpToPx(activity, 50), DensityUtil.dpToPx(activity, 15),
				DensityUtil.dpToPx(activity, 50), DensityUtil.dpToPx(activity, 15));
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rp.setMargins(DensityUtil.dpToPx(activity, 10), DensityUtil.dpToPx(activity, 20),
				DensityUtil.dpToPx(activity, 10), 0);
		container.addView(confirmButton, rp);

		setContentView(rootLayout);

		// The picker is bound to the fragment, so the fragment's activity result must reach
		// handleActivityResult.
		imagePicker = new ImagePicker(fragment);
		imagePicker.setCropEnabled(true);
		imagePicker.setCallback(this);

		loadUserInfo();

		confirmButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		sexGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * With no current user, nothing changes: sex stays 0, the nickname stays empty and the loading
	 * placeholder stays in avatarView. Otherwise avatarUrl is set before onImagePickReset because
	 * that method loads avatarUrl.
	 */
	private void loadUserInfo() {
		UserInfo user = AppContext.getInstance().getUserInfo();
		if (user != null) {
			avatarUrl = user.getHeadUrl();
			onImagePickReset();
			nicknameEdit.setText(user.getDisplayName());
			sexGroup.check(user.getSex());
			sex = user.getSex();
		}
	}

	LocationUploadThread uploadThread;

	private void submitUserInfo() {
		String nickName = nicknameEdit.getText().toString();

		// Rejects a blank nickname or one longer than 12 characters with a toast. A 13-character
		// paste that gets past the filter would be caught here.
		if (StringUtils.isBlank(nickName) || nickName.length() > 12) {
			Toast.makeText(activity, LocalizedStrings.getString("sava_userinfo_nickname_illegal_tip"), Toast.LENGTH_SHORT).show();
			return;
		}

		// A new submission starts only when uploadThread is null or no longer alive.
		if (uploadThread == null || !uploadThread.isAlive()) {

			UserInfo user = userManager.getUserInfo();
			if (user == null) {
				return;
			}
			// All edits go to the object returned by copy(), not to the instance held by
			// userManager. Age is fixed at 18, the sign is kept from the original and the area
			// comes from userManager.getCity().
			UserInfo userCopy = user.copy();
			userCopy.setNickName(nicknameEdit.getText().toString());
			userCopy.setAge(18);
			userCopy.setSex(sex);
			userCopy.setSign(user.getSign());
			userCopy.setArea(userManager.getCity());

			// A picked file takes precedence, e.g. after picking a photo its local path is sent;
			// after a reset or with no pick, the stored avatarUrl is sent.
			if (!StringUtils.isBlank(avatarPath)) {
				userCopy.setHeadUrl(avatarPath);
			} else {
				userCopy.setHeadUrl(avatarUrl);
			}

			// 校验敏感词
			SensitiveWordFilter filter = SensitiveWordFilter.getInstance();
			// Checks the display name in NAME_TEXT format and then the sign. A hit shows a toast
			// through the fragment and returns before the progress dialog appears.
			boolean has = filter.containsSensitiveWord(userCopy.getDisplayName(), NameFormat.NAME_TEXT);
			has = has || filter.containsSensitiveWord(userCopy.getSign());
			if (has) {
				String tips = LocalizedStrings.getString("sensitive_warn_tip");
				fragment.showToast(tips);
				return;
			}
			// The progress dialog was made non-cancelable in buildLayout, so it stays until
			// something outside this method dismisses it.
			progressDialog.show();
			new UserInfoUpdateThread(this, userCopy).start();
		}
	}

	/**
	 * The host calls this from its own onActivityResult with the raw values; without it, picker
	 * results never reach onImagePicked.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		imagePicker.onActivityResult(requestCode, resultCode, data);
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Drops a picked file and shows the stored avatar again.
	 */
	@Override
	public void onImagePickReset() {
		avatarPath = null;
		// Loading reports through the callback, and only a Bitmap result replaces the image, so
		// any other result leaves the current picture showing.
		drawableLoader.load(avatarUrl, new ImageCallback() {
			public void onStart() {
			}

			public void onLoaded(Object result) {
				if (result instanceof Bitmap) {
					avatarView.setImageBitmap((Bitmap) result);
				}
			}
		});
	}

	@Override
	public void onImagePicked(String filepath) {
		// A blank path or a file that does not exist only shows a toast, leaving avatarPath and
		// the shown image unchanged.
		if (StringUtils.isBlank(filepath) || !new File(filepath).exists()) {
			Toast.makeText(activity, LocalizedStrings.getString("get_pic_failed"), Toast.LENGTH_SHORT).show();
		} else {
			// Detaches the old bitmap from the view before recycling it so the view is not left
			// drawing a recycled bitmap.
			avatarView.setImageBitmap(null);
			if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
				avatarBitmap.recycle();
			}

			avatarBitmap = BitmapUtils.decodeSampled(filepath, 250, 250, 200);
			avatarView.setImageBitmap(avatarBitmap);
			// Set only after a successful decode, so submit sends this path only for an image that
			// was actually shown.
			avatarPath = filepath;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId is the radio's view id, 0 or 1, as assigned in createRadioButton.
		sex = checkedId;
	}

	@Override
	public void onClick(View v) {
		// Hides the soft keyboard for every click first; any exception is printed so it cannot
		// block the action below.
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = getCurrentFocus();
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 提交编辑
		if (v == confirmButton) {
			// Logged before validation, so the event counts every confirm tap, including ones that
			// submitUserInfo then rejects.
			AnalyticsUtils.onEvent(activity, "Improve_data");
			submitUserInfo();
		} else if (v == cameraButton) {// 拍照
			imagePicker.takePhoto();
		} else if (v == albumButton) {// 从相册选择
			imagePicker.pickFromGallery();
		}
	}
}
