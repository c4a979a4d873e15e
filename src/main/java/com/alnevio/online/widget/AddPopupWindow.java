/*
 * Shows a popup list with two localized entries, add friend and create group, each paired with an
 * icon. The constructor calls setupView once, which hands the labels, the icon table and style to
 * GridItemAdapter. Item clicks go to a PopupItemClickListener that receives this popup. The
 * one-argument showAsDropDown centers the popup horizontally on the anchor, while the other show
 * methods pass their arguments straight through.
 */
package com.alnevio.online.widget;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.widget.adapter.GridItemAdapter;

import java.util.ArrayList;

/**
 * 添加好友和创建群组的弹出列表
 * 
 */
public class AddPopupWindow extends PopupWindow {
	Activity activity;
	private ListView listView;
	/**
	 * Rows are indexed by the adapter; in the second row the icon names follow the same order as
	 * the labels from buildLabels.
	 */
	private String[][] iconNames = {
			{
					"", ""
			}, {
					"addpopup_adduser.png", "addpopup_groupchat.png"
			}
	};
	private int style = 2;
	public AddPopupWindow(Activity activity) {
		super(activity);
		this.activity = activity;
		setupView();
	}

	private ArrayList<String> buildLabels() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(LocalizedStrings.getString("add_friend"));
		list.add(LocalizedStrings.getString("creategroup"));
		return list;
	}

	void setupView() {
		listView = new ListView(activity);
		GridItemAdapter adapter = new GridItemAdapter(activity, buildLabels(),iconNames,style);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PopupItemClickListener(this));
		setContentView(listView);
		setWidth(DensityUtil.dpToPx(activity,150));
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(ImageLoader.getInstance().getDrawable(activity, "popupwindow_bg.9.png"));
		setAnimationStyle(android.R.style.Animation_Dialog);
		setOutsideTouchable(true);
		setTouchable(true);
		setFocusable(true);
		update();
	}

	/* 重写PopupWindow的showAsDropDown方法 以实现显示在某个view上方居中 */

	@Override
	public void showAsDropDown(View anchor) {
		// Aligns the two centers horizontally, e.g. an anchor 200 px wide and a popup 300 px wide
		// give 100 - 150 = -50, moving the popup 50 px left of the anchor's left edge.
		int offsetX = anchor.getWidth() / 2 - getWidth() / 2;
		int offsetY = anchor.getHeight() - getHeight()-getHeight()/2;
		super.showAsDropDown(anchor, offsetX, offsetY);
	};

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
	};

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	};
}
