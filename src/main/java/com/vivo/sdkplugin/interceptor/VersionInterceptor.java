/*
 * Lets the chain proceed only when ClientManager reports the "authentic" feature as supported.
 * Otherwise it stops the chain and opens the openjump page with j_type 1002 and type 1 from the
 * context's activity. No callback is notified on that path.
 */
package com.vivo.sdkplugin.interceptor;

import android.app.Activity;

import com.vivo.sdkplugin.AuthenticContext;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.manager.ClientManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * 版本拦截器，判定当前版本是否支持认证
 */
public class VersionInterceptor implements Interceptor {


    private void showAuthenticDialog(Chain chain) {
        // Assumes the chain is an AuthenticContext with a non-null activity; getPackageName below
        // would throw otherwise.
        Activity activity = ((AuthenticContext) chain).getActivity();
        HashMap<String, String> params = new HashMap<>();
        params.put("j_type", "1002");
        params.put("type", "1");

        JumpUtils.jumpToClientActivity(activity,
                UrlHelpers.appendParams("vivounion://union.vivo.com/openjump", params), activity.getPackageName(), params);

    }

    @Override
    public void intercept(Chain chain) {
        LOG.d("Authentic.VersionInterceptor", "VersionInterceptor start !");
        if (ClientManager.getInstance().isSupported("authentic")) {
            LOG.d("Authentic.VersionInterceptor", "VersionInterceptor OK !");
            chain.proceed();
        } else {
            LOG.d("Authentic.VersionInterceptor", "VersionInterceptor failed And Go Dialog !");
            showAuthenticDialog(chain);
        }
    }
}
