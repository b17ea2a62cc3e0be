package com.obvanix.sdk.channel.platform.interfaces;

import android.app.Activity;

/**
 * A third-party plug-in, as the platform loads and calls it beside the channel: the same init,
 * lifecycle, account and pay calls as a channel adapter, and the game's ad events.
 */
public interface ThirdPluginlAccessible extends ChannelAccessible {
    void onPrintAdGameEvent(Activity activity, String mbiEventID, String eventContent);
}
