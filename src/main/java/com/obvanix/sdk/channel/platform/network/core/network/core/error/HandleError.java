package com.obvanix.sdk.channel.platform.network.core.network.core.error;

/**
 * Why a request failed: no connection, a timeout or an answer other than 2xx.
 */
public class HandleError extends Exception {
    public HandleError(String message, Throwable cause) {
        super(message, cause);
    }
}
