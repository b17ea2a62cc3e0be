/*
 * Stand-in for the hot-fix download SDK's callback
 * com.excelliance.lbsdk.IDownloadProportionCallback: the answer to LebianSdk.getDownloadProportion.
 */
package com.excelliance.lbsdk;

public interface IDownloadProportionCallback {
    void onDownloadProportion(int proportion);
}
