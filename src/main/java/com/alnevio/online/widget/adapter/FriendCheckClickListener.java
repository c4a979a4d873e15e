/*
 * Handles a tap on a selectable contact row. It toggles the row's user id in
 * UserListAdapter.checkedUserIds and swaps the circle between its pressed and default drawables. A
 * new id is refused once the checked count plus the adapter's preselectedCount reaches
 * FriendFragment.groupSizeLimit.
 */
package com.alnevio.online.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alnevio.online.fragment.FriendFragment;
import com.alnevio.online.util.LocalizedStrings;

class FriendCheckClickListener implements View.OnClickListener {
	final long userId;
	final UserListAdapter adapter;
	final View itemView;
	final ImageView checkCircle;

	FriendCheckClickListener(UserListAdapter adapter,
			View itemView, long userId, ImageView checkCircle) {
		super();
		this.userId = userId;
		this.adapter = adapter;
		this.itemView = itemView;
		this.checkCircle = checkCircle;
	}
	

	@Override
	public void onClick(View v) {
		// The circle's content description holds the id from the latest bind, and both branches
		// act only when it matches this listener's userId.
		String con= ((UserViewHolder2) itemView.getTag()).checkCircle.
				getContentDescription().toString();

		if(adapter.checkedUserIds.contains(Long.valueOf(userId))&&
			con.equals(userId+"")){			
			Long iti=Long.valueOf(userId);
			adapter.checkedUserIds.remove(iti);	
			checkCircle.setImageDrawable(
					adapter.imageLoader.getDrawable(adapter.context,
					"circle_click_default.png"));		
		} else if (!adapter.checkedUserIds.contains(Long.valueOf(userId))&&
				con.equals(userId+"")) {
			// With a limit of 50, 3 preselected and 46 checked, 49 < 50 allows the add; when 47
			// are checked the toast is shown.
			if (adapter.checkedUserIds.size() + adapter.preselectedCount < 
					FriendFragment.groupSizeLimit) {
				adapter.checkedUserIds.add(Long.valueOf(userId));
				checkCircle.setImageDrawable(
						adapter.imageLoader.getDrawable(adapter.context,
						"circle_click_pressed.png"));
			} else {
				// With a limit of 50 and 3 preselected, 47 replaces every "49" in the localized
				// message.
				int leftNum = FriendFragment.groupSizeLimit - 
						adapter.preselectedCount;
				Toast.makeText(
						adapter.context,
						LocalizedStrings.getString("no_more_addfriend")
								.replace("49", leftNum + ""), Toast.LENGTH_SHORT)
						.show();
			}
		}
		
	}
}
