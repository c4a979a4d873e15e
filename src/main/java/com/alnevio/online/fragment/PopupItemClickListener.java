/*
 * Handles a choice in the gender popup: the window closes, the row becomes a genderFilter value,
 * and the list reloads through a header refresh only when that value changed.
 */
package com.alnevio.online.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.alnevio.online.widget.adapter.IconTextAdapter;

/**
 * The gender menu of the nearby page: women (row 0), men (row 1) or everyone (row 2); the list is
 * then loaded again with that filter.
 */
class PopupItemClickListener implements AdapterView.OnItemClickListener {
  final LBSFragment fragment;
  final PopupWindow window;
  final IconTextAdapter adapter;

  PopupItemClickListener(LBSFragment f, PopupWindow window, IconTextAdapter adapter) {
    this.fragment = f;
    this.window = window;
    this.adapter = adapter;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    window.dismiss();
    // genderFilter keeps one sex: 1 shows women, 0 shows men, -1 everyone.
    int filter = position == 0 ? 1 : position == 1 ? 0 : -1;
    // Picking the filter already in use only closes the window, with no reload.
    if (filter != fragment.genderFilter) {
      fragment.genderFilter = filter;
      fragment.listView.startHeaderRefresh();
    }
  }
}
