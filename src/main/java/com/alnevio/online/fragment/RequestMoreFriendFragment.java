/*
 * Shows a group's members in a grid so the user can pick some and remove them from the group.
 * onActivityCreated reads the group id and member list from the arguments, binds a MemberAdapter
 * to the grid and builds a progress dialog. The delete button reads the adapter's selected ids,
 * shows the dialog and passes the ids to ConnectManager.removeMembers with a
 * RemoveMembersCallback. With nothing selected, it shows a toast and closes the screen. The grid
 * uses 4 columns in portrait and 6 in landscape after a configuration change.
 */
package com.alnevio.online.fragment;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alnevio.online.config.AppConfig;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.TimeUtils;
import com.alnevio.online.widget.PullToRefreshGridView;
import com.alnevio.online.widget.adapter.MemberAdapter;

import java.util.ArrayList;

/**
 * 删除群成员
 *
 */

public class RequestMoreFriendFragment extends BaseViewFragment implements OnClickListener {

	private PullToRefreshGridView memberGrid; // 成员列表
	private Button deleteButton;
	private ImageView emptyImage;
	private ProgressBar progressBar;
	private RelativeLayout bottomBar;
	ProgressDialog progressDialog;

	private long groupId; // 群号
	/**
	 * Replaced by the "inroom" list from the arguments in onActivityCreated.
	 */
	private ArrayList inRoomUsers = new ArrayList(); // 用于显示在群里的好友
	private MemberAdapter memberAdapter;
	/**
	 * Taken from the adapter at click time; holds Long ids.
	 */
	private ArrayList selectedIds; //选中的用户ID

	/**
	 * 显示提示信息
	 * 
	 * @param message
	 */
	private void showMessageAndClose(String message) {
		super.showToast(message);
		// The finish is posted rather than run inline, so it happens after the toast call returns.
		post(new FinishRunnable(this));

	}

	@Override
	protected View createContentView() {
		RelativeLayout rootLayout = new RelativeLayout(activity);
		rootLayout.setBackgroundColor(AppConfig.backgroundColor);
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootParams);

		// 底部提交布局
		bottomBar = new RelativeLayout(activity);
		bottomBar.setBackgroundDrawable(resourceManager.getDrawable(activity, ""));
		// The id lets the title container and content layout use ABOVE rules against this bar.
		bottomBar.setId(2222);
		RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBarParams.bottomMargin = DensityUtil.dpToPx(activity, 5);
		rootLayout.addView(bottomBar, bottomBarParams);

		RelativeLayout titleContainer = new RelativeLayout(activity);
		titleContainer.setBackgroundColor(AppConfig.backgroundColor);
		// Also anchored above the bottom bar, the same edge the content layout uses.
		titleContainer.setId(7);
		RelativeLayout.LayoutParams titleContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleContainerParams.addRule(RelativeLayout.ABOVE, bottomBar.getId());
		titleContainerParams.bottomMargin = DensityUtil.dpToPx(activity, 5);
		rootLayout.addView(titleContainer, titleContainerParams);

		// 内容布局
		LinearLayout mianLayout = new LinearLayout(activity);
		mianLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams mianParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mianParams.addRule(RelativeLayout.ABOVE, bottomBar.getId());
		rootLayout.addView(mianLayout, mianParams);

		memberGrid = new PullToRefreshGridView(activity);
		mianLayout.setBackgroundColor(AppConfig.backgroundColor);
		RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		gridParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		gridParams.setMargins(DensityUtil.dpToPx(activity, 10), DensityUtil.dpToPx(activity, 10), DensityUtil.dpToPx(activity, 10), 0);
		// Starting column count; onConfigurationChanged switches between 4 and 6.
		memberGrid.setNumColumns(4);
		memberGrid.setStretchMode(android.widget.GridView.STRETCH_COLUMN_WIDTH);
		memberGrid.setGravity(Gravity.CENTER);
		memberGrid.setHorizontalSpacing(DensityUtil.dpToPx(activity, 5));
		memberGrid.setVerticalSpacing(DensityUtil.dpToPx(activity, 5));
		mianLayout.addView(memberGrid, gridParams);

		emptyImage = new ImageView(activity);
		emptyImage.setScaleType(ScaleType.CENTER_INSIDE);
		emptyImage.setVisibility(View.GONE);
		emptyImage.setImageDrawable(ImageLoader.getInstance().getDrawable(activity, "invite_no_friend.png"));
		LayoutParams noFriendParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mianLayout.addView(emptyImage, noFriendParams);

		progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
		progressBar.setVisibility(View.INVISIBLE);

		RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressBarParams.addRule(RelativeLayout.ALIGN_TOP, memberGrid.getId());
		progressBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// 20 is raw pixels, unlike the dp-converted margins elsewhere in this layout.
		progressBarParams.topMargin = 20;
		rootLayout.addView(progressBar, progressBarParams);

		// 删除群成员按钮
		deleteButton = new Button(activity);
		deleteButton.setText(LocalizedStrings.getString("delete_user_inroom"));
		deleteButton.setTextColor(Color.WHITE);
		deleteButton.setTextSize(18);
		deleteButton.setPadding(DensityUtil.dpToPx(activity, 5), DensityUtil.dpToPx(activity, 5), DensityUtil.dpToPx(activity, 5),
				DensityUtil.dpToPx(activity, 5));
		deleteButton.setBackgroundDrawable(resourceManager.createStateDrawable(activity, "get_group_default.png", "get_group_btn.png"));
		RelativeLayout.LayoutParams deleteButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		deleteButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		deleteButtonParams.rightMargin = DensityUtil.dpToPx(activity, 5);
		deleteButtonParams.leftMargin = DensityUtil.dpToPx(activity, 5);
		bottomBar.addView(deleteButton, deleteButtonParams);

		return rootLayout;
	}

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);

		// The icon gets its image and click listener but stays hidden.
		titleSecondaryIcon.setVisibility(View.GONE);
		titleSecondaryIcon.setImageDrawable(resourceManager.getDrawable(activity, "closebtn.png"));
		titleSecondaryIcon.setOnClickListener(this);
		setTitle2(LocalizedStrings.getString("delete_user_inroom"));
		deleteButton.setOnClickListener(this);

		// 绑定数据实例
		Bundle bundle = new Bundle();
		// The empty Bundle is discarded; only the fragment's arguments are used.
		bundle = getArguments();

		// Without arguments, memberAdapter and progressDialog stay null, so the delete path
		// depends on arguments being supplied.
		if (bundle != null) {
			groupId = bundle.getLong("key_group");
			// The argument must be a Serializable ArrayList, or this cast throws.
			inRoomUsers = (ArrayList) bundle.getSerializable("inroom");
			memberAdapter = new MemberAdapter(activity, inRoomUsers);
			memberGrid.bindAdapter(memberAdapter);

			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(LocalizedStrings.getString("running"));
			// The back key can dismiss it, but an outside touch cannot.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
		}

	}

	@Override
	public void onClick(View view) {
		if (view == deleteButton) {
			// Returns early when TimeUtils reports the click as a repeat.
			if (TimeUtils.isRepeatedClick()) {
				return;
			}
			selectedIds = memberAdapter.selectedUserIds;
			if (selectedIds != null && !selectedIds.isEmpty()) {
				progressDialog.show();

				// Unboxes each entry; e.g. selected [101L, 205L] gives ids {101, 205}, and an
				// entry that is not a Long makes the cast throw.
				long[] ids = new long[selectedIds.size()];
				for (int i = 0; i < ids.length; i++) {
					ids[i] = (Long) selectedIds.get(i);
				}

				// The callback receives this fragment so it can report the result.
				ConnectManager.getInstance().removeMembers(groupId, ids, new RemoveMembersCallback(this));

			} else { // 没有选中的用户
				 showMessageAndClose(LocalizedStrings.getString("no_select_user"));
			}
		}

	}

	@Override
	public void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);
		if (memberGrid != null) {
			// Columns follow the new orientation: 4 in portrait, 6 for any other value.
			memberGrid.invalidate();
			if (paramConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
				memberGrid.setNumColumns(4);
			} else {
				memberGrid.setNumColumns(6);
			}
		}
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// The title bar must be enabled before the view is built, because onActivityCreated uses
		// its secondary icon.
		setHasTitleBar(true);
	}

}
