/*
 * Distinct from com.alnevio.interfaces.CallBack, whose single onCall takes no arguments and cannot
 * report failure.
 */
package com.alnevio.correspondence.interfaces;

/**
 * Outcome of a request with no answer data: onSuccessed on success, onFailed with the reason.
 */
public interface CallBack {

    void onFailed(String message);

    void onSuccessed();
}
