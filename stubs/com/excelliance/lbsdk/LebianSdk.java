/*
 * Stand-in for the hot-fix download SDK's entry point (com.excelliance.lbsdk.LebianSdk), a download
 * service whose server can't be had here. It keeps the sizes, status and proportion set on it and
 * answers with them; it records what it is asked (privacy checked, full download, extracting,
 * download open or closed) for the caller to read; a single-file download reports finished (0) for
 * the file it was given. The setters and reset are the service's side, for the example and the tests.
 */
package com.excelliance.lbsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class LebianSdk {
    private static long totalSize;
    private static long currentDlSize;
    private static int downloadStatus;
    private static int proportion;
    private static boolean privacyChecked;
    private static boolean fullDownload;
    private static boolean resExtracting;
    private static boolean downloadOpen;

    public static void setPrivacyChecked(Application application, Activity activity) {
        privacyChecked = true;
    }

    /** Answers with the download status set on the stand-in. */
    public static void queryUpdate(Context context, IQueryUpdateCallback callback, String param) {
        callback.onUpdateResult(downloadStatus);
    }

    public static void getDownloadProportion(Context context, IDownloadProportionCallback callback) {
        callback.onDownloadProportion(proportion);
    }

    public static void downloadFullRes(Context context, boolean forYoursdk) {
        fullDownload = true;
    }

    public static void setResExtracting(Context context, boolean extracting) {
        resExtracting = extracting;
    }

    public static long getTotalSize(Context context) {
        return totalSize;
    }

    public static long getTotalSize(Context context, Boolean firsttime) {
        return totalSize;
    }

    public static int getDownloadStatus() {
        return downloadStatus;
    }

    public static long getCurrentDlSize(Context context) {
        return currentDlSize;
    }

    public static void openDownload(Context context) {
        downloadOpen = true;
    }

    public static void closeDownload(Context context) {
        downloadOpen = false;
    }

    /** Reports the download of the file named finished (0) and returns 0, accepted. */
    public static int singleFileDownload(Context context, String fileName, ISingleCallback callback) {
        callback.onDownloadFinish(fileName, 0);
        return 0;
    }

    public static void setSizes(long total, long current) {
        totalSize = total;
        currentDlSize = current;
    }

    public static void setDownloadStatus(int status) {
        downloadStatus = status;
    }

    public static void setProportion(int percent) {
        proportion = percent;
    }

    public static boolean isPrivacyChecked() {
        return privacyChecked;
    }

    public static boolean isFullDownload() {
        return fullDownload;
    }

    public static boolean isResExtracting() {
        return resExtracting;
    }

    public static boolean isDownloadOpen() {
        return downloadOpen;
    }

    public static void reset() {
        totalSize = currentDlSize = 0;
        downloadStatus = proportion = 0;
        privacyChecked = fullDownload = resExtracting = downloadOpen = false;
    }
}
