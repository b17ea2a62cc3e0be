/*
 * Handles the reply to command 50203 by turning the callback parameters into a VivoPayInfo and
 * handing it to AuthenticManager.handlePayInfo. The info is built only when resultCode is exactly
 * "0"; otherwise null is handed on. doExec ignores isSuccess, so the manager is called on every
 * execution.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.manager.AuthenticManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

/**
 * 游戏支付回调
 */
public class PayOrderCallback extends Callback {

    public PayOrderCallback() {
        super(50203);
    }

    private VivoPayInfo createVivoPayInfo() {
        String retCode = getParam("resultCode");
        LOG.d("authentic.UnionRemotePayGameOrderInfoCallback", "createVivoPayInfo retCode = " + retCode);
        // TextUtils.equals treats a missing (null) resultCode as unequal, so a missing code and a
        // non-zero code both give null.
        if (!TextUtils.equals(retCode, "0")) {
            return null;
        }
        final VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        builder.setAppId(getParam("appId"));
        builder.setCpOrderNo(getParam("cpOrderNumber"));
        builder.setProductName(getParam("productName"));
        builder.setProductDesc(getParam("productDesc"));
        builder.setOrderAmount(getParam("orderAmount"));
        builder.setVivoSignature(getParam("vivoSignature"));
        builder.setExtUid(getParam("extuid"));
        builder.setNotifyUrl(getParam("notifyUrl"));
        builder.setExpireTime(getParam("expireTime"));
        // subPkgName is fixed to com.vivo.game rather than read from the parameters, while
        // payOperationType is passed on as received.
        builder.appendExtParams("subPkgName", "com.vivo.game");
        builder.appendExtParams("payOperationType", getParam("payOperationType"));
        builder.setExtInfo(getParam("extInfo"));
        return builder.build();
    }


    @Override
    protected void doExec(Context context, boolean isSuccess) {
        VivoPayInfo vivoPayInfo = createVivoPayInfo();
        AuthenticManager.getInstance().handlePayInfo(vivoPayInfo);
    }
}
