/*
 * Stand-in for the vivo union SDK's entry point (com.vivo.unionsdk.open.VivoUnionSDK), vivo's
 * sign-in and billing service, which can't be had here. Sign-in answers with the vivo account set
 * on the stand-in, else login cancelled; billing answers unpaid (-1) unless a test's own call sets
 * it to pay; the real-name query answers what was set, else failed; exit confirms. What it is told
 * (roles, the pay order, jumps, completed orders) it keeps for the caller to read. setAccount,
 * setPaid, setRealNameInfo and reset are the service's side, for the example and the tests.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class VivoUnionSDK {
    private static VivoAccountCallback accountCallback;
    private static String userName;
    private static String openId;
    private static String authToken;
    private static boolean paid;
    private static Boolean realName;
    private static int age;
    private static boolean privacyAgreed;
    private static VivoPayInfo payInfo;
    private static final List<VivoRoleInfo> roles = new ArrayList<>();
    private static final List<String> jumps = new ArrayList<>();
    private static final List<String> completedOrders = new ArrayList<>();

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        if (accountCallback == null) {
            return;
        }
        if (openId != null) {
            accountCallback.onVivoAccountLogin(userName, openId, authToken);
        } else {
            accountCallback.onVivoAccountLoginCancel();
        }
    }

    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        payInfo = info;
        callback.onVivoPayResult(paid ? 0 : -1, new OrderResultInfo(info.getCpOrderNo()));
    }

    /** The same as payV2; the stand-in shows no result alert to hide. */
    public static void payNowV2(Activity activity, VivoPayInfo info, VivoPayCallback callback, int isHideAlertPayResult) {
        payV2(activity, info, callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        callback.onExitConfirm();
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        roles.add(roleInfo);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (realName != null) {
            callback.onGetRealNameInfoSucc(realName, age);
        } else {
            callback.onGetRealNameInfoFailed();
        }
    }

    public static void jumpGameCenter(Activity activity) {
        jumps.add("gameCenter");
    }

    public static void jumpTo(VivoConstants.JumpType type) {
        jumps.add(type.name());
    }

    /** No order goes missing here, so there is nothing to answer. */
    public static void queryMissOrderResult(String orderNo) {
    }

    /** No order goes missing here, so the handler is never called. */
    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
    }

    public static void reportOrderComplete(List<String> orderNos, boolean isSuccess) {
        completedOrders.addAll(orderNos);
    }

    /** The vivo account that sign-in answers with; a null openId makes sign-in cancel. */
    public static void setAccount(String name, String id, String token) {
        userName = name;
        openId = id;
        authToken = token;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void setRealNameInfo(boolean isRealName, int realNameAge) {
        realName = isRealName;
        age = realNameAge;
    }

    /** Back to no account, unpaid, real-name failed, and nothing told. */
    public static void reset() {
        accountCallback = null;
        setAccount(null, null, null);
        paid = false;
        realName = null;
        privacyAgreed = false;
        payInfo = null;
        roles.clear();
        jumps.clear();
        completedOrders.clear();
    }

    public static VivoAccountCallback getAccountCallback() {
        return accountCallback;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public static VivoPayInfo getPayInfo() {
        return payInfo;
    }

    public static List<VivoRoleInfo> getRoles() {
        return roles;
    }

    public static List<String> getJumps() {
        return jumps;
    }

    public static List<String> getCompletedOrders() {
        return completedOrders;
    }
}
