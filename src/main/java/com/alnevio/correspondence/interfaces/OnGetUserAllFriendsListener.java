/*
 * Receives a user's friends, friend groups and black list in a single call, or the reason the
 * request failed.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.FGroupInfo;
import ZXIN.FriendInfo;

public interface OnGetUserAllFriendsListener {

    void onFailed(String reason);

    /**
     * @param originalIds the black list of the user
     */
    void onSuccessed(long[] originalIds, FriendInfo[] infos, FGroupInfo[] groups);
}
