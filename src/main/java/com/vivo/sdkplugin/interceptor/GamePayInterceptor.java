/*
 * Payment-stage step of the interceptor chain. It sends the context's key, appId, openId and token
 * to AuthenticManager.checkAuthentic together with the current package, then branches on the
 * returned code. Code 0 lets the chain proceed to payment. Code -500 opens the client's openjump
 * page with type 2. Any other code goes to the context callback's verifyFailed. The chain
 * continues only on 0, so later steps never run after the other two outcomes.
 */
package com.vivo.sdkplugin.interceptor;

import android.app.Activity;

import com.vivo.sdkplugin.AuthenticContext;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.request.AuthenticRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.manager.AuthenticManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * 游戏支付，判定是否通过认证拦截
 */
public class GamePayInterceptor implements Interceptor {
    @Override
    public void intercept(final Chain chain) {
        LOG.d("Authentic.GamePayInterceptor", "GamePayInterceptor start !");
        // The cast requires the Chain to be an AuthenticContext; any other Chain throws
        // ClassCastException here.
        final AuthenticContext authenticContext = (AuthenticContext) chain;
        final String currentPkg = authenticContext.getActivity().getPackageName();

        AuthenticRequest request = new AuthenticRequest();
        HashMap<String, String> params = new HashMap<>();
        params.put("key", authenticContext.getKey());
        params.put("appId", authenticContext.getAppId());
        params.put("openId", authenticContext.getOpenId());
        params.put("token", authenticContext.getToken());
        request.setParams(params);
        //判定是否通过认证拦截
        AuthenticManager.getInstance().checkAuthentic(request, new ResultCallback() {

            @Override
            public void onResult(int code) {
                if (code == 0) { //认证通过，继续支付流程
                    authenticContext.proceed();
                } else if (code == -500) {
                    Activity activity = authenticContext.getActivity();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("j_type", "1002");
                    params.put("type", "2");
                    // Same j_type as VersionInterceptor uses, but with type 2 instead of 1. The
                    // params are appended to the URL and also passed separately.
                    JumpUtils.jumpToClientActivity(activity,
                            UrlHelpers.appendParams("vivounion://union.vivo.com/openjump", params),
                            activity.getPackageName(), params);
                } else { //认证失败；
                    authenticContext.getCallback().verifyFailed(code);
                }
            }
        }, currentPkg);

    }
}
