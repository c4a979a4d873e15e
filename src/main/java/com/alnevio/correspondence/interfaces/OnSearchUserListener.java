/*
 * Callback with two outcomes: an error message, or the found users' ids.
 */
package com.alnevio.correspondence.interfaces;

/**
 * 按昵称搜索用户的结果。
 */
public interface OnSearchUserListener {

    void onFailed(String error);

    void onSuccessed(long[] userIds);
}
