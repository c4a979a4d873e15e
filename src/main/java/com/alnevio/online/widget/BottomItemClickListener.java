/*
 * Handles taps on the chat bottom grid. Position 0 opens the layout's popup panel, building it on
 * first use. Position 1 starts GraffitiFragment for a result with request code 223. Both first
 * call setMode(1), and other positions do nothing.
 */
package com.alnevio.online.widget;

import android.view.View;
import android.widget.AdapterView;

import com.alnevio.online.fragment.GraffitiFragment;

class BottomItemClickListener implements AdapterView.OnItemClickListener {
    final ChatBottomLayout layout;

    BottomItemClickListener(ChatBottomLayout chatbottomlayout) {
        layout = chatbottomlayout;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i,
            long l) {
        if (i == 0) {
            layout.setMode(1);
            if (layout.popupPanel == null) {
                layout.showMorePopup();
            }
            layout.popupPanel.showDialog();
        } else if (i == 1) {
            layout.setMode(1);
            layout.fragment.startBaseFragmentForResult(223,GraffitiFragment.class);
        }
    }
}
