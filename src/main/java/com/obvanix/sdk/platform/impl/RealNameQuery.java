/*
 * Callback for the real-name lookup; codes used: 0 success, 1 failure.
 */
package com.obvanix.sdk.platform.impl;

public interface RealNameQuery {
    public void onSuccess(String successMsg,int code);
    public void onFailed(String errorMsg,int code);
}
