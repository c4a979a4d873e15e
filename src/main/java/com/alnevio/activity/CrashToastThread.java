/*
 * Shows a long toast, prefixed by a localized message, on its own thread for CrashHandler's
 * out-of-memory path.
 */
package com.alnevio.activity;

import android.os.Looper;
import android.widget.Toast;

import com.alnevio.online.util.LocalizedStrings;

class CrashToastThread extends Thread {
    final CrashHandler crashHandler;
    final boolean outOfMemory;
    final String errorText;

    CrashToastThread(CrashHandler crashHandler, boolean outOfMemory, String errorText) {
        this.crashHandler = crashHandler;
        this.outOfMemory = outOfMemory;
        this.errorText = errorText;
    }

    public void run() {
        // A Toast needs a Looper on a thread other than the main one; loop() then keeps this
        // thread alive until the process exits.
        Looper.prepare();
        if (outOfMemory) {
        	// Duration 1 is Toast.LENGTH_LONG.
        	Toast.makeText(crashHandler.context, LocalizedStrings.getString("outofmemory") + errorText, 1).show();
        } else {
        	Toast.makeText(crashHandler.context, LocalizedStrings.getString("exit_throwable") + errorText, 1).show();
        }
        Looper.loop();
    }
}
