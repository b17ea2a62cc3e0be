/*
 * Sends every platform message to android.util.Log under the single tag PlatformSDK, so the
 * messages can be filtered, or read back in tests, as one stream.
 */
package com.obvanix.sdk.channel.platform.tools;

import android.util.Log;

/**
 * The platform's log, over android.util.Log.
 */
public class PlatformLog {
    private static final String TAG = "PlatformSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
