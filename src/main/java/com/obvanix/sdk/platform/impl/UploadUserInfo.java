/*
 * Holds one user and role record for a report, filled once through the constructor and then read
 * back through getters. There are no setters, so each field keeps the value it had once
 * construction ends. The two public constants give a report version and a signing method name as
 * fixed strings. The money, time and guild fields start at 0L or empty strings through their
 * initializers rather than the constructor. toString renders every field on one line for logging.
 */
package com.obvanix.sdk.platform.impl;

public class UploadUserInfo {

    //版本号
    public static final String VIVO_REPORT_VERSION = "1.0.0";
    //签名算法类型，签名算法类型，目前仅支持不可逆算法MD5、HMAC-SHA256
    public static final String VIVO_BASIC_SIGNMETHOD="MD5";

    //版本
    private String version;
    //签名算法类型
    private String signMethod;
    //对上报数据中除signMethod与signature的所有参数按参数名字典序排序后拼接的签名串使用signMethod签名算法生成的签名信息。
    private String signature;
    //游戏包名
    private String appId;
    //用户id
    private String uid;
    //区服ID 设备选填，如果没有填空字符串
    private String serviceAreaId;
    //区服名
    private String serviceAreaName;
    //当前游戏的角色id（身份不存在的话填空字符串，不能为null）
    private String roleId;
    //当前游戏的角色名（身份不存在的话填空字符串，不能为null）
    private String roleName;
    // 当前游戏的角色创建时间（身份不存在的话填空字符串，不能为null）
    private String roleCTime;
    //当前角色等级不存在的话填0，不能为null
    private int roleGrade;
    //当前角色阶级描述不存在的话填空字符串，不能为null
    private String roleGradeDesc;
    //当前角色阶级更新时间不存在的话填空字符串，不能为null
    private String roleGradeUTime;
    //游戏货币数量，没有币就传0，不能为null
    private Long balance = 0L;
    //累计充值金额（单位：分）
    private Long totalPayAmount = 0L;
    //在线时长，当前已在线时长（单位：分钟）。
    private Long totalOnlineTime = 0L;
    //公会id
    private String guildId ="";
    //公会名
    private String guildName = "";

    /**
     * Stores the ten arguments as given with no null or range check. A caller with no role must
     * therefore pass empty strings and a grade of 0 itself, as the field comments ask. A null
     * passed here is kept and is later printed as null.
     */
    public UploadUserInfo(String appId, String uid, String serviceAreaId, String serviceAreaName, String roleId, String roleName, String roleCTime, int roleGrade, String roleGradeDesc, String roleGradeUTime) {
        this.appId = appId;
        this.uid = uid;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaName = serviceAreaName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleCTime = roleCTime;
        this.roleGrade = roleGrade;
        this.roleGradeDesc = roleGradeDesc;
        this.roleGradeUTime = roleGradeUTime;
    }


    public String getVersion() {
        return version;
    }

    public String getSignMethod() {
        return signMethod;
    }

    public String getSignature() {
        return signature;
    }

    public String getAppId() {
        return appId;
    }

    public String getUid() {
        return uid;
    }

    public String getServiceAreaId() {
        return serviceAreaId;
    }

    public String getServiceAreaName() {
        return serviceAreaName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public int getRoleGrade() {
        return roleGrade;
    }

    public String getRoleGradeDesc() {
        return roleGradeDesc;
    }

    public String getRoleGradeUTime() {
        return roleGradeUTime;
    }

    /**
     * Never null here, because the field starts at 0L and nothing in the class reassigns it, so
     * unboxing the result cannot throw.
     */
    public Long getBalance() {
        return balance;
    }

    public Long getTotalPayAmount() {
        return totalPayAmount;
    }

    public Long getTotalOnlineTime() {
        return totalOnlineTime;
    }

    public String getGuildId() {
        return guildId;
    }

    public String getGuildName() {
        return guildName;
    }

    @Override
    public String toString() {
        // Builds one line with string fields in single quotes and numeric fields bare. A record
        // with roleGrade 3 and the default balance shows roleGrade=3 and balance=0. A null string
        // field comes out as 'null' through string concatenation.
        return "UploadUserInfo{" +
                "version='" + version + '\'' +
                ", signMethod='" + signMethod + '\'' +
                ", signature='" + signature + '\'' +
                ", appId='" + appId + '\'' +
                ", uid='" + uid + '\'' +
                ", serviceAreaId='" + serviceAreaId + '\'' +
                ", serviceAreaName='" + serviceAreaName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleCTime='" + roleCTime + '\'' +
                ", roleGrade=" + roleGrade +
                ", roleGradeDesc='" + roleGradeDesc + '\'' +
                ", roleGradeUTime='" + roleGradeUTime + '\'' +
                ", balance=" + balance +
                ", totalPayAmount=" + totalPayAmount +
                ", totalOnlineTime=" + totalOnlineTime +
                ", guildId='" + guildId + '\'' +
                ", guildName='" + guildName + '\'' +
                '}';
    }
}
