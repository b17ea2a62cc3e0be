/*
 * Stand-in for the vivo union SDK's real-name callback
 * (com.vivo.unionsdk.open.VivoRealNameInfoCallback), which can't be had here: the account's
 * real-name state and age, or a failed query.
 */
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
