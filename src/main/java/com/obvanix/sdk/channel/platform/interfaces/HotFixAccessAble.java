package com.obvanix.sdk.channel.platform.interfaces;

import android.app.Activity;
import android.content.Context;

/**
 * A hot-fix plug-in, as the platform loads and calls it: its init, the update query and the
 * resource download. Single-file results go to the game through PlatformCallbackHandle.
 */
public interface HotFixAccessAble {
    void init(Activity activity);

    void doHotFix(Activity activity);

    void getDownloadProportion(Context context);

    void downloadFullRes(Context context);

    void downloadFullRes(Context context, boolean forYoursdk);

    void twiceLoad(Context context);

    boolean isSmallPkg(Context context);

    boolean isDownloadFinished(Context context);

    void setResExtracting(Context context, boolean extracting);

    long getTotalSize(Context context);

    long getTotalSize(Context context, Boolean firsttime);

    int getDownloadStatus(Context context);

    long getCurrentDlSize(Context context);

    String getResCachePath(Context context);

    void openDownload(Context context);

    void closeDownload(Context context);

    int singleFileDownload(Context context, String js);
}
