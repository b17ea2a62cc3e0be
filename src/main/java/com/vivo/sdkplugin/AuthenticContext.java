/*
 * Walks a fixed list of interceptors in order, handing each one this context, whose getters carry
 * the pay parameters. An interceptor calls proceed to pass, and once the last one passes,
 * verifySuccess runs. The context is single-use: index is never reset, so calling proceed again
 * after success goes straight to verifySuccess.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.interceptor.GamePayInterceptor;
import com.vivo.sdkplugin.interceptor.Interceptor;
import com.vivo.sdkplugin.interceptor.ParamsInterceptor;
import com.vivo.sdkplugin.interceptor.VersionInterceptor;

/**
 * 支付认证链：依次运行参数、版本、支付拦截器，全部通过后通知游戏的校验回调。
 * The first proceed() starts the chain.
 */
public class AuthenticContext implements Interceptor.Chain {

    /**
     * 游戏的校验回调
     */
    public interface VerifyCallback {
        void verifySuccess();

        void verifyFailed(int code);
    }

    private final Interceptor[] interceptors = {
            new ParamsInterceptor(), new VersionInterceptor(), new GamePayInterceptor()};
    /**
     * Position of the next interceptor to run, from 0 up to the array's length, 3.
     */
    private int index = 0;

    private final Activity activity;
    private final String key;
    private final String appId;
    private final String openId;
    private final String token;
    private final VerifyCallback callback;

    public AuthenticContext(Activity activity, String key, String appId, String openId, String token,
            VerifyCallback callback) {
        this.activity = activity;
        this.key = key;
        this.appId = appId;
        this.openId = openId;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void proceed() {
        if (index < interceptors.length) {
            // index++ runs before intercept, so an interceptor that calls proceed synchronously
            // reaches the next interceptor, not itself again. An interceptor that never calls
            // proceed stops the chain.
            interceptors[index++].intercept(this);
        } else {
            callback.verifySuccess();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getKey() {
        return key;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public VerifyCallback getCallback() {
        return callback;
    }
}
