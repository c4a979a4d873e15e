/*
 * Starts the launch activity of another installed package by name. It returns true when
 * startActivity returns normally, and false when resolving or starting the intent throws any
 * exception.
 */
package com.alnevio.online.util;

import android.content.Context;
import android.content.Intent;

/**
 * 应用启动类
 */
public class AppLauncher {

    public static boolean launchPackage(Context context, String launchPackage) {
        Intent intent = null;
        boolean result = true;
        try {
            intent = context.getPackageManager().getLaunchIntentForPackage(
                    launchPackage);

            context.startActivity(intent);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
