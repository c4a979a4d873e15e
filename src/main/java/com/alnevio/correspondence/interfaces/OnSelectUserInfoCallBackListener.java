/*
 * Receives either a failure message or an array of UserInfo records.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.UserInfo;

public interface OnSelectUserInfoCallBackListener {

    void onFailed(String msg);

    void onSuccessed(UserInfo[] userInfos);
}
