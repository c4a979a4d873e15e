/*
 * Receives an array of GroupInfo with one md5 string, or a failure message.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.GroupInfo;

public interface OnGetGroupInfosListener {

    void onFailed(String message);

    void onSuccessed(GroupInfo[] groups, String md5Str);
}
