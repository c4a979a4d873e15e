/*
 * Opens the game's forum page. If AppContext already holds the game info, it starts
 * WebViewFragment with the forum URL and finishes. Otherwise it shows a progress dialog and starts
 * InitThread, which fetches product details off the UI thread, stores them when the call succeeds,
 * and then posts initRunnable to the fragment's handler. Cancelling the dialog finishes the
 * activity, and onDestroy dismisses the dialog if it is still showing.
 */
package com.alnevio.online.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alnevio.online.domain.ApiResult;
import com.alnevio.online.domain.GameInfo;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.ServerApi;

/**
 * 论坛处理
 * @ClassName: InitForumFragment.java
 */
public class InitForumFragment extends BaseFragment implements DialogInterface.OnCancelListener {
    AppContext sessionManager;
    ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so the fragment either redirects or starts loading before any view is
        // built.
        checkGameInfo();
    }

    private void checkGameInfo() {
        sessionManager = AppContext.getInstance();
        GameInfo gameInfo = sessionManager.getGameInfo();
        if (gameInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", gameInfo.getForumUrl());
            startBaseFragment(WebViewFragment.class, bundle);
            activity.finish();
        } else {
            loadingDialog = new ProgressDialog(activity);
            // Back cancels the dialog and so finishes the activity; touches outside it do not.
            loadingDialog.setOnCancelListener(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setMessage(LocalizedStrings.getString("loading"));
            loadingDialog.show();
            new InitThread(this).start();
        }
    }

    /**
     * Field initializers run when the fragment is constructed, so this runnable exists before
     * InitThread posts it.
     */
    Runnable initRunnable = new InitRunnable(this);

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Loads the game's details (with its forum page) from the web API for the product that
     * SocialManager was given, then hands over to initRunnable on the UI thread.
     */
    static class InitThread extends Thread {
        final InitForumFragment fragment;

        InitThread(InitForumFragment f) {
            this.fragment = f;
        }

        @Override
        public void run() {
            // Code 1 counts as success, and the data is stored as GameInfo; any other code leaves
            // the game info unset.
            ApiResult result = ServerApi.getProductDetail(fragment.sessionManager.getPlatformTag());
            if (result.getCode() == 1) {
                fragment.sessionManager.setGameInfo((GameInfo) result.getData());
            }
            // The runnable is posted whether or not the call succeeded, so the UI thread always
            // takes over after the request.
            fragment.handler.post(fragment.initRunnable);
        }
    }
}
