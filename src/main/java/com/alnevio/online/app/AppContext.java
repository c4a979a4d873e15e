/*
 * Process-wide holder of the community's state, created lazily by getInstance and then shared by
 * every screen and callback. Screens and managers write the login user, profile, game, network and
 * location fields through setters and read them back elsewhere. The two listener lists ignore
 * duplicates on add. clearUserData and clearSession reset state at two levels: switching user
 * versus leaving the community.
 */
package com.alnevio.online.app;

import android.app.Activity;
import android.content.Context;

import com.alnevio.interfaces.CallBack;
import com.alnevio.online.callback.DownloadListener2;
import com.alnevio.online.domain.GameInfo;
import com.alnevio.online.domain.SdkUser;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.enums.NetworkType;
import com.alnevio.online.listener.ChatListener;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 社区的全局状态（单例）：上下文、当前界面、登录用户、回调、网络、定位等。
 */
public class AppContext {
	/**
	 * Created on the first getInstance and never replaced, so clearSession empties the instance
	 * rather than dropping it.
	 */
	private static AppContext instance;

	private Context context;
	/** 游戏的界面（SocialManager.onCreate/onResume 设置，onPause 清除） */
	private Activity currentActivity;
	/** 社区自己打开的界面 */
	private final LinkedList<Activity> activityStack = new LinkedList<Activity>();

	private SdkUser loginUser;
	private UserInfo userInfo;
	private boolean initialized;
	private GameInfo gameInfo;

	private String platformTag;
	private String gameNickName;
	private CallBack exchangeCallBack;
	private CallBack rechargeCallback;

	/**
	 * The float starts visible until setFloatVisible(false).
	 */
	private boolean floatVisible = true;
	private NetworkType networkType;
	private boolean networkNotifyEnabled = true;

	private final ArrayList<DownloadListener2> downloadListeners = new ArrayList<DownloadListener2>();
	private final ArrayList<ChatListener> chatListeners = new ArrayList<ChatListener>();

	/** 定位结果与所在城市 */
	private BDLocation location;
	private String city;
	/**
	 * Held as Object, so callers cast it back to the type they stored.
	 */
	private Object mapManager;

	/** 正在大厅（hotel）聊天室时为其群id，否则为0 */
	private long hotelGroupId;
	/** 正在打开的群聊的群id，没有为0 */
	private long currentGroupId;
	/**
	 * Starts as an empty string, so the getter returns non-null until someone sets null.
	 */
	private String sensitiveWordUrl = "";

	/**
	 * Private, so getInstance is the only way to obtain the instance.
	 */
	private AppContext() {
	}

	/**
	 * synchronized so that two threads calling at once cannot create two instances.
	 */
	public static synchronized AppContext getInstance() {
		if (instance == null) {
			instance = new AppContext();
		}
		return instance;
	}

	/** 保存应用上下文 */
	public void init(Context context) {
		if (context != null) {
			// Keeps the application context when there is one, so the singleton does not hold on
			// to an Activity. A null argument leaves the earlier context in place.
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
	}

	public Context getContext() {
		return context;
	}

	public void setCurrentActivity(Activity activity) {
		this.currentActivity = activity;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * Returns the live list, so callers push and pop on it directly. clearSession only empties it
	 * and does not finish the activities.
	 */
	public LinkedList<Activity> getActivityStack() {
		return activityStack;
	}

	public SdkUser getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(SdkUser loginUser) {
		this.loginUser = loginUser;
	}

	/** 当前登录用户的资料 */
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/** 当前登录用户的id：有资料用资料的，否则用登录用户的，都没有为0 */
	public long getCurrentUserId() {
		// A positive profile id wins. E.g. a profile id of 0 with a login user id of 42 returns
		// 42; with both objects null, the result is 0.
		if (userInfo != null && userInfo.getSdkUserId() > 0) {
			return userInfo.getSdkUserId();
		}
		return loginUser != null ? loginUser.getSdkUserId() : 0;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public GameInfo getGameInfo() {
		return gameInfo;
	}

	public void setGameInfo(GameInfo gameInfo) {
		this.gameInfo = gameInfo;
	}

	public void setPlatformTag(String platformTag) {
		this.platformTag = platformTag;
	}

	public String getPlatformTag() {
		return platformTag;
	}

	public void setGameNickName(String gameNickName) {
		this.gameNickName = gameNickName;
	}

	public void setExchangeCallBack(CallBack exchangeCallBack) {
		this.exchangeCallBack = exchangeCallBack;
	}

	public void setRechargeCallback(CallBack rechargeCallback) {
		this.rechargeCallback = rechargeCallback;
	}

	public CallBack getRechargeCallback() {
		return rechargeCallback;
	}

	public boolean isFloatVisible() {
		return floatVisible;
	}

	public void setFloatVisible(boolean floatVisible) {
		this.floatVisible = floatVisible;
	}

	public void setNetworkType(NetworkType networkType) {
		this.networkType = networkType;
	}

	public boolean isNetworkNotifyEnabled() {
		return networkNotifyEnabled;
	}

	/**
	 * Returns the live list that addListener and removeListener change.
	 */
	public ArrayList<DownloadListener2> getDownloadListeners() {
		return downloadListeners;
	}

	public void addListener(DownloadListener2 listener) {
		// contains compares with equals, so an equal listener added twice is kept once; null is
		// ignored.
		if (listener != null && !downloadListeners.contains(listener)) {
			downloadListeners.add(listener);
		}
	}

	public void removeListener(DownloadListener2 listener) {
		// Removing a listener that is not in the list does nothing.
		downloadListeners.remove(listener);
	}

	public void addChatListener(ChatListener listener) {
		if (listener != null && !chatListeners.contains(listener)) {
			chatListeners.add(listener);
		}
	}

	public void removeChatListener(ChatListener listener) {
		chatListeners.remove(listener);
	}

	/** 聊天底栏（ChatBottomLayout）：商城下载完成时更新它的表情和涂鸦面板 */
	public void addBottomLayout(DownloadListener2 layout) {
		// Uses the same list as addListener, so bottom layouts and other download listeners share
		// one list and are deduplicated against each other.
		addListener(layout);
	}

	public void removeBottomLayout(DownloadListener2 layout) {
		removeListener(layout);
	}

	public void setLocation(BDLocation location) {
		this.location = location;
	}

	public BDLocation getLastLocation() {
		return location;
	}

	/** 定位过（附近的人打开过）为true，清缓存时由resetNearby清除 */
	public boolean isNearbyOpen() {
		// There is no separate flag: a stored location marks the nearby screen as used, so
		// setLocation(null) has the same effect as resetNearby.
		return location != null;
	}

	public void resetNearby() {
		location = null;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public Object getMapManager() {
		return mapManager;
	}

	public void setMapManager(Object mapManager) {
		this.mapManager = mapManager;
	}

	public void setHotelGroupId(long hotelGroupId) {
		this.hotelGroupId = hotelGroupId;
	}

	public long getCurrentGroupId() {
		return currentGroupId;
	}

	public void setCurrentGroupId(long currentGroupId) {
		this.currentGroupId = currentGroupId;
	}

	public String getSensitiveWordUrl() {
		return sensitiveWordUrl;
	}

	public void setSensitiveWordUrl(String sensitiveWordUrl) {
		this.sensitiveWordUrl = sensitiveWordUrl;
	}

	/** 换用户时：清掉上一个用户的数据 */
	public void clearUserData() {
		// The login user, game info, activities, download listeners and location survive a user
		// switch; only the per-user fields and chat listeners are reset.
		userInfo = null;
		initialized = false;
		hotelGroupId = 0;
		currentGroupId = 0;
		chatListeners.clear();
	}

	/** 退出社区：清掉会话（登录用户、资料、界面、监听） */
	public void clearSession() {
		// Runs clearUserData first, then drops what belongs to the session as a whole.
		clearUserData();
		loginUser = null;
		gameInfo = null;
		activityStack.clear();
		downloadListeners.clear();
		// Location and city are cleared together here, while resetNearby clears only the location.
		location = null;
		city = null;
	}
}
