/*
 * Stand-in for the vivo union SDK's real-name authentication manager
 * (com.vivo.unionsdk.manager.AuthenticManager), which can't be had here: it keeps the status code
 * and pay info the plug-in hands back, answers checkAuthentic with the code the caller set (not
 * authenticated until then), and knows the game's top activity through AppStateManager.
 */
package com.vivo.unionsdk.manager;

import android.app.Activity;

import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.request.AuthenticRequest;
import com.vivo.unionsdk.open.VivoPayInfo;

public class AuthenticManager {
    private static final AuthenticManager INSTANCE = new AuthenticManager();
    private volatile Integer statusCode;
    private volatile VivoPayInfo payInfo;
    private volatile AuthenticRequest request;
    private volatile int authenticCode = -1;

    public static AuthenticManager getInstance() {
        return INSTANCE;
    }

    public void onAuthenticStatusResult(int code) {
        statusCode = code;
    }

    /** The last status code reported, null before any. */
    public Integer getStatusCode() {
        return statusCode;
    }

    public void handlePayInfo(VivoPayInfo info) {
        payInfo = info;
    }

    public VivoPayInfo getPayInfo() {
        return payInfo;
    }

    /** The code the authentication service answers: 0 authenticated. */
    public void setAuthenticCode(int code) {
        authenticCode = code;
    }

    public void checkAuthentic(AuthenticRequest authenticRequest, ResultCallback callback, String pkg) {
        request = authenticRequest;
        callback.onResult(authenticCode);
    }

    public AuthenticRequest getRequest() {
        return request;
    }

    public Activity getTopActivity() {
        return AppStateManager.getInstance().getTopActivity();
    }
}
