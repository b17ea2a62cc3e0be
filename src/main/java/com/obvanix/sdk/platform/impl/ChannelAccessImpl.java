/*
 * Connects the platform's channel interface to the vivo union SDK. init reads the channel params
 * and registers accountListener. Login is handed to the SDK, and that listener later reports the
 * result with a Bundle of credentials, optionally after a real-name query that fills the fields
 * getAASinfo reads. pay splits the order string into order number, signature and notify URL, and
 * payResultListener reports the outcome with the order and goods that pay stored. gameStarted and
 * doSetExtData report role info, and a level-up carrying timestamps is uploaded through
 * RoleLevelupToVivo using the openid stored at login.
 */
package com.obvanix.sdk.platform.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.obvanix.sdk.channel.platform.bean.ChannelGameInfo;
import com.obvanix.sdk.channel.platform.bean.GoodsItem;
import com.obvanix.sdk.channel.platform.core.PlatformCallbackHandle;
import com.obvanix.sdk.channel.platform.core.PlatformConfig;
import com.obvanix.sdk.channel.platform.core.result.Result;
import com.obvanix.sdk.channel.platform.interfaces.AssCertificationCallback;
import com.obvanix.sdk.channel.platform.interfaces.ChannelAccessible;
import com.obvanix.sdk.channel.platform.interfaces.ZlAasInter;
import com.obvanix.sdk.channel.platform.tools.PlatformLog;
import com.obvanix.sdk.channel.platform.tools.PropertiesUtil;
import com.obvanix.sdk.mbi.manager.MBILogManager;
import com.obvanix.sdk.mbi.manager.MBIServiceManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelAccessImpl implements ChannelAccessible,ZlAasInter {
    String TAG = "SDK_VIVO";
    private Activity myActivity;
    private Context mContext;

    private String appID;
    private String mode;
    /**
     * Static so RoleLevelupToVivo can append it to the string it signs; it is set in init, so
     * uploads signed before init get no key.
     */
    public  static  String  vivo_appkey_md5;
    /**
     * Order number of the latest pay call, read by payResultListener when the SDK reports back;
     * each new pay call overwrites it.
     */
    private String mOrederId;
    /**
     * Goods of that same latest pay call, returned with the pay result.
     */
    private GoodsItem mGoodsItem;
    /**
     * Set by gameStarted; its game uid is passed in every pay callback this class makes.
     */
    private ChannelGameInfo MGameInfo;
    /**
     * Source of the channel id, IP, device id and debug mode put into the login bundle.
     */
    private PlatformConfig mPlatformConfig;

    private Boolean  idDebug=false;
    private Boolean  isLoginEnd =false;
    /**
     * Role creation time in seconds (it is multiplied by 1000 before formatting); null until
     * gameStarted or a RoleCreateTime field supplies it.
     */
    private Long  mRoleCTtime;
    /**
     * Level-up time in seconds, set only together with needUpload being true.
     */
    private Long mRoleLevelUptime;
    private Boolean needUpload=false;
    /**
     * Set to true by checkFromGameCenter; no code sets it back to false, so once detected it stays
     * true.
     */
    private boolean isLaunchFormVivoCenter =false;


    //传过来的Vivo_id
    private String Vivo_openid;
    //实名认证的标志位
    private int vivoisRealName=0;
    //实名认证获取人的年龄
    private int  vivoage=-1;


    /**
     * Stores the activity and config, reads the vivo params and checks the launch intent. Any
     * exception in that block reports init failure and returns before accountListener is
     * registered; otherwise it runs the verify switch check, registers the listener and reports
     * success.
     */
    @Override
    public void init(Activity activity, PlatformConfig config) {
        mContext=activity;
        myActivity = activity;
        mPlatformConfig=config;
        try {
            appID = PlatformConfig.getChannelParam("vivo_appID");
            vivo_appkey_md5 = PlatformConfig.getChannelParam("vivo_appkey_md5");
            mode = PlatformConfig.getChannelParam("debug_mode");
            checkFromGameCenter(myActivity.getIntent());
            // A missing or empty show_policy_flag counts as "0", so privacy consent is passed to
            // the SDK only when the property is exactly "1".
            String show_policy_flag = TextUtils.isEmpty(PropertiesUtil.getCommPro(activity, "show_policy_flag")) ? "0"
                    : PropertiesUtil.getCommPro(activity, "show_policy_flag");

            if (show_policy_flag.equals("1")) {
                VivoUnionSDK.onPrivacyAgreed(activity.getApplicationContext());
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "init para error");
            PlatformCallbackHandle.callBackInit(Result.FAILED);
            return;
        }

        VIVOVerify.switchstatus(myActivity);
        // Login results reach this class only through accountListener, so login relies on init
        // having registered it first.
        VivoUnionSDK.registerAccountCallback(myActivity, accountListener);
        PlatformCallbackHandle.callBackInit(Result.SUCCESS);
    }

    /**
     * Starts the SDK login on the activity stored by init, whatever activity is passed; the
     * outcome is reported later by accountListener, not here.
     */
    @Override
    public void login(final Activity activity, final boolean loginAndSwitch) {
        VivoUnionSDK.login(myActivity);
    }

    /**
     * SDK-side logouts are reported separately through onVivoAccountLogout.
     */
    @Override
    public void logout(Activity activity) {
        //直接回调注销成功
        PlatformCallbackHandle.callBackLogout(Result.SUCCESS);
    }

    /**
     * Shows the SDK exit dialog; confirming finishes the activity stored by init rather than the
     * one passed in, and cancelling does nothing.
     */
    @Override
    public void exit(Activity context) {
        VivoUnionSDK.exit(context, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                myActivity.finish();
            }
            @Override
            public void onExitCancel() {}
        });
    }

    /**
     * Keeps gameInfo for the pay callbacks and, when the game name is non-empty, reports role info
     * and records the creation time used by later level-up uploads. The game name is sent in the
     * role-name slot.
     */
    @Override
    public void gameStarted(Activity activity, ChannelGameInfo gameInfo) {
        MGameInfo = gameInfo;

        if(!gameInfo.getGameName().equals(""))
        {
            VivoRoleInfo roleInfo = new VivoRoleInfo(
                    gameInfo.getRoleId(),
                    gameInfo.getRoleLevel(),
                    gameInfo.getGameName(),//RoleName
                    gameInfo.getServerId(),
                    gameInfo.getServerName());

            VivoUnionSDK.reportRoleInfo(roleInfo);
            mRoleCTtime = gameInfo.getRolecreatetime();
        }
    }

    /**
     * Expects orderId as comma-separated fields: order number, signature, notify URL, with any
     * further fields ignored. For example "A1,S,N" gives order A1 (also sent as ext info),
     * signature S and notify URL N; fewer than three fields fail at once.
     */
    @Override
    public void pay(Activity activity, String orderId, GoodsItem goodsItem) {
        Log.e("orderId",orderId);
        // String.split drops trailing empty strings, so "A1,S," yields only two fields and takes
        // the failure branch.
        String[] vpayOrderID= orderId.split(",");
        if(vpayOrderID.length>2) {
            this.mOrederId = vpayOrderID[0];
            this.mGoodsItem = goodsItem;
            BigDecimal orderItem;
            // The price is converted to fen and rounded half up to a whole number. For
            // example, 6.0 becomes "600", and 0.1, which multiplies to 10.000000000000002, becomes
            // "10".
            orderItem = new BigDecimal(goodsItem.getGoodsPrice()*100.0).setScale(0, RoundingMode.HALF_UP);
            // Ext uid carries the openid stored by accountListener at the last login.
            VivoPayInfo.Builder payInfo = new VivoPayInfo.Builder()
                    .setAppId(appID)
                    .setCpOrderNo(mOrederId)
                    .setProductName(goodsItem.getGoodsName())
                    .setProductDesc(goodsItem.getGoodsName())
                    //传递的价格，单位为分
                    .setOrderAmount(orderItem.toString())
                    //接入方生成的签名
                    .setVivoSignature(vpayOrderID[1])
                    //接入方的回调
                    .setNotifyUrl(vpayOrderID[2])
                    .setExtInfo(mOrederId)
                    .setExtUid(Vivo_openid);
            // The result arrives later in payResultListener, which reads the mOrederId and
            // mGoodsItem set above.
            VivoUnionSDK.payV2(myActivity, payInfo.build(), payResultListener);
        }
        else{
            Log.d(TAG,"参数错误");
            // Reports this call's order and goods, not those of the previous order.
            PlatformCallbackHandle.callBackPay(Result.FAILED,MGameInfo.getGameUid(),vpayOrderID[0],goodsItem);
        }
    }

    @Override
    public boolean payHistory(Activity context) {
        return false;
    }

    @Override
    public void zdcCenter(Activity context) {

    }

    /**
     * Delegates to floatWindow, which only shows a toast pointing the player to the floating ball.
     */
    @Override
    public void userCenter(Activity context) {
        floatWindow(context,true,0,0);
    }

    @Override
    public void serviceCenter(Activity context) {

    }

    @Override
    public void onActivityResult(Activity context, int reqCode, int resCode, Intent data) {

    }

    /**
     * Leaves status, gravity and offset unused and posts a long toast through the stored
     * activity's runOnUiThread, so it can be called from any thread.
     */
    @Override
    public void floatWindow(Activity activity, boolean status, int gravity, int offset) {
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext,"VIVO用户中心请点击悬浮球相应功能",Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void extCommonAPI(Activity context, Bundle params) {

    }

    /**
     * Returns true only for dic 0, 11, 13 and 14; 10, 12 and every other value give false.
     */
    @Override
    public boolean apiAvailable(int dic) {
        boolean res = true;
        switch (dic) {
            case 0:
            case 11:
            case 13:
            case 14:
                break;

            case 10:
                res = false;
                break;

            case 12:
                res = false;
                break;

            default:
                res = false;//缺省情况-均不支持
                break;
        }
        return res;
    }

    @Override
    public void switchUser(Activity activity) {

    }

    @Override
    public void onResume(Activity context) {

    }

    @Override
    public void onPause(Activity context) {

    }

    @Override
    public void onStop(Activity context) {

    }

    @Override
    public void onDestroy(Activity context) {

    }

    @Override
    public void onRestart(Activity context) {

    }

    @Override
    public void resourceClear(Activity context) {

    }

    /**
     * Dispatches on type: CreateRole and RoleLevelUp parse param as JSON, VivoGameCenter returns
     * "True" or "False", and the two launch types post SDK jumps to the UI thread. Every other
     * path, unknown types included, returns an empty string; a null type makes the string switch
     * throw NullPointerException.
     */
    @Override
    public String doSetExtData(Activity context, String param, String type) {
        PlatformLog.d("doSetExtData called data [" + param + "] type["+ type +"]");

        String RoleCTime_TMP;
        String RoleLevelUpTime_TMP;

        switch (type)
        {
            case "CreateRole":
                // Empty defaults mean a JSON error still reports role info, with the fields read
                // before the failure filled and the rest empty.
                String serviceAreaID = "";
                String roleId = "";
                String roleName = "";
                String roleLevel = "";
                String serviceAreaName = "";
                try
                {
                    JSONObject jsonObject = new JSONObject(param);
                    serviceAreaID = jsonObject.getString("ServerId");
                    serviceAreaName = jsonObject.getString("ServerName");
                    roleId = jsonObject.getString("RoleId");
                    roleName = jsonObject.getString("RoleName");
                    roleLevel = jsonObject.getString("RoleLevel");
                    // When the field is absent, a creation time kept from earlier stays in place.
                    if(jsonObject.has("RoleCreateTime"))
                    {
                        mRoleCTtime =jsonObject.getLong("RoleCreateTime");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                VivoUnionSDK.reportRoleInfo(
                        new VivoRoleInfo(roleId, roleLevel, roleName, serviceAreaID, serviceAreaName));//角色信息上报
                break;
            case "RoleLevelUp":
                // Stays 0 if RoleLevel is missing or not an integer, but then needUpload is false,
                // so 0 is never uploaded.
                int role_level_int = 0;

                // These reuse the variables declared under CreateRole, since all cases of a switch
                // share one scope.
                serviceAreaID = "";
                roleId = "";
                roleName = "";
                roleLevel = "";
                serviceAreaName = "";

                try {
                    JSONObject jsonObject = new JSONObject(param);
                    serviceAreaID = jsonObject.getString("ServerId");
                    serviceAreaName = jsonObject.getString("ServerName");
                    roleId = jsonObject.getString("RoleId");
                    roleName = jsonObject.getString("RoleName");
                    roleLevel = jsonObject.getString("RoleLevel");
                    if(jsonObject.has("RoleCreateTime"))
                    {
                        mRoleCTtime =jsonObject.getLong("RoleCreateTime");
                    }
                    // needUpload is set again on each level-up and is true only when LevelUpTime
                    // was present. An exception clears it, so malformed data is never uploaded.
                    if(jsonObject.has("LevelUpTime"))
                    {
                        mRoleLevelUptime =jsonObject.getLong("LevelUpTime");
                        needUpload=true;
                    }else{
                        needUpload =false;
                    }
                    // A non-numeric RoleLevel throws NumberFormatException, caught below.
                    role_level_int = Integer.parseInt(roleLevel);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    needUpload = false;
                }
                // Without a creation time from gameStarted or a RoleCreateTime field there is
                // nothing to report it with, so the upload is skipped.
                if(needUpload && mRoleCTtime != null)
                {
                    // Both times are seconds turned into milliseconds and formatted as 14 digits,
                    // year down to second, in the device's default time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    RoleCTime_TMP = sdf.format(new Date(mRoleCTtime * 1000));
                    RoleLevelUpTime_TMP = sdf.format(new Date(mRoleLevelUptime * 1000));

                    // Passes the level both as the parsed int and as the original string, together
                    // with the appID from init and the openid from login.
                    RoleLevelupToVivo.sendVivoInfo(new UploadUserInfo(appID, Vivo_openid,
                            serviceAreaID, serviceAreaName, roleId, roleName,
                            RoleCTime_TMP, role_level_int, roleLevel, RoleLevelUpTime_TMP));

                }
                break;
            case "VivoGameCenter"://查询是否从vivo游戏中心启动
                // Reflects the launch intent and any later intent checked through onNewIntent.
                if(isLaunchFormVivoCenter)
                {
                    PlatformLog.d("从vivo游戏中心打开");
                    return "True";
                }
                else{
                    PlatformLog.d("不是从vivo游戏中心打开");
                    return "False";
                }
            case "VivoLaunchGameCenter"://启动Vivo游戏中心
                // The jump runs later on the UI thread, and any exception from it is only logged;
                // this method returns "" without waiting.
                myActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlatformLog.d("启动Vivo游戏中心");
                        try{
                            VivoUnionSDK.jumpGameCenter(myActivity);
                        }
                        catch(Exception e) {
                            PlatformLog.d("未安装vivo用户中心");
                            e.printStackTrace();
                        }

                    }
                });

                break;
            case "VivoForum"://启动Vivo论坛
                // Same pattern as the game-center jump: posted to the UI thread, with failures
                // logged and swallowed.
                myActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlatformLog.d("启动Vivo论坛");
                        try{
                            VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
                        }
                        catch(Exception e) {
                            PlatformLog.d("启动Vivo论坛失败");
                            e.printStackTrace();
                        }

                    }
                });
                      break;
        }
        return "";
    }

    /**
     * Sets the flag only when the fromPackage extra equals com.vivo.game; a null intent, missing
     * extra or other package leaves the earlier value unchanged.
     */
    private void checkFromGameCenter(Intent intent)
    {
        if (intent != null) {
            String from = intent.getStringExtra("fromPackage");
            if (!TextUtils.isEmpty(from) && from.equals("com.vivo.game"))
            {
                PlatformLog.d("查询到是从vivo游戏中心启动");
                isLaunchFormVivoCenter =true;
                return;
            }
        }
        PlatformLog.d("未查询到VIVO游戏中心启动状态");


    }
    /**
     * Rechecks the launch source for an intent delivered to the already running activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        checkFromGameCenter(intent);
    }

    @Override
    public void onStart(Activity context) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    //vivo账号中心回调接口
    VivoAccountCallback accountListener = new VivoAccountCallback() {

        // Stores the openid for pay and level-up uploads, then builds the login bundle; the token
        // gets a ",v2" suffix, so "abc" is sent as "abc,v2". When aas_flag is "1" the real-name
        // query runs first and success is reported from its callback either way, after the
        // real-name fields are updated; otherwise success is reported at once.
        @Override
        public void onVivoAccountLogin(String userName, String openId, String authToken) {
            MBILogManager.printGameEventLog(MBIServiceManager.getContext(), "6", "");
            Log.d(TAG, "name=" + userName + ", openid=" + openId);

            Vivo_openid=openId;
            String channelID = mPlatformConfig.getChannelId();

            // Final because the anonymous RealNameQuery reads it later, after the query completes.
            final Bundle params = new Bundle();
            params.putString("userip", mPlatformConfig.getIp());
            params.putString("deviceid", mPlatformConfig.getDeviceId());
            params.putString("token", authToken+",v2");
            params.putString("oid", openId);
            // Debug mode 1 maps to "1" and any other value to "0".
            params.putString("isdebug", mPlatformConfig.getDebugMode() == 1 ? "1" : "0");
            params.putString("channel_id",channelID);
            //登录类型
            params.putString("opcode", "10001");
            String flag = PropertiesUtil.getCommPro(myActivity, "aas_flag");

            // Comparing from the literal also treats a null property as not "1" instead of
            // throwing.
            if("1".equals(flag)){
                getrealnameinfo(new RealNameQuery() {
                    @Override
                    public void onSuccess(String realnameinfo, int code) {
                        PlatformCallbackHandle.callBackLogin(Result.SUCCESS,params);
                    }

                    @Override
                    public void onFailed(String failedinfo, int code) {
                        PlatformCallbackHandle.callBackLogin(Result.SUCCESS,params);
                    }
                });
            }else {
                //直接返回登陆成功
                PlatformCallbackHandle.callBackLogin(Result.SUCCESS,params);
            }

            isLoginEnd=true;
        }

        // Every SDK logout, whatever vivoCode it carries, is reported as a successful logout.
        @Override
        public void onVivoAccountLogout(int vivoCode) {
                PlatformCallbackHandle.callBackLogout(Result.SUCCESS);//登出指令结束
        }

        // Cancellation is reported with an empty bundle carrying no credentials.
        @Override
        public void onVivoAccountLoginCancel() {
            Bundle params = new Bundle();
            PlatformCallbackHandle.callBackLogin(Result.CANCEL,params);//登录被取消

        }
    };

    //vivo支付中心回调接口
    private VivoPayCallback payResultListener = new VivoPayCallback() {
        // Code 0 means success and any other code failure; both report the order and goods last
        // stored by pay, while extInfo is only logged.
        @Override
        public void onVivoPayResult(int success, OrderResultInfo extInfo) {
            if (success == 0) {
                PlatformCallbackHandle.callBackPay(Result.SUCCESS,MGameInfo.getGameUid(),mOrederId,mGoodsItem);
                Log.e("vivo", "支付成功" + extInfo);
            } else {
                PlatformCallbackHandle.callBackPay(Result.FAILED,MGameInfo.getGameUid(),mOrederId,mGoodsItem);
                Log.e("vivo", "支付失败" + extInfo);
            }
        }
    };

    /* 获取AAS（增强版实名认证参数）
     * @return AAS所需参数封装
     */
    @Override
    public Bundle getAASinfo() {
        // Real-name state comes from the last query (0 and -1 until one succeeds) and userid is
        // the openid from login. regDateTime is the current time in milliseconds at each call, not
        // a stored registration time; certificate is the VIVOVerify switch value turned into a
        // string.
        Bundle os_info = new Bundle();
        os_info.putInt("isRealName",vivoisRealName);//是否实名
        os_info.putString("userid",Vivo_openid);//玩家id

        os_info.putLong("regDateTime",System.currentTimeMillis());//玩家注册时间

        //固定不变的参数
        os_info.putInt("isAdUser",0);
        os_info.putString("loginType","default");//登录类型
        //以下参数依据实际情况填写
        os_info.putInt("age",vivoage);//实名认证用户的年龄
        os_info.putString("certificate",VIVOVerify.realNameSwitch +"");//是否强制实名认证
        return os_info;
    }

    /**
     *打开实名认证
     * @param activity
     * @param callback
     */
    @Override
    public void opencertification(Activity activity, AssCertificationCallback callback) {

        // This and openchangecertification both end in openvivocertification, which only shows a
        // toast on the stored activity.
        openvivocertification(callback);
    }
    /**
     *打开实名修改
     * @param activity
     * @param callback
     */
    @Override
    public void openchangecertification(Activity activity, AssCertificationCallback callback) {
        openvivocertification(callback);
    }

    //提示玩家前往vivo用户中心实名
    private void openvivocertification(AssCertificationCallback callback){
        Toast.makeText(myActivity,"前往vivo用户中心进行实名认证",Toast.LENGTH_LONG).show();
    }

    //获取vivo实名信息
    private void getrealnameinfo(final RealNameQuery realNameQuery) {
        // A real-name result stores 1 and the age, then calls onSuccess with code 0. A
        // not-real-name result resets the flag to 0, leaves the age as it was and calls onFailed
        // with code 1. A query failure also calls onFailed with code 1 and changes neither field.
        VivoUnionSDK.getRealNameInfo(myActivity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                if (isRealName) {
                    vivoisRealName = 1;
                    vivoage = age;
                    realNameQuery.onSuccess("查询实名信息成功，已实名",0);
                } else {
                    vivoisRealName = 0;
                    realNameQuery.onFailed("查询信息失败",1);
                }
            }

            @Override
            public void onGetRealNameInfoFailed() {

                realNameQuery.onFailed("查询信息失败",1);
            }
        });
    }

}
