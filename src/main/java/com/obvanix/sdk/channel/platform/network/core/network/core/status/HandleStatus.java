package com.obvanix.sdk.channel.platform.network.core.network.core.status;

/**
 * How a request ended.
 */
public enum HandleStatus {
    SUCCESS, FAILED
}
