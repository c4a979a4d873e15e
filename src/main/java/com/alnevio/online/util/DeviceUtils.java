/*
 * Stateless static helpers shared across the SDK. The screen-size methods read an activity's
 * default display and fall back to 0, and the current-screen variants take that activity from
 * AppContext. The meta-data readers return a string or a fallback and never throw. logout is the
 * one method with wide side effects: it finishes all activities, optionally stops the services,
 * and empties the shared singletons and caches in a fixed order.
 */
package com.alnevio.online.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alnevio.activity.BaseActivity;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.enums.Language;
import com.alnevio.online.fragment.ChatFragment;
import com.alnevio.service.SocialService;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers for device info, manifest meta-data, keyboard, browser, logout and foreground
 * checks.
 */
public class DeviceUtils {
	private static String model = "";

	/**
	 * config some Thread Number
	 */
	public static int getDefaultThreadCount() {
		return getThreadCount(8);
	}
	
	/**
	 * Returns 2 × processors + 1, capped at maxCount; for example, 4 cores give 9, so the default
	 * cap of 8 is returned.
	 */
	public static int getThreadCount(int maxCount) {
		// With 1 processor this gives 3, with 2 gives 5, with 3 gives 7; 4 or more reach the
		// default cap of 8.
		int generCount = 2 * Runtime.getRuntime().availableProcessors() + 1;
		if (generCount > maxCount) {
			return maxCount;
		}
		
		return generCount;
	}
	
	/**
	 * Computed once when the class loads, so it does not follow later changes to the processor
	 * count.
	 */
	public static final int threadCount = getDefaultThreadCount();
	
	public static int getScreenWidth(Activity activity) {
		// Returns 0 when no activity is given, so callers must treat 0 as an unknown size.
		if (activity != null) {
			android.view.WindowManager wm = activity.getWindowManager();
			// Reads the default display through the activity's window manager, so the value is the
			// display's width rather than the size of any view.
			return wm.getDefaultDisplay().getWidth();
		}
		return 0;
	}
	
	public static int getScreenHeight(Activity activity) {
		// Same lookup as getScreenWidth, also giving 0 without an activity.
		if (activity != null) {
			android.view.WindowManager wm = activity.getWindowManager();
			return wm.getDefaultDisplay().getHeight();
		}
		return 0;
	}
	
	public static Language resolveLocale(Language defaultLanguage) {
		// Falls back to defaultLanguage when the system locale has no matching Language, and
		// returns null if that is null too.
		Language language = null;
		Locale locale = Locale.getDefault();
		language = Language.fromLocale(locale);
		if (language == null) {
			language = defaultLanguage;
		}
		return language;
	}
	
	
	public static String getModel() {
		return Build.MODEL;
	}
	
	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	/**
	 * read AndroidManifest meta-data value
	 */
	public static synchronized String readServiceMetaData(Service context, String name) {
		// Returns null when the service has no meta-data or the lookup throws; a missing key gives
		// the string "null" through the concatenation.
		String value = null;
		// Being static synchronized, this method and readAppMetaData share the DeviceUtils class
		// lock, so concurrent reads run one after another.
		try {
			// The component is built from the service instance and its runtime class, so a
			// subclass looks up its own manifest entry.
			ComponentName cn = new ComponentName(context,
					context.getClass());
			ServiceInfo info = context.getPackageManager()
					.getServiceInfo(cn, PackageManager.GET_META_DATA);
			if (info != null && info.metaData != null)
				value = info.metaData.get(name) + "";
		} catch (Exception e) {
			Log.d("SocialSdk-Online", "read " + name + " error!");
			e.printStackTrace();
		}
		return value;
	}

	public static String getDeviceId(Context context) {
		// Tries the telephony device id, then Build.ID, then the first 30 characters of a random
		// UUID, which differs on every call.
		String deviceId = "";
		// A null context skips the telephony lookup and goes straight to the fallbacks.
		if (context != null) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null)
				deviceId = tm.getDeviceId();
		}
		if (StringUtils.isBlank(deviceId))
			deviceId = Build.ID;
		if (StringUtils.isBlank(deviceId))
			deviceId = UUID.randomUUID().toString().substring(0, 30);
		return deviceId;
	}

	/**
	 * read AndroidManifest meta-data value
	 */
	public static synchronized String readAppMetaData(Context context, String name) {
		// Unlike readServiceMetaData, this returns "unknow" on failure or when there is no
		// meta-data; a missing key still gives "null".
		String value = "unknow";
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (info != null && info.metaData != null)
				value = info.metaData.get(name) + "";
		} catch (Exception e) {
			Log.d("SocialSdk-Online", "read " + name + " error!");
			e.printStackTrace();
		}
		return value;
	}


	public static void hideKeyboard(Activity context) {
		// Does nothing when no view has focus; any exception is only printed.
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			View focusedView = context.getCurrentFocus();
			if (focusedView != null)
				imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showKeyboard(Activity context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED asks the input method to show even when the user did not explicitly request
		// it; hideKeyboard is the matching call to close it.
		int soft = InputMethodManager.SHOW_FORCED;
		imm.showSoftInput(editText, soft);
	}

	/**
	 * open a web page use system browers
	 */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (!url.startsWith("http://") && !url.startsWith("https://"))
			url = "http://" + url;
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}
	public static void logout(Context context, boolean isExit) {

		// Activities are closed first; the services are stopped only when isExit is true, while
		// cached state is cleared in both cases.
		BaseActivity.finishAll();
		if(isExit){
			if(context != null){
				context.stopService(new Intent(context, SocialService.class));
				context.stopService(new Intent(context, com.baidu.location.f.class));
			}
		}
		
		SoundPlayer.getInstance().destroy();
		UserInfoCache.clearUserInfoCache();
		// Running image loads are stopped before the loader's caches are emptied.
		ImageLoader.getInstance().shutdownExecutor();
		ImageLoader.getInstance().clearCache();
		LocalizedStrings.release();
		SensitiveWordFilter.getInstance().reset();
		UserInfoCache.clearUserInfoCache();
		GameInfoLoader.clearCache();
		AppContext.getInstance().clearSession();
		ChatFragment.drafts.clear();
		
	}
	
	public static boolean isSdCardMounted() {
		// Compares against MEDIA_MOUNTED exactly, so storage mounted read-only counts as not
		// mounted.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static boolean isAppInForeground(Context context) {
		// Compares the package of the top activity in the most recent task with this app's
		// package; a null context gives false.
		if (context == null) {
			return false;
		}
		
		boolean isInForeground = false;
		String packageName = context.getPackageName();
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);  
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);  
        // An empty or null task list leaves the result false.
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {  
            if (packageName.equals(runningTaskInfos.get(0).topActivity.getPackageName()))  {
            	isInForeground = true;
            }
        } 
		return isInForeground;
	}
	

	public static int getCurrentScreenWidth() {
		// Uses the activity AppContext tracks as current; gives 0 when there is none.
		return getScreenWidth(AppContext.getInstance().getCurrentActivity());
	}
	
	public static int getCurrentScreenHeight() {
		// Gives 0 when AppContext has no current activity, as the width variant does.
		return getScreenHeight(AppContext.getInstance().getCurrentActivity());
	}
	
	
}
