/*
 * Runnable that, when run, reports a failed share result through PlatformCallbackHandle and keeps
 * no state of its own.
 */
package com.obvanix.sdk.platform.impl;

import com.obvanix.sdk.channel.platform.core.PlatformCallbackHandle;
import com.obvanix.sdk.channel.platform.core.result.Result;

class ChannelAccessImpl$1$2 implements Runnable {
    ChannelAccessImpl$1$2(ChannelAccessImpl$1 outer) {
    }

    @Override
    public void run() {
        PlatformCallbackHandle.callBackShare(Result.FAILED);
    }
}
