/*
 * Before letting the chain go on, checks that the AuthenticContext behind it has a key, activity,
 * callback, appId, openId and token. Only the first missing item is recorded. On failure, code 100
 * is reported to ClientManager and the chain stops; the message text goes only to the log.
 */
package com.vivo.sdkplugin.interceptor;

import android.text.TextUtils;

import com.vivo.sdkplugin.AuthenticContext;
import com.vivo.unionsdk.manager.ClientManager;
import com.vivo.unionsdk.utils.LOG;

/**
 * 参数拦截器，判定客户端发起的请求参数是否齐全
 */
public class ParamsInterceptor implements Interceptor {

    @Override
    public void intercept(Chain chain) {
        LOG.d("Authentic.ParamsInterceptor", "params interceptor start !");
        AuthenticContext authenticContext = (AuthenticContext) chain;
        // An empty string means nothing was missing. Each branch below sets a non-empty message,
        // so the emptiness test after the checks decides the outcome.
        String errorMsg = "";
        if (TextUtils.isEmpty(authenticContext.getKey())) {
            errorMsg = "key is null";
        } else if (authenticContext.getActivity() == null) {
            errorMsg = "context is null";
        } else if (authenticContext.getCallback() == null) {
            errorMsg = "callback is null";
        } else if (TextUtils.isEmpty(authenticContext.getAppId())) {
            errorMsg = "appId is null";
        } else if (TextUtils.isEmpty(authenticContext.getOpenId())) {
            errorMsg = "openId is null";
        } else if (TextUtils.isEmpty(authenticContext.getToken())) {
            errorMsg = "token is null";
        }

        if (TextUtils.isEmpty(errorMsg)) {
            LOG.i("Authentic.ParamsInterceptor", "params verify is ok !");
            chain.proceed();
        } else {
            LOG.i("Authentic.ParamsInterceptor", "params verify is fail !" + errorMsg);
            ClientManager.getInstance().onAuthenticFailed(100);
        }

    }
}
