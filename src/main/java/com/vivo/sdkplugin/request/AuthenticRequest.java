/*
 * A mutable holder for request parameters; params stays null until setParams, which stores the
 * given map itself.
 */
package com.vivo.sdkplugin.request;

import java.util.Map;

/**
 * 认证请求：携带发给认证服务的参数
 */
public class AuthenticRequest {

    private Map<String, String> params;

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
