/*
 * An immutable record of one vivo login, stored by UserManager for each package name. All fields
 * are final, so a new login needs a new instance.
 */
package com.vivo.sdkplugin.user;

/**
 * 已登录的 vivo 账号
 */
public class UserInfo {

    private final String openId;
    private final String subOpenId;
    private final String vivoToken;

    public UserInfo(String openId, String subOpenId, String vivoToken) {
        this.openId = openId;
        this.subOpenId = subOpenId;
        this.vivoToken = vivoToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSubOpenId() {
        return subOpenId;
    }

    public String getVivoToken() {
        return vivoToken;
    }
}
