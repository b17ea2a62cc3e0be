/*
 * The caller implements this to receive a request's integer result code.
 */
package com.vivo.sdkplugin.callback;

/**
 * 请求结果回调
 */
public interface ResultCallback {
    void onResult(int code);
}
