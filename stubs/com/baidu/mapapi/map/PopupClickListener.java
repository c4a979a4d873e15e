package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's popup click listener (outside code no registry serves).
 */
public interface PopupClickListener {
	void onClickedPopup(int index);
}
