/*
 * Receives one group's GroupInfo with an md5 string, or a failure message.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.GroupInfo;

public interface OnGetGroupInfoListener {

    void onFailed(String message);

    void onSuccessed(GroupInfo groupInfo, String md5Str);
}
