/*
 * Holds one request for NetworkCenter, which reads these package-private fields on its worker
 * thread. Call the setters before execute: handing the task to the executor is what makes those
 * writes visible to the worker.
 */
package com.obvanix.sdk.channel.platform.network.core.network;

import com.obvanix.sdk.channel.platform.network.NetworkAction;
import com.obvanix.sdk.channel.platform.network.core.network.callback.OnNetworkCallBack;

/**
 * One request for NetworkCenter: where it goes, what it posts and who hears the answer.
 */
public class NetworkBuilder {
    final NetworkAction action;
    final String url;
    final OnNetworkCallBack callback;
    /**
     * NetworkCenter sends this as the Content-Type header; it stays form encoding unless
     * setContentType is called.
     */
    String contentType = "application/x-www-form-urlencoded";
    /**
     * Empty by default, so a builder without setPostBody posts zero bytes.
     */
    String postBody = "";

    public NetworkBuilder(NetworkAction action, String url, OnNetworkCallBack callback) {
        this.action = action;
        this.url = url;
        this.callback = callback;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setPostBody(String postBody) {
        this.postBody = postBody;
    }
}
