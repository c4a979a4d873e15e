/*
 * Handles clicks on the dialog's add-friend button: it sends every user checked in the grid to
 * RecommendDialog.addFriends, or shows a toast when none is checked.
 */
package com.alnevio.online.widget;

import android.view.View;
import android.widget.Toast;

import com.alnevio.online.util.LocalizedStrings;

class AddFriendsClickListener implements View.OnClickListener {
    final RecommendDialog dialog;

    AddFriendsClickListener(RecommendDialog recommendDialog) {

        dialog = recommendDialog;
    }

    @Override
    public void onClick(View v) {
        // The adapter stays null until setFriends receives a non-empty list, and until then the
        // click does nothing.
        if (dialog.adapter != null) {
            if (dialog.adapter.checkedUserIds.size() == 0) {
                Toast.makeText(dialog.activity, LocalizedStrings.getString("no_selected"), Toast.LENGTH_SHORT)
                        .show();
            } else {
                dialog.addFriends(dialog.adapter.checkedUserIds);
            }
        }
    }
}
