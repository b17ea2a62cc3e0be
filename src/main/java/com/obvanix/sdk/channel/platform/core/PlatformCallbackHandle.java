/*
 * Routes every channel or plug-in result through one static game callback. Each callBack method
 * names its call and passes its extra values on as the data array. Until setGameCallback is
 * called, results are logged and dropped.
 */
package com.obvanix.sdk.channel.platform.core;

import android.os.Bundle;

import com.obvanix.sdk.channel.platform.bean.GoodsItem;
import com.obvanix.sdk.channel.platform.core.result.Result;
import com.obvanix.sdk.channel.platform.tools.PlatformLog;
import com.obvanix.sdk.game.platform.interfaces.callback.OnGameHandleCallback;

/**
 * Hands each result of a channel or plug-in call, with its data, to the game's callback.
 */
public class PlatformCallbackHandle {
    /**
     * Shared by all callers and replaced on each set; null until the first set.
     */
    private static OnGameHandleCallback sCallback;

    /** The game's callback, as handed to the platform's init. */
    public static void setGameCallback(OnGameHandleCallback callback) {
        sCallback = callback;
    }

    public static void callBackInit(Result result) {
        handOn("init", result);
    }

    public static void callBackLogin(Result result, Bundle params) {
        handOn("login", result, params);
    }

    public static void callBackLogout(Result result) {
        handOn("logout", result);
    }

    public static void callBackPay(Result result, String uid, String orderId, GoodsItem goodsItem) {
        handOn("pay", result, uid, orderId, goodsItem);
    }

    public static void callBackShare(Result result) {
        handOn("share", result);
    }

    public static void callBackSingalFileDownload(Result result, String json) {
        handOn("singleFileDownload", result, json);
    }

    /**
     * Example: callBackPay(SUCCESS, uid, orderId, item) arrives as onGameHandle("pay", SUCCESS,
     * [uid, orderId, item]), while callBackInit passes an empty array.
     */
    private static void handOn(String call, Result result, Object... data) {
        PlatformLog.d(call + " result " + result);
        // Read once into a local so the null check and the call use the same callback, even if it
        // is replaced meanwhile.
        OnGameHandleCallback callback = sCallback;
        if (callback == null) {
            PlatformLog.e("no game callback set: " + call + " result dropped");
            return;
        }
        callback.onGameHandle(call, result, data);
    }
}
