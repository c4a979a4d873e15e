/*
 * Lets the user rename a group by typing a name of at most eight characters and saving it from the
 * title bar. groupId comes from the "key_group" argument in onCreate. onActivityCreated sets up a
 * modal progress dialog and attaches RoomNameEmojiWatcher to the input. A save sends the trimmed
 * name to ConnectManager.updateGroupName, and RoomNameUpdateCallback receives the result.
 */
package com.alnevio.online.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.StringUtils;

public class UpdateRoomNameFragment extends BaseViewFragment implements View.OnClickListener {
	private EditText nameEdit;
	/**
	 * Stays 0 when the "key_group" argument is missing, since Bundle.getLong defaults to 0.
	 */
	public long groupId;
	ProgressDialog progressDialog;

	@Override
	protected View createContentView() {
		int dip = DensityUtil.dpToPx(activity, 10);
		RelativeLayout contentView = new RelativeLayout(activity);
		contentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		nameEdit = new EditText(activity);
		nameEdit.setSingleLine();
		// The filter caps typed or pasted input at 8 characters.
		nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		nameEdit.setBackgroundDrawable(resourceManager.getDrawable(activity, "findlayout.9.png"));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params1.leftMargin = dip;
		params1.rightMargin = dip;
		params1.topMargin = dip;
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		contentView.addView(nameEdit, params1);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(LocalizedStrings.getString("running_tip"));
		// The dialog cannot be cancelled by back or by an outside touch, so it stays up until the
		// callback handles the reply.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		setTitle2(LocalizedStrings.getString("group_name"));
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(LocalizedStrings.getString("savedata"));
		titleRightText.setOnClickListener(this);
		TextWatcher watcher = new RoomNameEmojiWatcher(this);
		nameEdit.addTextChangedListener(watcher);
	}

	@Override
	public void onClick(View v) {
		if (v == titleRightText) {
			String name = nameEdit.getText().toString().trim();
			// A name made only of spaces trims to empty and is rejected before any request is
			// sent.
			if (StringUtils.isEmpty(name)) {
				showToast(LocalizedStrings.getString("broadcast_edit_warn_tip"));
				return;
			} else {
				progressDialog.show();
				ConnectManager.getInstance().updateGroupName(groupId, name,new RoomNameUpdateCallback(this));
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = new Bundle();
		bundle = getArguments();
		if (bundle != null) {
			groupId = bundle.getLong("key_group");
		}
		setHasTitleBar(true);
	}
}
