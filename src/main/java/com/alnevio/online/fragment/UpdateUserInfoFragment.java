/*
 * Edits one profile value, either the nickname (type 0) or the signature (type 1), and returns it
 * to the caller rather than saving it. The "type" and "value" arguments pick the mode and the
 * starting text, and the current account values fill in when no value is given. Confirming checks
 * length and sensitive words, then returns result code 17 with "type" and "value" extras and
 * finishes the activity.
 */
package com.alnevio.online.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.enums.NameFormat;
import com.alnevio.online.util.AnalyticsUtils;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.SensitiveWordFilter;
import com.alnevio.online.util.StringUtils;

public class UpdateUserInfoFragment extends BaseViewFragment implements View.OnClickListener {
	private EditText valueEdit;
	/**
	 * 0 means nickname and 1 means signature. Any other type gets no length filter, no starting
	 * text and only the sensitive-word check.
	 */
	private int editType = 0;
	private AppContext accountManager;

	private void bindKeyListener(int type) {
		valueEdit.setOnKeyListener(new EnterKeyListener(this));
	}

	@Override
	protected View createContentView() {
		int dip = DensityUtil.dpToPx(activity, 10);
		RelativeLayout contentView = new RelativeLayout(activity);
		contentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		valueEdit = new EditText(activity);
		valueEdit.setBackgroundDrawable(resourceManager.getDrawable(activity,"findlayout.9.png"));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params1.leftMargin = dip;
		params1.rightMargin = dip;
		params1.topMargin = dip;
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		contentView.addView(valueEdit, params1);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		setTitle2(LocalizedStrings.getString("nickname_edit"));
		String value = "";
		if (bundle != null) {
			editType = bundle.getInt("type");
			// A missing value defaults to "", which triggers the fallback to the account's current
			// value.
			value = bundle.getString("value", "");
		}
		if (editType == 0) {
			setTitle2(LocalizedStrings.getString("nickname_edit"));
			if (valueEdit != null) {
				// Nicknames are capped at 12 characters, the same limit onClick enforces.
				valueEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
				String nickName = value.equals("") ? accountManager.getUserInfo().getDisplayName().toString() : value;
				valueEdit.setText(nickName);
			}
		} else if (editType == 1) {
			setTitle2(LocalizedStrings.getString("editsignature"));
			if (valueEdit != null) {
				// Signatures are capped at 50 characters, but onClick checks only that the trimmed
				// signature is not blank.
				valueEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
				String signature = value.equals("") ? accountManager.getUserInfo().getSign() : value;
				valueEdit.setText(signature);
			}
		}
		bindKeyListener(editType);
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(LocalizedStrings.getString("confirm"));
		titleRightText.setOnClickListener(this);
		TextWatcher watcher = new UserNameEmojiWatcher(this);
		valueEdit.addTextChangedListener(watcher);
	}

	@Override
	public void onClick(View v) {
		if (v == titleRightText) {
			AnalyticsUtils.onEvent(activity, "Improve_data");
			String value = valueEdit.getText().toString().trim();
			if (editType == 0) {
				// A nickname longer than 12 after trimming is rejected, as is a blank one.
				if (StringUtils.isBlank(value) || value.length() > 12) {
					showToast(LocalizedStrings.getString("sava_userinfo_nickname_illegal_tip"));
					return;
				}
			} else if (editType == 1) {
				if (StringUtils.isBlank(value)) {
					showToast(LocalizedStrings.getString("save_userinfo_sign_illegal_tip"));
					return;
				}
			}
			// Runs for every type once the length checks pass, using the NAME_TEXT format even for
			// signatures.
			if (SensitiveWordFilter.getInstance().containsSensitiveWord(value, NameFormat.NAME_TEXT)) {
				showToast(LocalizedStrings.getString("sensitive_warn_tip"));
				return;
			}
			Intent data = new Intent(activity, EditUserInfoFragment.class);
			data.putExtra("type", editType);
			data.putExtra("value", value);
			// The caller reads code 17 with the "type" extra to know which field the "value"
			// belongs to.
			setResult(17, data);
			activity.finish();

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasTitleBar(true);
		setShowLoading(true);
		// Read in onActivityCreated to supply the current nickname or signature.
		accountManager = AppContext.getInstance();
	}

}
