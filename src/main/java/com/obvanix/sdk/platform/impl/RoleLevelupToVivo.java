/*
 * Builds and sends the role level-up report. getVivoUploadSign joins the UploadUserInfo fields as
 * key=value pairs, appends the app key and hashes the result. getVivoUploadData builds the request
 * body ending in that signature, and sendVivoInfo hands the info to an HttpToVivoTask. The key is
 * the static value set in ChannelAccessImpl.init, so signing depends on init having run.
 */
package com.obvanix.sdk.platform.impl;

import android.net.Uri;

import com.obvanix.sdk.channel.platform.tools.PlatformLog;
import com.obvanix.sdk.channel.platform.tools.SignUtils;

public class RoleLevelupToVivo {


	/**
	 * 上传数据的签名(MD5)
	 * @param ui 用户封装实例
	 * @return 加密Hex值
	 */
	public static String getVivoUploadSign(UploadUserInfo ui) {
        // Keys are in ascending alphabetical order and must stay in step with getVivoUploadData.
        // The key is appended bare after the final "&", as in "...&version=V&K", with no name.
        StringBuilder sb = new StringBuilder();
        String sign = "";
        sb.append("appId").append("=").append(ui.getAppId()).append("&");
        sb.append("balance").append("=").append(ui.getBalance()).append("&");
        sb.append("roleCTime").append("=").append(ui.getRoleCTime()).append("&");
        sb.append("roleGrade").append("=").append(ui.getRoleGrade()).append("&");
        sb.append("roleGradeDesc").append("=").append(ui.getRoleGradeDesc()).append("&");
        sb.append("roleGradeUTime").append("=").append(ui.getRoleGradeUTime()).append("&");
        sb.append("roleId").append("=").append(ui.getRoleId()).append("&");
        sb.append("roleName").append("=").append(ui.getRoleName()).append("&");
        sb.append("serviceAreaId").append("=").append(ui.getServiceAreaId()).append("&");
        sb.append("serviceAreaName").append("=").append(ui.getServiceAreaName()).append("&");
        sb.append("totalOnlineTime").append("=").append(ui.getTotalOnlineTime()).append("&");
        sb.append("totalPayAmount").append("=").append(ui.getTotalPayAmount()).append("&");
        sb.append("uid").append("=").append(ui.getUid()).append("&");
        sb.append("version").append("=").append(UploadUserInfo.VIVO_REPORT_VERSION).append("&").append(ChannelAccessImpl.vivo_appkey_md5);

        // If hashing throws, the error is printed and the empty initial signature is returned.
        try {
            sign = SignUtils.stringToMD5(sb.toString());
        }catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
	}
 	/**
     * 
     * @param ui 用户封装实例
     * @return 上传数据
     */
    public static String getVivoUploadData(UploadUserInfo ui) {
        // Contains the same fields as the signed string plus signMethod and signature, but not the
        // key itself. The role and server names are URL-encoded, so an "&" or "=" in them stays
        // inside the field; the signature covers the plain values.
        StringBuilder sb = new StringBuilder();

        sb.append("appId").append("=").append(ui.getAppId()).append("&");
        sb.append("balance").append("=").append(ui.getBalance()).append("&");
        sb.append("roleCTime").append("=").append(ui.getRoleCTime()).append("&");
        sb.append("roleGrade").append("=").append(ui.getRoleGrade()).append("&");
        sb.append("roleGradeDesc").append("=").append(ui.getRoleGradeDesc()).append("&");
        sb.append("roleGradeUTime").append("=").append(ui.getRoleGradeUTime()).append("&");
        sb.append("roleId").append("=").append(ui.getRoleId()).append("&");
        sb.append("roleName").append("=").append(Uri.encode(ui.getRoleName())).append("&");
        sb.append("serviceAreaId").append("=").append(ui.getServiceAreaId()).append("&");
        sb.append("serviceAreaName").append("=").append(Uri.encode(ui.getServiceAreaName())).append("&");
        sb.append("totalOnlineTime").append("=").append(ui.getTotalOnlineTime()).append("&");
        sb.append("totalPayAmount").append("=").append(ui.getTotalPayAmount()).append("&");
        sb.append("uid").append("=").append(ui.getUid()).append("&");
        // The version must equal the one that was signed above.
        sb.append("version").append("=").append(UploadUserInfo.VIVO_REPORT_VERSION).append("&");
        sb.append("signMethod").append("=").append(UploadUserInfo.VIVO_BASIC_SIGNMETHOD).append("&");
        sb.append("signature").append("=").append(getVivoUploadSign(ui));


        return sb.toString();
    }

    /**
     * Returns right after calling execute; no upload result is passed back to the caller here.
     */
    public static  void sendVivoInfo(UploadUserInfo ui)
    {
        HttpToVivoTask httpToVivoTask = new HttpToVivoTask();
        PlatformLog.i("调用vivo用户上传接口 数据为 " + ui.toString());
        httpToVivoTask.execute(ui);
    }

}
