/*
 * Stand-in for the hot-fix download SDK's callback
 * com.excelliance.lbsdk.ISingleCallback: the answer to LebianSdk.singleFileDownload.
 */
package com.excelliance.lbsdk;

public interface ISingleCallback {
    void onDownloadFinish(String fileName, int result);
}
