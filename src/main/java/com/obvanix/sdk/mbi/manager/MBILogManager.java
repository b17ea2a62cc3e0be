package com.obvanix.sdk.mbi.manager;

import android.content.Context;

import com.obvanix.sdk.channel.platform.tools.PlatformLog;

/**
 * The game's event log. Events are written to the log; the analytics server they were sent to
 * is not part of this build.
 */
public class MBILogManager {

    public static void printGameEventLog(Context context, String eventId, String content) {
        PlatformLog.i("game event " + eventId + " [" + content + "]");
    }
}
