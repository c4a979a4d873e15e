/*
 * Starts the social module for one user: it takes the user id from the arguments or from the
 * logged-in user, then opens the social home at once when AppContext already holds that user's
 * details, or shows a progress dialog while an InitThread loads them. The thread field is static,
 * so a load begun by startInit or by an earlier instance is reused and rebound to the current
 * fragment instead of started again. Cancelling the dialog or destroying the fragment clears the
 * running flag and interrupts the thread.
 */
package com.alnevio.online.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alnevio.SocialManager;
import com.alnevio.activity.CrashHandler;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.domain.SdkUser;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.service.SocialService;

public class InitFragment extends BaseFragment implements DialogInterface.OnCancelListener
{
	private static InitThread initThread;

	ProgressDialog progressDialog;
	AppContext sessionManager;
	Runnable fallbackTask = new InitFallbackTask(this);
	private long userId = 0;

	public static void startInit(Context context, long userId)
	{
		if (initThread == null || !initThread.isAlive() || !initThread.running)
		{
			initThread = new InitThread(context, userId);
			initThread.start();
		}
	}

	/**
	 * progressDialog must already exist here, which loadArguments ensures by building it just
	 * before its only call. A null user or an id of zero or less takes the load path.
	 */
	final void handleUserInfo(UserInfo userInfo)
	{
		if (userInfo == null || userInfo.getSdkUserId() <= 0)
		{
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(activity.getApplicationContext()));// app捕获崩溃日志
			progressDialog.show();
			loadUserInfo();
		}
		else
		{
			activity.finish();
			sessionManager.setInitialized(true);

			// 启动服务
			Intent intent = new Intent(activity, SocialService.class);
			activity.startService(intent);

			SocialManager.startSocialHome(activity);
		}
	}

	/** 加载个人信息 */
	private void loadUserInfo()
	{
		// A new thread starts only when none is alive and running and AppContext still has no user
		// info; otherwise the existing thread, if any, is reused.
		if (initThread == null || !initThread.isAlive() || !initThread.running)
		{
			UserInfo info = sessionManager.getUserInfo();
			if (info == null)
			{
				initThread = new InitThread(activity, userId, activity, progressDialog, fallbackTask);
				initThread.start();
			}
		}

		// Rebinding hands a surviving thread this fragment's activity, dialog, id and fallback, so
		// its result reaches the current screen.
		if (initThread != null)
		{
			initThread.setActivity(activity);
			initThread.setProgressDialog(progressDialog);
			initThread.setUserId(userId);
			initThread.setFallbackTask(fallbackTask);
			synchronized (initThread)
			{
				// A thread that has already ended cannot deliver to the new bindings, so the
				// fallback runs here instead. The check is made while holding the thread's
				// monitor.
				if (!initThread.isAlive())
					fallbackTask.run();
			}
		}
	}

	/** 获取参数 */
	void loadArguments()
	{
		sessionManager = AppContext.getInstance();
		Bundle args = getArguments();
		long userId = 0;
		if (args != null)
		{
			userId = args.getLong("userId", 0);
		}

		SdkUser user = sessionManager.getLoginUser();
		if (user != null)
		{
			this.userId = user.getSdkUserId();
		}

		if (userId <= 0 && this.userId <= 0)
		{
			Toast.makeText(activity, LocalizedStrings.getString("init_socia_data_err"), Toast.LENGTH_SHORT).show();
			activity.finish();
		}
		else
		{
			// Example: argument id 42 with logged-in user 7 switches to 42. It clears the cached
			// user info and stops SocialService, so handleUserInfo then takes the load path.
			if (userId > 0 && this.userId != userId)
			{
				sessionManager.setUserInfo(null);
				Intent intent = new Intent(activity, SocialService.class);
				activity.stopService(intent);

				this.userId = userId;
				SdkUser tmpUser = new SdkUser();
				tmpUser.setSdkUserId(this.userId);
				sessionManager.setLoginUser(tmpUser);
			}
			progressDialog = new ProgressDialog(activity);
			progressDialog.setOnCancelListener(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(LocalizedStrings.getString("loading"));
			handleUserInfo(sessionManager.getUserInfo());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		loadArguments();
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		if (initThread != null)
		{
			// Clearing running as well as interrupting lets startInit and loadUserInfo start a
			// fresh thread even while this one is still alive.
			initThread.running = false;
			initThread.interrupt();
		}
		sessionManager.setInitialized(true);
		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (initThread != null && initThread.isAlive())
		{
			initThread.interrupt();
			initThread.running = false;
		}
		initThread = null;
	}
}
