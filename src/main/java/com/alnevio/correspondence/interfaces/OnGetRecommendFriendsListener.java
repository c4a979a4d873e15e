/*
 * Receives recommended users as UserInfo records, or the reason for failure.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.UserInfo;

public interface OnGetRecommendFriendsListener {

    void onFailed(String reason);

    void onSuccessed(UserInfo[] userInfos);
}
