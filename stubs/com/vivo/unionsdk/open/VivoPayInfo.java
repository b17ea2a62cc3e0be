/*
 * Stand-in for the vivo union SDK's pay order (com.vivo.unionsdk.open.VivoPayInfo), which can't be
 * had here: the order fields the callers set through its Builder, kept for the SDK stand-in and the
 * caller to read back.
 */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String notifyUrl;
    private String extInfo;
    private String extUid;
    private String expireTime;
    private final Map<String, String> extParams = new HashMap<>();

    public String getAppId() { return appId; }
    public String getCpOrderNo() { return cpOrderNo; }
    public String getProductName() { return productName; }
    public String getProductDesc() { return productDesc; }
    public String getOrderAmount() { return orderAmount; }
    public String getVivoSignature() { return vivoSignature; }
    public String getNotifyUrl() { return notifyUrl; }
    public String getExtInfo() { return extInfo; }
    public String getExtUid() { return extUid; }
    public String getExpireTime() { return expireTime; }
    public Map<String, String> getExtParams() { return extParams; }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) { info.appId = appId; return this; }
        public Builder setCpOrderNo(String cpOrderNo) { info.cpOrderNo = cpOrderNo; return this; }
        public Builder setProductName(String productName) { info.productName = productName; return this; }
        public Builder setProductDesc(String productDesc) { info.productDesc = productDesc; return this; }
        public Builder setOrderAmount(String orderAmount) { info.orderAmount = orderAmount; return this; }
        public Builder setVivoSignature(String vivoSignature) { info.vivoSignature = vivoSignature; return this; }
        public Builder setNotifyUrl(String notifyUrl) { info.notifyUrl = notifyUrl; return this; }
        public Builder setExtInfo(String extInfo) { info.extInfo = extInfo; return this; }
        public Builder setExtUid(String extUid) { info.extUid = extUid; return this; }
        public Builder setExpireTime(String expireTime) { info.expireTime = expireTime; return this; }
        public Builder appendExtParams(String key, String value) { info.extParams.put(key, value); return this; }

        public VivoPayInfo build() { return info; }
    }
}
