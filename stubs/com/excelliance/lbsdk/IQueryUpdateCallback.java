/*
 * Stand-in for the hot-fix download SDK's callback
 * com.excelliance.lbsdk.IQueryUpdateCallback: the answer to LebianSdk.queryUpdate.
 */
package com.excelliance.lbsdk;

public interface IQueryUpdateCallback {
    void onUpdateResult(int result);
}
