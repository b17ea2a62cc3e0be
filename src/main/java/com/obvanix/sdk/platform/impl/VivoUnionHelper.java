/*
 * Thin static wrappers that pass calls straight to VivoUnionSDK for login, payment, role reports
 * and missed-order queries. Only the reportOrderComplete overloads add logic. The one-list and
 * one-string forms drop null or empty input and then funnel into the two-argument list form, which
 * forwards without checks.
 */
package com.obvanix.sdk.platform.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

public class VivoUnionHelper {
    private static final String TAG = "VivoUnionHelper";

    private static final boolean PRIVACY_EXIT = true;

    public static void queryMissOrderResult(String orderNo) {
        VivoUnionSDK.queryMissOrderResult(orderNo);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        VivoUnionSDK.registerMissOrderEventHandler(context, handler);
    }

    /**
     * The int flag is passed through unchanged; the wrapper neither checks nor maps it.
     */
    public static void payNowV2(Activity context, VivoPayInfo payInfo, VivoPayCallback mVisaPayCallback, int isHideAlertPayResut) {
        VivoUnionSDK.payNowV2(context, payInfo, mVisaPayCallback, isHideAlertPayResut);
    }

    public static void payV2(Activity context, VivoPayInfo payInfo, VivoPayCallback mVisaPayCallback) {
        VivoUnionSDK.payV2(context, payInfo, mVisaPayCallback);
    }

    public static void login(Activity context) {
        VivoUnionSDK.login(context);
    }

    /**
     * vivo上报补单信息
     *
     * @param orderNo 补单编号
     */
    public static void reportOrderComplete(List<String> orderNo) {
        // A null or empty list returns before any SDK call; otherwise every listed order is
        // reported with success set to true.
        if (orderNo == null || orderNo.isEmpty()) {
            return;
        }
        reportOrderComplete(orderNo,true);
    }

    /**
     * vivo上报补单信息
     *
     * @param orderNo 补单编号
     * @param isSuccess 结果描述
     */
    public static void reportOrderComplete(String orderNo, boolean isSuccess) {
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        // Wraps the single order in a one-element list, so "A1" with false is sent as ["A1"] and
        // false.
        List<String> orderNos = new ArrayList<>();
        orderNos.add(orderNo);
        reportOrderComplete(orderNos,isSuccess);
    }

    /**
     * vivo上报补单信息
     *
     * @param orderNo 补单编号
     * @param isSuccess 结果描述
     */
    public static void reportOrderComplete(List<String> orderNo, boolean isSuccess) {
        // There is no guard here, so a null or empty list from a direct caller reaches the SDK
        // unchanged.
        VivoUnionSDK.reportOrderComplete(orderNo, isSuccess);
    }
}
