/*
 * Mirrors a row checkbox into the owning adapter's checkedUserIds: each toggle adds or removes the
 * tagged user's SDK id, and the whole list is then written to the verbose log.
 */
package com.alnevio.online.widget.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.DebugLog;

import java.util.Arrays;

// 复选状态改变事件
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final CheckableUserAdapter adapter;
	final CheckBox checkBox;

	CheckChangeListener(CheckableUserAdapter adapter, CheckBox checkBox) {
		this.adapter = adapter;
		this.checkBox = checkBox;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag must hold a UserInfo; CheckableUserAdapter.getView sets it before attaching this
		// listener.
		UserInfo user = (UserInfo) checkBox.getTag();
		if (isChecked) {
			adapter.checkedUserIds.add(Long.valueOf(user.getSdkUserId()));
		} else { 
			// Boxing to Long selects remove(Object), so the id is matched by value, not used as an
			// index.
			adapter.checkedUserIds.remove(Long
					.valueOf(user.getSdkUserId()));

		}
		DebugLog.logVerbose("选中的好友:"
				+ Arrays.toString(adapter.checkedUserIds.toArray()));

	}
}
