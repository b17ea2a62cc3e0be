/*
 * Data holder, extending ParsedEntity, for an authentication status response: package name, status
 * code, polling interval, frozen flag and token. Each of the five has a getter and a setter, and
 * nothing in this class fills them in, so callers must set them.
 */
package com.vivo.sdkplugin.entity;

import com.vivo.unionsdk.net.ParsedEntity;

/**
 * 征信数据实体类
 */
public class AuthenticStateData extends ParsedEntity {

    /**
     * 应用包名
     */
    private String pkgName;

    /**
     * 认证状态码
     */
    private int statusCode;

    /**
     * 轮询间隔
     */
    private int interval;

    /**
     * 冻结标记
     */
    private int frozenFlag;

    private String token;


    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * 获取认证结果
     */
    public int getStatusCode() {
        return statusCode;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getFrozenFlag() {
        return frozenFlag;
    }

    public void setFrozenFlag(int frozenFlag) {
        this.frozenFlag = frozenFlag;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * Empty body: a code passed here is discarded, so statusCode changes only through
     * setStatusCode.
     */
    public void onStateCode(int code) {

    }

    public String getPkgName() {
        return pkgName;
    }

    /**
     * Also empty, so the text is dropped and no field changes.
     */
    public void onStateText(String data) {

    }
}
