/*
 * Stand-in for the vivo union SDK's thread helper (com.vivo.unionsdk.utils.ThreadUtils), which can't
 * be had here: posts to the main thread.
 */
package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    public static void runOnUiThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
