/*
 * Handles an uncaught throwable by logging its stack trace, appending it with a timestamp to
 * err.log, and sending a trimmed copy to AnalyticsUtils.onError. For an OutOfMemoryError it also
 * shows a toast through CrashToastThread and waits three seconds before calling DeviceUtils.logout
 * and ending the process with status 1.
 */
package com.alnevio.activity;

import android.content.Context;
import android.util.Log;

import com.alnevio.online.config.AppConfig;
import com.alnevio.online.util.AnalyticsUtils;
import com.alnevio.online.util.DeviceUtils;
import com.alnevio.online.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Package-private so CrashToastThread can read it to build its toast.
	 */
	Context context;

	private static final String errLogPath = AppConfig.SDK_DIR + File.separator + "err.log";

	public CrashHandler(Context context) {
		this.context = context;
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		String errorText = Log.getStackTraceString(ex);
		Log.e("SocialSdk-Online" + "err", errorText);

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		FileUtils.writeText(errLogPath, "VERSION:1.2.0===============" + formatter.format(Calendar.getInstance().getTime()) + "==============\n" + errorText, true);

		String packageName = context.getPackageName();

		String topMessage = "";
		int index = errorText.indexOf("\n");
		// Starts one character past the first "}:", so the message begins at the colon; with no
		// "}:" in the first line, indexOf gives -1, the start becomes 0 and the whole first line
		// is kept.
		topMessage = errorText.substring(errorText.indexOf("}:") + 1, index);
		String tempText = errorText.substring(index);
		index = tempText.indexOf(packageName);

		// 只保留从本应用包名开始的堆栈部分
		if (index != -1) {
			tempText = tempText.substring(index);
		}
		topMessage = "Caused by " + topMessage + "\n" + tempText;
		AnalyticsUtils.onError(context, topMessage);
		boolean outOfMemory = false;
		if (ex instanceof OutOfMemoryError) {
			outOfMemory = true;
		}

		if (outOfMemory) {
			new CrashToastThread(this, outOfMemory, errorText).start();
			try {
				// Gives the toast thread time to show before System.exit ends the process.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		DeviceUtils.logout(context, true);

		// 保证程序完全退出.
		System.exit(1);
	}
}
