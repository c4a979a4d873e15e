/*
 * Exposes static entry points a host game calls to run the chat community. These start the
 * background SocialService for a platform user, open the init, forum and home screens, pass on
 * lifecycle and callback settings, and join or leave voice groups. Most methods work on the shared
 * AppContext singleton, which holds the login user, current activity, platform tag and callbacks,
 * and on the ConnectManager singleton for chat state. startServiceInternal is the common start
 * path: it initialises AppContext, resets stored data when the user ID changes, then starts the
 * service. SocialConfig flags decide which paths run, and startForum and the voice methods throw
 * when theirs are off.
 */
package com.alnevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alnevio.activity.CrashHandler;
import com.alnevio.activity.HomeActivity;
import com.alnevio.correspondence.ChatManager;
import com.alnevio.interfaces.CallBack;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.domain.SdkUser;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.AudioPlayer;
import com.alnevio.online.util.DebugLog;
import com.alnevio.online.util.DeviceUtils;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.ServerApi;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.InitForumFragment;
import com.alnevio.online.fragment.InitFragment;
import com.alnevio.service.SocialService;

public class SocialManager {

	/**
	 * 启动聊天社区服务
	 * @param context 
	 * @param userId 平台的用户ID
	 */
	public static void startSocialService(Context context, int userId) {
		// Passing true lets startServiceInternal run InitFragment.startInit when the user changes
		// and voice chat is off.
		startServiceInternal(context, userId, true);
	}

	/**
	 * @param userId 平台的用户ID
	 * @param platformTag 平台标识
	 */
	public static void startSocialService(Context context, int userId,
			String platformTag) {
		// A null tag leaves any tag already set on AppContext unchanged.
		if (null != platformTag) {
			AppContext.getInstance().setPlatformTag(platformTag);
		}

		startSocialService(context, userId);
	}

	public static void startSocialService(Context context, String userId) {
		// Integer.parseInt throws NumberFormatException for null or non-numeric text, so nothing
		// is started in that case.
		startSocialService(context, Integer.parseInt(userId));
	}

	public static void startSocialService(Context context, String userId,
			String platformTag) {
		startSocialService(context, Integer.parseInt(userId), platformTag);
	}

	/**
	 * 初始化社区数据并启动SocialService,用户变化时重置数据
	 */
	private static void startServiceInternal(Context context, int userId,
			boolean ignoreUserNoChanged) {
		DebugLog.logDebug("SocialManager调用startSocialService(Context context, int userId)");

		AppContext instance = AppContext.getInstance();
		Context applicationContext = context.getApplicationContext();

		// 初始化
		instance.init(applicationContext);
		// Installs CrashHandler as the process-wide default handler for uncaught exceptions,
		// replacing whatever default was set before, on every call.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(
				applicationContext));

		SdkUser user = instance.getLoginUser();
		// A missing stored user counts as ID 0, so only positive IDs are treated as real users.
		long userId2 = user != null ? user.getSdkUserId() : 0;

		// Fails only when neither the argument nor a stored user gives a positive ID. A caller may
		// pass 0 to reuse the stored user: argument 0 with stored 1001 starts the service for 1001
		// without a reset.
		if (userId <= 0 && userId2 <= 0) {
			Toast.makeText(context, LocalizedStrings.getString("init_socia_data_err"),
					Toast.LENGTH_SHORT).show();

			return;
		}

		// Reset happens only for a positive ID that differs from the stored one. With stored 1001,
		// argument 1002 clears data and stores 1002, while argument 1001 just starts the service
		// again.
		if (userId > 0 && userId2 != userId) {
			// 重置数据
			instance.setUserInfo(null);
			instance.clearUserData();

			instance = AppContext.getInstance();

			Intent localService = new Intent(context, SocialService.class);
			// The running service is stopped before the new user is stored, and it is started
			// again at the end of this method.
			context.stopService(localService);

			long lUserId;
			lUserId = userId;

			user = new SdkUser();
			user.setSdkUserId(lUserId);
			instance.setLoginUser(user);

			// With voice chat on, a UserInfo carrying only the new ID is stored. Otherwise the
			// init flow runs, but only when called from startSocialService, because
			// startSocial(int) opens InitFragment itself afterwards.
			if (SocialConfig.SUPPORT_VOICECHAT) {
				UserInfo userInfo = new UserInfo();
				userInfo.setSdkUserId(lUserId);
				instance.setUserInfo(userInfo);
			} else if (ignoreUserNoChanged) {
				InitFragment.startInit(context, lUserId);
			}
		}
		
		// 启动服务
		context.startService(new Intent(context, SocialService.class));
	}

	public static void destroy(Context mActivity) {
		DebugLog.logDebug("SocialManager调用destroy(Context mActivity)");
		DeviceUtils.logout(mActivity, true);
	}

	/**
	 * 获取当前登录游戏的用户id
	 */
	public static long getLoginUserId() {
		DebugLog.logDebug("SocialManager调用getLoginUserId()");
		SdkUser user = AppContext.getInstance().getLoginUser();
		// Returns 0 when no user is stored.
		return user != null ? user.getSdkUserId() : 0;
	}

	/**
	 * 当前游戏产品是否启用社区
	 */
	public static boolean isEnabled() {
		boolean isEnabled = ServerApi.isProductEnabled();
		DebugLog.logDebug("是否启用社区:" + isEnabled);
		return isEnabled;
	}

	/**
	 * 游戏生命周期回调
	 */
	public static void onCreate(Activity mActivity) {
		AppContext.getInstance().setCurrentActivity(mActivity);
	}

	/**
	 * 游戏生命周期回调
	 */
	public static void onPause(Activity mActivity) {
		// Clears the current activity while the game is paused, so AppContext holds one only
		// between onCreate or onResume and onPause.
		AppContext.getInstance().setCurrentActivity(null);
	}

	/**
	 * 游戏生命周期回调
	 */
	public static void onResume(Activity mActivity) {
		AppContext.getInstance().setCurrentActivity(mActivity);
	}
	
	/**
	 * 设置是否打开调试log
	 */
	public static void setDebugLog(boolean isDebug) {
		AppConfig.debugEnabled = isDebug;
	}
	
	/**
	 * 玩家游戏角色昵称
	 */
	public static void setGameNickName(String name) {
		AppContext.getInstance().setGameNickName(name);
	}

	/**
	 * 添加交换界面回调
	 */
	public static void setOnExChangeCallBackCallBack(CallBack exchangeCallback) {
		DebugLog.logDebug("SocialManager调用setOnExChangeCallBackCallBack(CallBack callBack)");
		AppContext.getInstance().setExchangeCallBack(exchangeCallback);
	}

	/**
	 * 添加支付界面回调
	 */
	public static void setOnPayCallBack(CallBack payCallBack) {
		DebugLog.logDebug("SocialManager调用setOnPayCallBack(CallBack callBack)");
		AppContext.getInstance().setRechargeCallback(payCallBack);
	}

	/**
	 * 设置游戏画面之上是否显示聊天社区小图标
	 */
	public static void setShowFloat(boolean isShow) {
		DebugLog.logDebug("SocialManager调用setShowFloat(boolean isShow)" + isShow);
		AppContext.getInstance().setFloatVisible(isShow);
	}

	/**
	 * 启动论坛
	 */
	public static void startForum(Context context) {
		// SocialConfig flags are public and mutable, so this check uses the value set at call
		// time. Callers must check SUPPORT_FORUM first to avoid the exception.
		if (!SocialConfig.SUPPORT_FORUM) {
			throw new IllegalStateException("SocialConfig.SUPPORT_FORUM is false!!!");
		}
		
		DebugLog.logDebug("SocialManager调用startForum(Context context)");

		BaseFragment.startBaseFragment(context, InitForumFragment.class,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}
	
	/**
	 * 启动聊天社区
	 */
	public static void startSocial(Context context) {
		DebugLog.logDebug("SocialManager调用startSocial(Context context)");

		AppContext.getInstance().init(context.getApplicationContext());
		
		SdkUser user = AppContext.getInstance().getLoginUser();
		// The community counts as initialised only once ConnectManager has a ChatManager, which
		// this method does not create.
		boolean hasInit = ConnectManager.getInstance().getChatManager() != null;
		
		long userId;
		// userId is assigned inside the condition and is read only when a ChatManager exists and
		// the stored user ID is positive. Every other case shows the error toast instead.
		if (hasInit && user != null && (userId = user.getSdkUserId()) > 0) {
			Bundle data = new Bundle();
			data.putLong("userId", userId);
			BaseFragment.startBaseFragment(context, InitFragment.class, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, data);
		} else {
			Toast.makeText(context, LocalizedStrings.getString("init_socia_data_err"), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 启动聊天社区
	 * @param userId 平台的用户ID
	 */
	public static void startSocial(Context context, int userId) {
		// Passing false skips InitFragment.startInit in startServiceInternal, because the init
		// page is opened below with the same ID.
		startServiceInternal(context, userId, false);
		
		Bundle data = new Bundle();
		// The int ID is widened and stored as a long under the key userId, the same key
		// startSocial(Context) uses.
		data.putLong("userId", userId);
		BaseFragment.startBaseFragment(context, InitFragment.class, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, data);
	}

	/**
	 * @param userId 平台的用户ID
	 * @param platformTag 平台标识
	 */
	public static void startSocial(Context context, int userId,
			String platformTag) {
		if (null != platformTag) {
			AppContext.getInstance().setPlatformTag(platformTag);
		}

		startSocial(context, userId);
	}

	public static void startSocial(Context context, String userId) {
		startSocial(context, Integer.parseInt(userId));
	}

	public static void startSocial(Context context, String userId,
			String platformTag) {
		startSocial(context, Integer.parseInt(userId), platformTag);
	}

	/**
	 * 启动聊天社区主页面
	 */
	public static void startSocialHome(Context context) {
		startSocialHome(context, null);
	}

	/**
	 * 启动聊天社区主页面
	 * @param data 传给主页面的附加数据
	 */
	public static void startSocialHome(Context context, Bundle data) {
		DebugLog.logDebug("SocialManager调用startSocialHome(Context context, Bundle data)");

		Intent intent = new Intent();
        // With null data the home page is started without extras.
        if (data != null)
        	intent.putExtras(data);
		intent.setClass(context, HomeActivity.class);
		
		// 不为Activity时需要在新任务中启动
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		
		context.startActivity(intent);
	}
	
	/**
	 * 启动语音聊天
	 */
	public static void startVoiceChat(long grpId, com.alnevio.correspondence.interfaces.CallBack callBack) {
		DebugLog.logDebug("SocialManager调用startVoiceChat(long grpId, com.alnevio.correspondence.interfaces.CallBack callBack)");
		
		if (!SocialConfig.SUPPORT_VOICECHAT) {
			throw new IllegalStateException("SocialConfig.SUPPORT_VOICECHAT is false!!!");
		}
		
		ConnectManager connectManager = ConnectManager.getInstance();
		ChatManager chatManager = connectManager.getChatManager();
		
		// Without a ChatManager the join is never tried, and the caller's callback gets onFailed
		// with a message naming the group.
		if (chatManager == null) {
			String info = "startVoiceChat joinGroup[" + grpId + "]onFailed(未初始化ChatManager)";
			DebugLog.logDebug(info);
			if (callBack != null) {
				callBack.onFailed(info);
			}
		} else {
			// VoiceJoinCallBack records the group in ConnectManager on success and forwards both
			// outcomes to the caller's callback.
			chatManager.joinGroup(grpId, new VoiceJoinCallBack(grpId,
					connectManager, callBack));
		}
	}

	/**
	 *关闭语音聊天服务
	 *
	 */
	public static void stopVoiceChat() {
		DebugLog.logDebug("SocialManager调用stopVoiceChat()");
		
		if (!SocialConfig.SUPPORT_VOICECHAT) {
			throw new IllegalStateException("SocialConfig.SUPPORT_VOICECHAT is false!!!");
		}
		
		// Setting the current group to 0 replaces the group that VoiceJoinCallBack stored on a
		// successful join, before the audio player is released.
		ConnectManager.getInstance().setCurrentGroup(0);
		
		AudioPlayer.getInstance().release();
	}
}
