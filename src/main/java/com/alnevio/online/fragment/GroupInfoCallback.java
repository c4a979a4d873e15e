package com.alnevio.online.fragment;

import ZXIN.GroupInfo;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.util.StringUtils;

/**
 * Sets the chat title after a group-info request, reading the name from the connection manager's
 * group map by group id, then hides the loading indicator.
 */
class GroupInfoCallback implements CallBack {
  final ChatFragment fragment;
  
  GroupInfoCallback(ChatFragment f) {
    this.fragment = f;
  }
  
  @Override
  public void onFailed(String error) {
    fragment.showToast(error);
    
    // load group error, so we use local data
    GroupInfo info = fragment.connectManager.getGroupInfoMap().get(fragment.groupId);
    if (info != null) {
      fragment.setTitle2(info.grpName);
    } else {
      // With no local data, the placeholder is used only when no title is set yet, so an existing
      // title is kept.
      if (StringUtils.isEmpty(fragment.getTitle())) {
        fragment.setTitle2("unknow");
      } // end of if
    } // end of if
    fragment.hideLoading();
  }
  
  @Override
  public void onSuccessed() {
    GroupInfo info = fragment.connectManager.getGroupInfoMap().get(fragment.groupId);
    // Even after success the group may be missing from the map, so the placeholder title is used.
    if (info == null) {
      fragment.setTitle2("unknow");
    } else {
      fragment.setTitle2(info.grpName);
    } // end of if
    fragment.hideLoading();
  }
}
