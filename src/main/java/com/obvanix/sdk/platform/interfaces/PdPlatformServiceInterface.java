/*
 * Declares the full set of calls a channel platform layer must answer for the game. These cover
 * SDK setup with a result callback, login and logout, payment, and forwarding of activity
 * lifecycle and permission events. They also cover service screens, notifications, resource
 * downloads, recording and playback, and permission checks. Several operations come as overload
 * pairs that differ by an Activity argument or by return type, so an implementer must supply each
 * form.
 */
package com.obvanix.sdk.platform.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obvanix.sdk.game.platform.interfaces.callback.OnGameHandleCallback;

/**
 * None of the methods has a default body, so a class implementing this interface must provide
 * every one of them.
 */
public interface PdPlatformServiceInterface {
    /**
     *
     * 初始化渠道 SDK
     *
     */
    public void init(Activity context, boolean debug, OnGameHandleCallback callback);

    //登录
    void login(String paramString);

    void loginWithType(String paramString, boolean paramBoolean);

    //登出
    void logout(String paramString);

    /**
     * The last argument is a boxed Long and may be null, unlike the two int arguments, which
     * always carry a number.
     */
    void gameStarted(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, int paramint, String paramString7, int paramInt, String paramString8, Long paramLong);

    void pay(String paramString1, String paramString2, int paramInt, String paramString3, String paramString4, double paramDouble, String paramString5);

    /**
     * Unlike pay, this form takes the Activity explicitly and puts two int values ahead of the
     * strings.
     */
    void payWithLimit(Activity paramActivity, int paramInt1, String paramString1, int paramInt2, String paramString2, String paramString3, double paramDouble, String paramString4, String paramString5);

    /**
     * The argument order matches Activity.onActivityResult, so an activity can forward its own
     * arguments as they arrive.
     */
    void onActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent);

    void onNewIntent(Intent paramIntent);

    void onStart(Activity paramActivity);

    void onPause(Activity paramActivity);

    void onResume(Activity paramActivity);

    void onSaveInstanceState(Bundle paramBundle);

    void onStop(Activity paramActivity);
    /**
     * 生命周期回调 - 配置变更
     */
    public void onConfigurationChanged(Configuration newConfig);

    /**
     * 生命周期回调 - 销毁
     */
    public void onDestroy(Activity activity);

    /**
     * 用户中心
     * @param isCSOnly 是否仅显示用户中心
     */
    public void showUserCenter(boolean isCSOnly);

    /**
     * 客服中心
     * @param activity
     */
    public void callCustomerService(Activity activity);

    /**
     * 打开Web用户中心
     *
     * @param activity activity
     */
    public void userCenter(Activity activity);

    /**
     * 退出游戏（划分退出游戏确认框页面）
     */
    public void exit();

    /**
     * 添加本地推送通知广播
     *
     * @param id 本地消息通知id
     * @param title 本地消息通知内容标题
     * @param content 本地消息通知内容
     * @param time 本地消息发送时间戳
     * @param extra 本地消息自定义数据
     */
    public void addLocalNotification(String id, String title, String content, String time, String extra);

    /**
     * 清除后台定时通知
     */
    public void clearLocalNotifications();

    /**
     * 唯一终端设备ID
     */
    public String GetDeviceID();



    /**
     * 原生级别官方论坛
     */
    public void initBBS(Activity activity, String id);

    /**
     * 仅官网-原生级别内嵌 论坛
     */
    public void openBBS(Activity activity, int boardid, String serverVid, String groupVid);

    /**
     * 绑定推送账号
     */
    public void bindPushAccount(String account);

    /**<br>
     * <pre>
     *
     * 账号关联绑定
     * 登录操作后，需要关联到其他账号，调用此接口。<br>
     * 该功能需要在sdk登录成功后调用。<br>
     *
     * </pre>
     */
    public void doBindGuest(Activity activity, String guestID);

    /**<br>
     * <pre>
     * 账号解绑
     * </pre>
     */
    public void doUnbindGuest(Activity activity);

    /**<br>
     * <pre>
     * 重置游客
     * </pre>
     */
    public void reSetGuest(Activity activity);

    /**
     * 打开内嵌网页
     *
     */
    public void callWebView(Activity activity, String url,int width, int height,String title,String isPortrait);

    /**
     * 网页客服
     *
     */
    public void callCustomerServiceWeb(Activity activity);

    /**
     * 根据物品区域屏幕上 TOP 和 BOTTOM 的差值得到当前窗口的垂直偏移
     *
     */
    public int getVerticalOffset(Activity activity);

    /**
     * 根据物品区域屏幕上 RIGHT 和 LEFT 的差值得到当前窗口的水平偏移
     *
     */
    public int getHorizontalOffset(Activity activity);

    /**
     * 得到当前信号强度
     *
     */
    public int getSignalStrength(Activity activity);

    /**
     * 分享
     *
     */
    public void doShare(String path);

    /**
     * 生命周期回调 - 重新启动
     */
    public void onRestart(Activity activity);

    ///////////////////////////////////////Push//////////////////////////////////////////////

    /**
     *
     * 获取远程Push token
     *
     */
    public String getPushToken();

    /**
     *
     * 获取用户登录类型
     *
     */
    public String UserLoginType(Activity activity);

    public void WebInvestigation();

    /**
     *
     * 打开FB粉丝页
     *
     */
    public void doOpenFBFanPage(Activity activity);

    /**
     * QQ会员
     *
     */
    public void doQQVIP(Activity activity);

    /**
     * 扫码登录
     *
     */
    public void doStartQRLogin(Activity activity,String str);

    public void doOpenCertification();

    public void joinQQGroup();

    ///////////////////////////////////////地区扩展///////////////////////////////////////////////

    /**
     *
     * 系统语言
     *
     */
    public String getSysLangue();

    /**
     *
     * 系统国家
     *
     */
    public String getSysCountry();

    /**
     * 更改接口语言
     *
     */
    public void setSDKLangue(String str);

    /**
     * 商品列表
     *
     */
    public void getProductsList();

    /**
     *
     * 资源下载
     *
     */
    public void closeDownload();

    /**
     * Returns an int status for a single file, unlike the void download controls around it.
     */
    public int singleFileDownload(String str);

    public long getCurrentDlSize();

    public int getDownloadStatus();

    public void openDownload();

    /**
     * Takes the same boolean flag as downloadFullRes.
     */
    public long getTotalSize(boolean zDownload);

    public void downloadFullRes(boolean zDownload);

    /**
     *
     * 得到当前图片路径
     *
     */
    public void doGetImagePath(int width, int height);

    /**
     * 保存图片到相册
     *
     */
    public void doSaveImageToPhotoLibrary(Activity activity,String str);

    /**
     *
     * 上传图片
     *
     */
    public void doUploadImagePath();

    /**
     * 处理深度链接数据
     */
    public String handleDeepLinkData();

    /**
     * This is the async form of the token lookup and returns void, while getHtpToken below returns
     * the String directly.
     */
    public void getHtpTokenAsync(Activity activity);

    public String getHtpToken(Activity activity);

    /**
     * Overloaded with and without an Activity, so an implementer supplies both forms.
     */
    public void openAppSetting();

    public void openAppSetting(Activity activity);

    /**
     * Uses the same parameter types as Activity.onRequestPermissionsResult: the request code, the
     * permission names and the grant results in matching order.
     */
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints);

    public void doOpenRequestReview(Activity activity);

    public void openStickFaceWebView();

    public void PGVSetMode(int mode);

    public void PGVStartRecording();

    /**
     * Takes the timeout as a long, and this signature does not fix its unit.
     */
    public void PGVStopRecording(long timeout);

    public void PGVStopRecordingForUpdate(String url, long timeout);

    public void PGVPlayServerRecordedFile(String url, String filename);

    public void PGVDeleteRecordingFile(String filename);

    public void PGVStopPlayRecordedFile();

    public void PGVCancelRecording();

    public void PGVLoop();

    /**
     * Overloaded by id type: an int id together with a version string, or a string id alone.
     */
    public void getNoticeNodeState(Activity activity, int native_id, String current_version);

    public void getNoticeNodeState(Activity activity, String notice_id);

    /**
     * Pairs with the no-argument checkSystemPushFlag below, which returns boolean instead of int;
     * Java allows this because the parameter lists differ.
     */
    public int checkSystemPushFlag(Activity activity);

    /**
     * Returns a boxed Boolean, so an implementation may return null, and a caller that unboxes
     * that null would get a NullPointerException.
     */
    public Boolean requestPermission(Activity activity, String permission, String tip);

    public Boolean checkPermission(Activity activity, String runtimeMad, String permissionRationaleMap);

    public Boolean getApiAvailable(Activity activity, int type);

    public void printGameEventLog(String eventName, String extraParams);

    public String getECID(Activity activity);

    public String getChannelID(Activity activity);

    /**
     * Returns a String result, unlike most setters here, which return void.
     */
    public String doSetExtData(String serviceZoneID, String addUrl);

    public boolean checkSystemPushFlag();

    public void payGiftCard(Activity activity, String key, String orderInfo);

    /**
     * All four inputs, the level included, are passed as strings.
     */
    public String MakeRoleExchangeCode(String gameId, String roleId, String serverId, String level);
}
