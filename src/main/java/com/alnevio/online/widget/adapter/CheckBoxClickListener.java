/*
 * Toggles a row's CheckBox on click, but only if the box still belongs to the user this listener
 * was created for.
 */
package com.alnevio.online.widget.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.alnevio.online.domain.UserInfo;

final class CheckBoxClickListener implements View.OnClickListener {
	
	private final CheckBox checkBox;
	private final UserInfo user;
	private final CheckableUserAdapter adapter;
	
CheckBoxClickListener(CheckableUserAdapter adapter, CheckBox checkBox, UserInfo user) {
this.checkBox = checkBox;
this.user = user;
this.adapter = adapter;
}

/**
 * The box's tag must hold a UserInfo; a click on a box whose tag now carries another user's id
 * leaves it unchanged.
 */
public final void onClick(View view) {
// the row may have been recycled for another user
if (((UserInfo) this.checkBox.getTag()).getSdkUserId() == this.user.getSdkUserId()) {
this.checkBox.setChecked(!checkBox.isChecked());
}
}

}
