/*
 * Login outcome; isNetworkError separates a network failure from other failures.
 */
package com.alnevio.correspondence.interfaces;

public interface OnLoginListener {

    void onLoginFailed(String description, boolean isNetworkError);

    void onLoginSuccessed();
}
