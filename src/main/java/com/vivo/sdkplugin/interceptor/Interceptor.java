/*
 * One step of a chain: intercept performs the check, and proceed passes control on.
 */
package com.vivo.sdkplugin.interceptor;

/**
 * 认证拦截器：一条链上的一环，通过后调用 chain.proceed() 交给下一环
 */
public interface Interceptor {

    void intercept(Chain chain);

    interface Chain {
        void proceed();
    }
}
