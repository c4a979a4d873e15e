/*
 * Shows another user's profile: an avatar, name and level header, rows for signature, sex, age and
 * area, a grid of recently played games, and a bottom bar with a friend button and a send-message
 * button. onCreate reads the target id from the arguments and gets the ConnectManager and
 * AppContext singletons. createContentView builds every view in code, and onActivityCreated wires
 * the listeners, starts loadUserInfo and attaches the grid adapter. When UserInfoCache returns the
 * user, bindUserInfo fills the views. The friend button's label doubles as the friendship state
 * that onClick reads to choose between addFriend2 and deleteFriend2.
 */
package com.alnevio.online.fragment;

import ZXIN.FriendInfo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.alnevio.activity.BaseActivity;
import com.alnevio.online.domain.ErrorCode;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.enums.ChatType;
import com.alnevio.online.enums.SourceType;
import com.alnevio.online.extendlib.correspondence.CallBackForwarder;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.util.AnalyticsUtils;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.GetUserCallback;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.StringUtils;
import com.alnevio.online.util.TimeUtils;
import com.alnevio.online.util.UserInfoCache;
import com.alnevio.online.widget.adapter.ProductImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserInfoFragment extends BaseViewFragment implements OnClickListener
{

	/**
	 * Target user read from the arguments in onCreate, or 0 when no arguments were given. onClick
	 * uses it as the chat and friend target.
	 */
	private long userId;
	/**
	 * Starts as OTHER and is replaced from the "source" argument only when onCreate finds a
	 * bundle.
	 */
	private SourceType source = SourceType.OTHER;
	TextView sendMessageButton, addFriendButton;
	private LinearLayout lastPlayedLayout;
	private TextView levelView;
	ImageView avatarView;
	TextView nameView, signatureView;
	private TextView areaView, ageView, sexView;
	/**
	 * Holds both action buttons. It stays GONE until bindUserInfo has a loaded user, so no action
	 * is offered before the data arrives.
	 */
	private RelativeLayout buttonBar;
	private GridView lastPlayedGrid;
	private ProductImageAdapter lastPlayedAdapter;
	/**
	 * Backing list handed to lastPlayedAdapter. bindLastPlayed clears it and then adds up to five
	 * entries on each bind.
	 */
	private List lastPlayedList = new ArrayList();
	private FrameLayout avatarLayout;
	/**
	 * Set in onCreate together with userSession; both must exist before bindUserInfo or onClick
	 * run.
	 */
	ConnectManager connectManager;
	AppContext userSession = null;

	@Override
	protected View createContentView()
	{
		RelativeLayout layout = new RelativeLayout(activity);
		buttonBar = new RelativeLayout(activity);
		buttonBar.setVisibility(View.GONE);
		// The bar needs an id because the scroll view is later placed ABOVE it by that id.
		buttonBar.setId(73);
		LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomParams.setMargins(0, 0, 0, DensityUtil.dpToPx(activity, 20));
		layout.addView(buttonBar, bottomParams);

		// Its label is left empty here and set in bindUserInfo from the friendship state.
		addFriendButton = new Button(activity);
		addFriendButton.setId(33);
		addFriendButton.setGravity(Gravity.CENTER);
		addFriendButton.setTextColor(Color.WHITE);
		// The state drawable switches between the normal and pressed images on touch.
		addFriendButton.setBackgroundDrawable(
				ImageLoader.getInstance().createStateDrawable(activity, "userinfo_addfrind_bg.png", "userinfo_addfrind_bg_pressed.png"));
		addFriendButton.setPadding(DensityUtil.dpToPx(activity, 35), DensityUtil.dpToPx(activity, 12), DensityUtil.dpToPx(activity, 35),
				DensityUtil.dpToPx(activity, 12));
		addFriendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		LayoutParams addFriendParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addFriendParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addFriendParam.setMargins(DensityUtil.dpToPx(activity, 20), 0, DensityUtil.dpToPx(activity, 5), 0);
		buttonBar.addView(addFriendButton, addFriendParam);
		sendMessageButton = new Button(activity);
		sendMessageButton.setId(44);

		sendMessageButton.setGravity(Gravity.CENTER);
		sendMessageButton.setTextColor(Color.WHITE);
		sendMessageButton.setBackgroundDrawable(ImageLoader.getInstance().createStateDrawable(activity, "userinfodialog_send.png",
				"userinfodialog_send_pressed.png"));
		sendMessageButton.setPadding(DensityUtil.dpToPx(activity, 35), DensityUtil.dpToPx(activity, 12), DensityUtil.dpToPx(activity, 35),
				DensityUtil.dpToPx(activity, 12));
		sendMessageButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		String SendMessage = LocalizedStrings.getString("send_message");
		sendMessageButton.setText(SendMessage);
		LayoutParams sendMessageParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sendMessageParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sendMessageParam.setMargins(DensityUtil.dpToPx(activity, 5), 0, DensityUtil.dpToPx(activity, 20), 0);
		buttonBar.addView(sendMessageButton, sendMessageParam);

		// The scroll view fills the space above the bar, so the profile scrolls while the buttons
		// stay fixed.
		ScrollView scrollView = new ScrollView(activity);
		scrollView.setFadingEdgeLength(0);

		scrollView.setVerticalFadingEdgeEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		int pad = DensityUtil.dpToPx(activity, 10);
		int padTop = DensityUtil.dpToPx(activity, 20);
		LinearLayout backgroundLayout = new LinearLayout(activity);
		backgroundLayout.setOrientation(LinearLayout.VERTICAL);
		backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// With dpToPx, 10dp on the sides and 20dp at the top become pixels for the current screen
		// density.
		backgroundLayout.setPadding(pad, padTop, pad, 0);
		scrollView.addView(backgroundLayout);

		avatarView = new ImageView(activity);

		avatarLayout = new FrameLayout(activity);
		avatarLayout.setBackgroundDrawable(ImageLoader.getInstance().getDrawable(activity, "head_cover.9.png"));
		ImageView topIv = new ImageView(activity);
		topIv.setBackgroundDrawable(ImageLoader.getInstance().getDrawable(activity, "head_top.9.png"));

		FrameLayout.LayoutParams avaParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The photo is added first and the overlay image second, so the overlay draws on top of
		// the photo.
		avatarLayout.addView(avatarView, avaParams);
		avatarLayout.addView(topIv, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// The avatar frame is a fixed 100dp square whatever size the loaded image is.
		int headWH = DensityUtil.dpToPx(activity, 100);
		RelativeLayout.LayoutParams avatarViewParams = new RelativeLayout.LayoutParams(headWH, headWH);
		avatarViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		int avatarPadding = DensityUtil.dpToPx(activity, 5);
		avatarViewParams.setMargins(avatarPadding, DensityUtil.dpToPx(activity, 20), avatarPadding, avatarPadding);
		avatarLayout.setLayoutParams(avatarViewParams);
		LinearLayout dataPlate = new LinearLayout(activity);
		dataPlate.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams dataPlateParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dataPlateParam.setMargins(pad, 0, 0, 0);
		dataPlate.setLayoutParams(dataPlateParam);

		nameView = new TextView(activity);
		nameView.setTextColor(Color.BLACK);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		levelView = new TextView(activity);
		levelView.setTextColor(Color.RED);
		levelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		LinearLayout.LayoutParams levelParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The level sits 20dp below the name, because pad + pad = 10dp + 10dp.
		levelParam.setMargins(0, pad + pad, 0, 0);
		dataPlate.addView(nameView);
		dataPlate.addView(levelView, levelParam);
		LinearLayout headPlate = new LinearLayout(activity);
		headPlate.setOrientation(LinearLayout.HORIZONTAL);
		headPlate.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		headPlate.setGravity(Gravity.CENTER_VERTICAL);
		headPlate.addView(avatarLayout);
		headPlate.addView(dataPlate);
		backgroundLayout.addView(headPlate);

		LinearLayout baseInfoPlate = new LinearLayout(activity);
		baseInfoPlate.setOrientation(LinearLayout.VERTICAL);
		// One params object is shared by all four rows, so changing its margins changes every row.
		LayoutParams itemParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemParams.setMargins(DensityUtil.dpToPx(activity, 15), DensityUtil.dpToPx(activity, 5), DensityUtil.dpToPx(activity, 15), 0);

		signatureView = new TextView(activity);
		baseInfoPlate.addView(createSignatureRow(LocalizedStrings.getString("signature"), signatureView), itemParams);
		sexView = new TextView(activity);
		RelativeLayout sexItem = createInfoRow(LocalizedStrings.getString("sex"), sexView);
		baseInfoPlate.addView(sexItem, itemParams);
		ageView = new TextView(activity);
		baseInfoPlate.addView(createInfoRow(LocalizedStrings.getString("age"), ageView), itemParams);
		areaView = new TextView(activity);
		RelativeLayout areaItem = createInfoRow(LocalizedStrings.getString("area"), areaView);
		// Applies the same 13dp vertical padding that createInfoRow already set on this row.
		areaItem.setPadding(0, DensityUtil.dpToPx(activity, 13), 0, DensityUtil.dpToPx(activity, 13));
		baseInfoPlate.addView(areaItem, itemParams);

		LayoutParams infoPlateParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		infoPlateParam.addRule(RelativeLayout.BELOW, nameView.getId());
		infoPlateParam.setMargins(DensityUtil.dpToPx(activity, 10), DensityUtil.dpToPx(activity, 18), DensityUtil.dpToPx(activity, 10), 0);
		backgroundLayout.addView(baseInfoPlate, infoPlateParam);
		lastPlayedLayout = new LinearLayout(activity);
		lastPlayedLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lastPlayedLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lastPlayedLayout.setLayoutParams(lastPlayedLayoutParam);
		TextView gameView = new TextView(activity);
		gameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		gameView.setTextColor(Color.BLACK);
		gameView.setLines(1);
		gameView.setPadding(0, DensityUtil.dpToPx(activity, 13), 0, DensityUtil.dpToPx(activity, 13));
		gameView.setText(LocalizedStrings.getString("lateplay"));
		int horizontalSpacing = DensityUtil.dpToPx(activity, 5);
		lastPlayedGrid = new GridView(activity);
		LinearLayout.LayoutParams imageGalleryParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lastPlayedGrid.setLayoutParams(imageGalleryParam);
		// Five columns match the cap of five entries in bindLastPlayed, so recent games fit on one
		// row.
		lastPlayedGrid.setNumColumns(5);
		lastPlayedGrid.setHorizontalSpacing(horizontalSpacing);
		lastPlayedGrid.setGravity(Gravity.CENTER);
		lastPlayedLayout.addView(gameView);
		lastPlayedLayout.addView(lastPlayedGrid);
		backgroundLayout.addView(lastPlayedLayout);

		LayoutParams scrollViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Without the ABOVE rule the scroll view would extend under the bar and its last rows
		// would be covered.
		scrollViewParams.addRule(RelativeLayout.ABOVE, buttonBar.getId());

		layout.addView(scrollView, scrollViewParams);

		return layout;
	}

	/**
	 * Builds one row with the label at the left and the caller's value view at the right. The
	 * caller keeps the value view and fills it in bindUserInfo. Every row reuses ids 12 and 97,
	 * which works because each row is its own RelativeLayout.
	 */
	private RelativeLayout createInfoRow(String labelName, TextView fieldView)
	{
		String labelName1 = labelName;
		TextView fieldView1 = fieldView;
		RelativeLayout fromJobRelaLayout1 = new RelativeLayout(activity);
		Drawable fromJobDrawable1 = resourceManager.createStateDrawable(activity, "uerinfo_edit_linear.9.png", "");
		fromJobRelaLayout1.setBackgroundDrawable(fromJobDrawable1);
		fromJobRelaLayout1.setPadding(0, DensityUtil.dpToPx(activity, 13), 0, DensityUtil.dpToPx(activity, 13));

		TextView fromJobTxt1 = new TextView(activity);
		fromJobTxt1.setId(12);
		fromJobTxt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		fromJobTxt1.setTextColor(Color.BLACK);
		fromJobTxt1.setLines(1);
		fromJobTxt1.setText(labelName1);

		LayoutParams fromJobTxtParam1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fromJobTxtParam1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		fromJobTxtParam1.setMargins(DensityUtil.dpToPx(activity, 5), 0, 0, 0);
		fromJobRelaLayout1.addView(fromJobTxt1, fromJobTxtParam1);

		// This overwrites the id of the view the caller passed in.
		fieldView1.setId(97);
		fieldView1.setTextColor(Color.GRAY);
		fieldView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		fieldView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		RelativeLayout.LayoutParams fromJobEdtTextParam1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fromJobEdtTextParam1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		fromJobEdtTextParam1.setMargins(DensityUtil.dpToPx(activity, 5), 0, DensityUtil.dpToPx(activity, 20), 0);
		fromJobRelaLayout1.addView(fieldView1, fromJobEdtTextParam1);

		// the arrow icon is prepared but not added to the row
		ImageView jobDetailImg1 = new ImageView(activity);
		jobDetailImg1.setId(95);
		jobDetailImg1.setId(android.R.id.icon1);
		jobDetailImg1.setBackgroundDrawable(resourceManager.getDrawable(activity, "item_more_default.png"));
		RelativeLayout.LayoutParams fromJobImgParam1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fromJobImgParam1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		fromJobImgParam1.addRule(RelativeLayout.CENTER_VERTICAL);
		fromJobImgParam1.setMargins(0, 0, DensityUtil.dpToPx(activity, 8), 0);

		return fromJobRelaLayout1;
	}

	/**
	 * Same as createInfoRow, except the value sits just RIGHT_OF the label with a 3dp top offset
	 * instead of against the right edge.
	 */
	private RelativeLayout createSignatureRow(String labelName, TextView fieldView)
	{
		String labelName2 = labelName;
		TextView fieldView2 = fieldView;
		RelativeLayout fromJobRelaLayout2 = new RelativeLayout(activity);
		Drawable fromJobDrawable2 = resourceManager.createStateDrawable(activity, "uerinfo_edit_linear.9.png", "");
		fromJobRelaLayout2.setBackgroundDrawable(fromJobDrawable2);
		fromJobRelaLayout2.setPadding(0, DensityUtil.dpToPx(activity, 13), 0, DensityUtil.dpToPx(activity, 13));

		TextView fromJobTxt2 = new TextView(activity);

		fromJobTxt2.setId(12);
		fromJobTxt2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		fromJobTxt2.setTextColor(Color.BLACK);
		fromJobTxt2.setLines(1);
		fromJobTxt2.setText(labelName2);

		RelativeLayout.LayoutParams fromJobTxtParam2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fromJobTxtParam2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		fromJobTxtParam2.setMargins(DensityUtil.dpToPx(activity, 5), 0, 0, 0);
		fromJobRelaLayout2.addView(fromJobTxt2, fromJobTxtParam2);

		fieldView2.setId(97);
		fieldView2.setTextColor(Color.GRAY);
		fieldView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

		fieldView2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		RelativeLayout.LayoutParams fromJobEdtTextParam2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The RIGHT_OF rule depends on the label getting id 12 above; without an id the rule would
		// have no anchor.
		fromJobEdtTextParam2.addRule(RelativeLayout.RIGHT_OF, fromJobTxt2.getId());
		fromJobEdtTextParam2.setMargins(DensityUtil.dpToPx(activity, 5), DensityUtil.dpToPx(activity, 3), DensityUtil.dpToPx(activity, 20), 0);
		fromJobRelaLayout2.addView(fieldView2, fromJobEdtTextParam2);

		// the arrow icon is prepared but not added to the row
		ImageView jobDetailImg2 = new ImageView(activity);
		jobDetailImg2.setId(95);
		jobDetailImg2.setId(android.R.id.icon1);
		jobDetailImg2.setBackgroundDrawable(resourceManager.getDrawable(activity, "item_more_default.png"));
		RelativeLayout.LayoutParams fromJobImgParam2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fromJobImgParam2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		fromJobImgParam2.addRule(RelativeLayout.CENTER_VERTICAL);
		fromJobImgParam2.setMargins(0, 0, DensityUtil.dpToPx(activity, 8), 0);

		return fromJobRelaLayout2;
	}

	/**
	 * Runs after createContentView, so every view referenced here already exists, and userId has
	 * been set by onCreate.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		setTitle2(LocalizedStrings.getString("userinfo"));
		sendMessageButton.setOnClickListener(this);
		addFriendButton.setOnClickListener(this);
		levelView.setOnClickListener(this);
		loadUserInfo(userId);
		// The adapter wraps lastPlayedList itself, so bindLastPlayed only needs to change the list
		// and call notifyDataSetChanged.
		lastPlayedAdapter = new ProductImageAdapter(activity, lastPlayedList);
		lastPlayedGrid.setAdapter(lastPlayedAdapter);

	}

	/**
	 * Shows the loading indicator, then asks UserInfoCache for the user, passing the fragment's
	 * handler and true. Success hides the indicator and binds the user; an error shows the error's
	 * message as a toast.
	 */
	private void loadUserInfo(long userId)
	{
		showLoading();
		UserInfoCache.fetchUserInfo(handler, userId, new GetUserCallback()
		{

			@Override
			public void onSuccess(UserInfo userInfo)
			{
				hideLoading();
				bindUserInfo(userInfo);
			}

			@Override
			public void onError(ErrorCode errorCode)
			{
				showLoading();
				showToast(errorCode.getMessage());
			}
		}, true);
	}

	/**
	 * Fills every profile view from the loaded user and reveals the button bar. When the user is
	 * the signed-in user, both buttons become INVISIBLE rather than GONE, so the bar keeps its
	 * height. Otherwise the friend label says delete or add depending on isFriend, and onClick
	 * later reads that label back.
	 */
	void bindUserInfo(final UserInfo userInfo)
	{
		buttonBar.setVisibility(View.VISIBLE);
		long uid = userSession.getUserInfo().getSdkUserId();
		if (userInfo.getSdkUserId() == uid)
		{
			sendMessageButton.setVisibility(View.INVISIBLE);
			addFriendButton.setVisibility(View.INVISIBLE);
		}
		if (isFriend(userInfo.getSdkUserId()))
		{

			addFriendButton.setText(LocalizedStrings.getString("delete_friend"));
		}
		else
		{
			addFriendButton.setText(LocalizedStrings.getString("add_friend"));

		}

		buttonBar.setVisibility(View.VISIBLE);
		// Loading start resets the frame to the cover image, failure swaps in the default head,
		// and completion sets the bitmap only when it is non-null; cancellation does nothing.
		resourceManager.load(userInfo.getHeadUrl(), new ImageLoadingListener()
		{

			@SuppressWarnings("deprecation")
			@Override
			public void onLoadingStarted(String arg0, View arg1)
			{
				// setBackground exists only from API 16, so older devices take the deprecated
				// setBackgroundDrawable branch.
				if (Build.VERSION.SDK_INT >= 16)
				{
					avatarLayout.setBackground(ImageLoader.getInstance().getDrawable(activity, "head_cover.9.png"));
				}
				else
				{
					avatarLayout.setBackgroundDrawable(ImageLoader.getInstance().getDrawable(activity, "head_cover.9.png"));

				}
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2)
			{
				if (Build.VERSION.SDK_INT >= 16)
				{
					avatarLayout.setBackground(resourceManager.getDrawable(activity, "default_head.png"));
				}
				else
				{
					avatarLayout.setBackgroundDrawable(resourceManager.getDrawable(activity, "default_head.png"));

				}
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2)
			{

				if (arg2 != null)
				{
					avatarView.setImageBitmap(arg2);
				}
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1)
			{
			}
		});
		// Tapping the avatar opens BigImageFragment with the head url under the "url" key.
		avatarLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View paramAnonymousView)
			{
				Bundle bundle = new Bundle();
				String url = userInfo.getHeadUrl();
				bundle.putString("url", url);
				startBaseFragment(BigImageFragment.class, bundle);
			}
		});
		nameView.setText(userInfo.getDisplayName());
		// A sex value of 0 shows man and 1 shows woman; any other value leaves the view's text
		// unchanged.
		if (userInfo.getSex() == 0)
		{
			sexView.setText(LocalizedStrings.getString("man"));
		}
		else if (userInfo.getSex() == 1)
		{
			sexView.setText(LocalizedStrings.getString("woman"));
		}
		// Appending "" turns the age into text, so setText cannot pick the resource-id overload.
		ageView.setText(userInfo.getAge() + "");
		if (StringUtils.isEmpty(userInfo.getSign()))
		{
			signatureView.setText(LocalizedStrings.getString("no_signature"));
		}
		else
		{
			signatureView.setText(userInfo.getSign());
		}
		areaView.setText(userInfo.getArea());
		// For example, level 7 is shown as "LV7".
		levelView.setText("LV" + userInfo.getLevel());
		bindLastPlayed(userInfo);
	}

	/**
	 * Scans ConnectManager's friend list in order and stops at the first friendId equal to uid. An
	 * empty list returns false.
	 */
	private boolean isFriend(long uid)
	{
		boolean isfriend = false;
		for (FriendInfo fm : (ArrayList<FriendInfo>) ConnectManager.getInstance().getFriendList())
		{
			{
				if (uid == fm.friendId)
				{
					isfriend = true;
					break;
				}
			}
		}

		return isfriend;
	}

	/**
	 * Compares the clicked view by identity against the three views this fragment registered in
	 * onActivityCreated.
	 */
	@Override
	public void onClick(View v)
	{
		if (v == sendMessageButton)
		{
			AnalyticsUtils.onEvent(activity, "click_StartChat");
			Bundle bundle = new Bundle();
			// The chat target is userId from the arguments, not the id inside the loaded UserInfo.
			bundle.putLong("key_user", userId);
			bundle.putInt("key_chat_type", ChatType.CHAT_USER.getValue());
			startBaseFragment(ChatFragment.class, bundle);
		}
		else if (v == addFriendButton)
		{
			// Friend actions are rejected with a toast while TimeUtils reports that the 3000
			// interval since the last click has not passed.
			if (TimeUtils.isWithinInterval(3000))
			{
				showToast(LocalizedStrings.getString("operation_often"));
				return;
			}
			// Any label other than the delete text chooses the add branch.
			if (addFriendButton.getText().toString().equals(LocalizedStrings.getString("delete_friend")))
			{
				AnalyticsUtils.onEvent(activity, "click_DeleteFriends");
				// With no signed-in user info, neither request is sent.
				if (userSession.getUserInfo() != null)
				{
					deleteFriend2(userSession.getUserInfo().getSdkUserId(), userId);
				}
			}
			else
			{
				AnalyticsUtils.onEvent(activity, "click_addFriends");
				if (userSession.getUserInfo() != null)
				{
					addFriend2(userSession.getUserInfo().getSdkUserId(), userId);
				}
			}
		}
		else if (v == levelView)
		{
			// No "url" is put in the bundle, so UsingHelpFragment takes its type branch and loads
			// the "level" help.
			Bundle bundle = new Bundle();
			bundle.putString("title", LocalizedStrings.getString("level_help"));
			bundle.putString("type", "level");
			BaseFragment.startBaseFragment(activity, UsingHelpFragment.class, bundle);
		}
	}

	/**
	 * Registers the fragment with its activity, asks for a title bar and loading support, and
	 * reads the target user from the arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		BaseActivity.registerFragment(activity, UserInfoFragment.class);
		setHasTitleBar(true);
		setShowLoading(true);
		connectManager = ConnectManager.getInstance();
		userSession = AppContext.getInstance();
		Bundle bundle = this.getArguments();
		if (bundle != null)
		{
			// A missing key gives 0, the Bundle default for getLong.
			userId = bundle.getLong(FriendFragment.friendUserIdKey);
			// A missing "source" falls back to OTHER's value before being converted by fromValue.
			source = SourceType.fromValue(bundle.getInt("source", SourceType.OTHER.getValue()));
		}
		// Resets the TimeUtils click timer that onClick checks before any friend action.
		TimeUtils.resetClickTime();
	}

	/**
	 * Hides the section when the user is null or has a null or empty games array. Otherwise it
	 * shows the section and refills the shared list: for 8 games it adds indexes 0 to 4 and breaks
	 * at i = 5; for 3 games it adds all three.
	 */
	private void bindLastPlayed(UserInfo userInfo)
	{
		if (userInfo == null || userInfo.getGames() == null)
		{
			lastPlayedLayout.setVisibility(View.GONE);
		}
		else
		{
			if (userInfo.getGames().length == 0)
			{
				lastPlayedLayout.setVisibility(View.GONE);
			}
			else
			{
				lastPlayedLayout.setVisibility(View.VISIBLE);
				// Clearing first keeps a second bind from appending to the previous games.
				lastPlayedList.clear();
				// at most five recently played games are shown
				for (int i = 0; i < userInfo.getGames().length; i++)
				{
					if (i < 5)
					{
						String game = userInfo.getGames()[i];
						lastPlayedList.add(game);

					}
					else
					{
						break;
					}
				}
				lastPlayedAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Sends a friend request from sid to tuid. It does nothing without a connection.
	 */
	private void addFriend2(final long sid, final long tuid)
	{

		if (connectManager.getChatManager() != null)
		{
			showLoading();
			// Passes 1 as the third argument. The result reaches AddFriendCallback through
			// CallBackForwarder, not through this method.
			connectManager.getChatManager().addFriend(sid, tuid, 1, new CallBackForwarder(connectManager, new AddFriendCallback(this, tuid)));
		}
	}

	/**
	 * Mirror of addFriend2 for deletion. With no chat manager nothing is sent and no loading
	 * indicator is shown.
	 */
	private void deleteFriend2(final long sid, final long tuid)
	{

		if (connectManager.getChatManager() != null)
		{
			showLoading();
			connectManager.getChatManager().deleteFriend(sid, tuid, 1, new CallBackForwarder(connectManager, new CancelFriendCallback(this, tuid)));
		}

	}

	/**
	 * Sets the friend button label through post. Because onClick reads that label as the
	 * friendship state, changing it also changes what the next tap does.
	 */
	void postTitle(final String title)
	{
		post(new Runnable()
		{
			public void run()
			{
				addFriendButton.setText(title);
			}
		});
	}

	/**
	 * Removes the first friend whose friendId matches tuid from ConnectManager's list, then calls
	 * updateFriendList(false) whether or not a match was found.
	 */
	void removeFriendFromList(long tuid)
	{
		FriendInfo fm = null;
		for (int i = 0; i < connectManager.getFriendList().size(); i++)
		{
			if (((FriendInfo) connectManager.getFriendList().get(i)).friendId == tuid)
			{
				fm = (FriendInfo) connectManager.getFriendList().get(i);
				break;
			}
		}
		if (fm != null)
		{
			connectManager.getFriendList().remove(fm);
		}
		connectManager.updateFriendList(false);
	}
}
