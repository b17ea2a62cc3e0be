/*
 * Stand-in for the vivo union SDK's account callback (com.vivo.unionsdk.open.VivoAccountCallback),
 * which can't be had here: what the SDK stand-in calls on sign-in, sign-out and a cancelled sign-in.
 */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
