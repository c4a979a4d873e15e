/*
 * Polls every 100 ms until the chat client reports a connection, then asks UserInfoCache once for
 * the user's info, with answers delivered on the main looper. The loop ends when an answer
 * arrives, when running is cleared, when the thread is interrupted, or after 20 s. The fallback
 * task is posted only if the thread ends while still running. The setters and that final check
 * share the object's lock, so an activity swapped in meanwhile is the one used.
 */
package com.alnevio.online.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.UserInfoCache;
import com.alnevio.online.util.UserInfoListener;

/**
 * Loads the user's info into AppContext once the chat session has logged in (waiting at most 20
 * s), then runs the fallback task on the activity's thread, if an activity is waiting for it.
 */
class InitThread extends Thread implements UserInfoListener {
	/**
	 * Clearing this from another thread cancels the wait and suppresses the fallback task; it is
	 * also cleared once run ends.
	 */
	volatile boolean running = true;
	private long userId;
	private Activity activity;
	private ProgressDialog progressDialog;
	private Runnable fallbackTask;
	/**
	 * Set by either answer, success or failure, which ends the poll loop.
	 */
	private volatile boolean answered = false;

	InitThread(Context context, long userId) {
		this.userId = userId;
	}

	InitThread(Context context, long userId, Activity activity, ProgressDialog progressDialog, Runnable fallbackTask) {
		this.userId = userId;
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.fallbackTask = fallbackTask;
	}

	@Override
	public void run() {
		boolean requested = false;
		// A timeout still runs the fallback with whatever info is cached; for example, a client
		// that never connects ends the loop after about 200 polls (20000 / 100).
		long deadline = System.currentTimeMillis() + 20000;
		try {
			while (running && !answered && System.currentTimeMillis() < deadline) {
				ChatManager chatManager = ConnectManager.getInstance().getChatManager();
				if (!requested && chatManager != null && chatManager.checkClientConnect()) {
					requested = true;
					// requested makes sure only one fetch is made, even though the loop keeps
					// polling until the answer comes.
					UserInfoCache.fetchUserInfo(new Handler(Looper.getMainLooper()), userId, this, true);
				}
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			running = false;
		}
		synchronized (this) {
			if (running && activity != null && fallbackTask != null) {
				activity.runOnUiThread(fallbackTask);
			}
			running = false;
		}
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onSuccess(UserInfo userInfo) {
		// Info for a different user id, for example after setUserId changed it, is not stored but
		// still ends the wait.
		if (userInfo.getSdkUserId() == userId) {
			AppContext.getInstance().setUserInfo(userInfo);
		}
		answered = true;
	}

	@Override
	public void onFailed() {
		answered = true;
	}

	synchronized void setActivity(Activity activity) {
		this.activity = activity;
	}

	synchronized void setProgressDialog(ProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	synchronized void setUserId(long userId) {
		this.userId = userId;
	}

	synchronized void setFallbackTask(Runnable fallbackTask) {
		this.fallbackTask = fallbackTask;
	}
}
