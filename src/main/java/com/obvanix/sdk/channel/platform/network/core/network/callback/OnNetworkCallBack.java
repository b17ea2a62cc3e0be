package com.obvanix.sdk.channel.platform.network.core.network.callback;

import com.obvanix.sdk.channel.platform.network.core.network.core.error.HandleError;
import com.obvanix.sdk.channel.platform.network.core.network.core.status.HandleStatus;

/**
 * Hears how a NetworkCenter request went. request holds the request's action and address.
 */
public interface OnNetworkCallBack {
    /** answer: the answer's text. */
    void onHandlerResult(Object[] request, HandleStatus status, Object answer);

    /** answer: null, as a failed request has none. */
    void onHandlerError(Object[] request, HandleStatus status, Object answer, HandleError error);

    /** Called last, after the result or the error. */
    void onHandlerFinish(Object[] request, HandleStatus status);
}
