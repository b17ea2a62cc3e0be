/*
 * Adapts the platform's hot-fix and plugin interfaces to LebianSdk. init turns on Lebian's privacy
 * check, gated by the channel's show_policy_flag and the stored confirmation flags, then reads a
 * "must download" size. That size is subtracted from every total and current download size
 * reported to the platform. gameStarted requests the full resource download once the reported role
 * level reaches a configured threshold. doHotFix queries for updates and registers a progress
 * listener that only logs. Download control and single-file download pass straight through to the
 * SDK. Most account, payment and lifecycle methods are empty or return false or null.
 */
package com.obvanix.plugin.lebian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.excelliance.lbsdk.IDownloadProportionCallback;
import com.excelliance.lbsdk.IQueryUpdateCallback;
import com.excelliance.lbsdk.ISingleCallback;
import com.excelliance.lbsdk.LebianSdk;
import com.obvanix.sdk.channel.platform.bean.ChannelGameInfo;
import com.obvanix.sdk.channel.platform.bean.GoodsItem;
import com.obvanix.sdk.channel.platform.core.PlatformCallbackHandle;
import com.obvanix.sdk.channel.platform.core.PlatformConfig;
import com.obvanix.sdk.channel.platform.core.result.Result;
import com.obvanix.sdk.channel.platform.interfaces.HotFixAccessAble;
import com.obvanix.sdk.channel.platform.interfaces.ThirdPluginlAccessible;
import com.obvanix.sdk.channel.platform.tools.PlatformLog;
import com.obvanix.sdk.channel.platform.tools.PropertiesUtil;
import com.obvanix.sdk.channel.platform.tools.SharePreferenceUtils.PlatformPropertySP;

import org.json.JSONObject;

public class LebianHotFixImpl implements HotFixAccessAble, ThirdPluginlAccessible {

    //第三方参数
    public final static String LEBIAN_FULLDOWN_LEVEL = "lebian_fulldown_level";
    /**
     * Property key whose numeric value init parses into the static must_down_size, which every
     * size getter below subtracts.
     */
    public final static String LEBIAN_MUST_DOWN_SIZE = "lebian_must_down_size";
    //第三方参数
    private int fulldownload_level = 0;
    //乐变的必选包大小
    public static long must_down_size = 0;


    /**
     * Does nothing; all setup is in the one-argument init.
     */
    @Override
    public void init(Activity activity, PlatformConfig config) {

    }

    @Override
    public void init(Activity activity) {
        /**
         * 判断是否执行乐变隐私授权的条件如下：
         * 1.本渠道需要隐私协议时，需用户已确认过隐私协议
         * 2.若不需要隐私协议，则直接检查乐变的隐私授权
         */
        String Policy_flag;
        // A missing or empty flag counts as "0". Only the exact value "1" makes the Lebian check
        // wait for the user's stored policy confirmation.
        if (TextUtils.isEmpty(PropertiesUtil.getCommPro(activity, "show_policy_flag"))) {
            Policy_flag = "0";
        } else {
            Policy_flag = PropertiesUtil.getCommPro(activity, "show_policy_flag");
        }
        PlatformLog.d("LebianHotFixImpl Policy_flag is :" + Policy_flag);
        if(Policy_flag.equals("1")) {
            String isPolicyConfirmed;
            try {
                // No stored confirmation, or a read failure, counts as not confirmed, so the Lebian
                // check is skipped for this launch.
                isPolicyConfirmed = PlatformPropertySP.GetValueFormSP(activity,
                        "policy_comfirm_flag", "");
            } catch (Exception e) {
                PlatformLog.d("没有Policy_flag,默认赋值为空");
                isPolicyConfirmed = "";
            }
            // Any non-empty stored value counts as confirmed.
            if (TextUtils.isEmpty(isPolicyConfirmed)) {
                PlatformLog.d("用户还没有确认过隐私协议,不调用lebian的sdk 的setpolicy方法");
            } else {
                PlatformLog.d("玩家已经确认过隐私条例,直接登录");
                checkLebianPolicy(activity);
            }
        }else{
            PlatformLog.d("不用弹框提示，直接检查乐变的policy开关");
            checkLebianPolicy(activity);
        }


        // Same defaulting as the policy flag. A non-numeric value makes Long.parseLong throw
        // NumberFormatException, which is not caught here and propagates out of init.
        String mustDownSizeValue;
        if (TextUtils.isEmpty(PropertiesUtil.getCommPro(activity, LEBIAN_MUST_DOWN_SIZE))) {
            mustDownSizeValue = "0";
        } else {
            mustDownSizeValue = PropertiesUtil.getCommPro(activity, LEBIAN_MUST_DOWN_SIZE);
        }
        PlatformLog.d("LebianHotFixImpl must_down_size is :" + mustDownSizeValue);
        // Static, so all instances share it and the last init wins.
        must_down_size = Long.parseLong(mustDownSizeValue);
    }

    /**
     * Calls setPrivacyChecked only while the stored "policy_lebian_comfirm_flag" is not "1". A
     * read failure counts as "0", which triggers the call again.
     */
    private void checkLebianPolicy(Activity activity) {
        //用户的第一次安装后，需要查看用户是否已经同意过政策条例
        String isPolicyComfirmed;
        try {
            isPolicyComfirmed = PlatformPropertySP.GetValueFormSP(activity,
                    "policy_lebian_comfirm_flag", "0");
        } catch (Exception e) {
            PlatformLog.d("没有set lebian Policy_flag,默认赋值为0");
            isPolicyComfirmed = "0";
        }
        if ("1".equals(isPolicyComfirmed)){
            PlatformLog.d("lebian sdk 已经开启policy 授权");
        } else {
            // The SDK is called before the flag is stored, so if the call throws, the flag stays
            // unset and the next init tries again.
            LebianSdk.setPrivacyChecked(activity.getApplication(), activity);
            PlatformPropertySP.SetValueFormSP(activity,
                    "policy_lebian_comfirm_flag", "1");
        }
    }


    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void login(Activity activity, boolean isFast) {

    }

    @Override
    public void gameStarted(Activity context, ChannelGameInfo info) {
        PlatformLog.d("lebian gameStarted ->start");
        try {
            // The threshold comes from channel params; if it is absent, the method returns without
            // downloading.
            String level_string = PlatformConfig.getChannelParam(LEBIAN_FULLDOWN_LEVEL);
            if (TextUtils.isEmpty(level_string)) {
                PlatformLog.e("lebian do not config downloadFullRes level");
                return;
            }

            String level = info.getRoleLevel();
            // A non-numeric role level or threshold throws and is logged in the catch below, with
            // no download. Example: level "30" with threshold "25" starts the download, while "20"
            // does nothing. Every gameStarted call at or above the threshold requests the download
            // again.
            int userLevel = Integer.parseInt(level);
            int level_target = Integer.parseInt(level_string);
            PlatformLog.d("lebian User Level:" + userLevel);
            PlatformLog.d("lebian target Level:" + level_target);
            //接入渠道玩家上报的游戏等级达到某个阀值，
            if (userLevel >= level_target){
                PlatformLog.d("lebian downloadFullRes ->start");
                LebianSdk.downloadFullRes(context, false);
                PlatformLog.d("lebian downloadFullRes ->end");
            }
        } catch (Exception e) {
            PlatformLog.e(e);
        }
        PlatformLog.d("lebian gameStarted ->end");
    }

    @Override
    public void pay(Activity activity, String productId, GoodsItem goodsInfo) {

    }

    @Override
    public boolean payHistory(Activity activity) {
        return false;
    }

    @Override
    public void logout(Activity activity) {

    }

    @Override
    public void exit(Activity activity) {

    }

    @Override
    public void switchUser(Activity activity) {

    }

    @Override
    public void userCenter(Activity activity) {

    }

    @Override
    public void serviceCenter(Activity activity) {

    }

    @Override
    public void zdcCenter(Activity activity) {

    }

    @Override
    public void floatWindow(Activity activity, boolean show, int orientation, int xPercent) {

    }

    @Override
    public void extCommonAPI(Activity activity, Bundle data) {

    }

    @Override
    public boolean apiAvailable(int apiId) {
        return false;
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void resourceClear(Activity activity) {

    }

    @Override
    public String doSetExtData(Activity activity, String flag, String content) {
        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onPrintAdGameEvent(Activity context, String mbiEventID, String eventContent) {

    }

    /**
     * One callback shared by every doHotFix call; it only logs the result code.
     */
    final IQueryUpdateCallback callBack = new IQueryUpdateCallback() {
        @Override
        public void onUpdateResult(int result) {
            PlatformLog.d("lebian result=" + result);
        }
    };

    @Override
    public void doHotFix(Activity activity) {
        PlatformLog.d("doHotFix ->start");
        PlatformLog.d("调用LebianSdk.queryUpdate");
        // Uses the application context. Both the update result and the download progress are only
        // logged, and nothing is passed back to the caller.
        LebianSdk.queryUpdate(activity.getApplicationContext(), callBack, null);
        LebianSdk.getDownloadProportion(activity, new IDownloadProportionCallback() {
            @Override
            public void onDownloadProportion(int proportion) {
                PlatformLog.d("获取到乐变变下边玩的进度:" + proportion);
            }

        });

        PlatformLog.d("doHotFix ->end");
    }


    @Override
    public void getDownloadProportion(Context activity) {

    }

    @Override
    public void downloadFullRes(Context activity) {
        PlatformLog.d("downloadFullRes ->start");
        // Always passes false and the application context; the two-argument overload forwards its
        // flag and the given context unchanged.
        LebianSdk.downloadFullRes(activity.getApplicationContext(), false);
        PlatformLog.d("downloadFullRes ->end");
    }

    @Override
    public void twiceLoad(Context context) {

    }

    @Override
    public boolean isSmallPkg(Context context) {
        return false;
    }

    @Override
    public boolean isDownloadFinished(Context context) {
        return false;
    }

    @Override
    public void setResExtracting(Context context, boolean extracting) {
        PlatformLog.d("do setResExtracting ->start");
        PlatformLog.e("setResExtracting flag is :" + extracting);
        LebianSdk.setResExtracting(context, extracting);
        PlatformLog.d("do setResExtracting ->end");
    }

    @Override
    public long getTotalSize(Context context) {
        PlatformLog.d("getTotalSize() ->start");
        // Subtracts the must-download size and clamps the result at zero, e.g. a total of 500 with
        // 200 gives 300, and a total of 150 gives -50, which becomes 0.
        long lb_getTotalSize = LebianSdk.getTotalSize(context);
        PlatformLog.d("lb_getTotalSize is :" + lb_getTotalSize);
        if (must_down_size != 0) {
            lb_getTotalSize = lb_getTotalSize - must_down_size;
        }

        if (lb_getTotalSize <= 0) {
            lb_getTotalSize = 0;
        }
        PlatformLog.d("lb_getTotalSize  is :" + lb_getTotalSize + " ,mustdown size is :" + must_down_size);
        PlatformLog.d("getTotalSize() ->end");
        return lb_getTotalSize;
    }

    @Override
    public long getTotalSize(Context context, Boolean firsttime) {
        PlatformLog.d("getTotalSize() ->start");
        // Same subtraction and clamping as the one-argument overload, with firsttime forwarded to
        // the SDK.
        long lb_getTotalSize = LebianSdk.getTotalSize(context, firsttime);
        PlatformLog.d("lb_getTotalSize is :" + lb_getTotalSize);
        if (must_down_size != 0) {
            lb_getTotalSize = lb_getTotalSize - must_down_size;
        }

        if (lb_getTotalSize <= 0) {
            lb_getTotalSize = 0;
        }
        PlatformLog.d("lb_getTotalSize  is :" + lb_getTotalSize + " ,mustdown size is :" + must_down_size);
        PlatformLog.d("getTotalSize() ->end");
        return lb_getTotalSize;
    }

    @Override
    public int getDownloadStatus(Context activity) {
        PlatformLog.d("getDownloadStatus() ->start");
        // The context argument is not used; the SDK call takes no arguments.
        return LebianSdk.getDownloadStatus();
    }

    @Override
    public long getCurrentDlSize(Context context) {
        PlatformLog.d("getCurrentDlSize() ->start");
        // Reduced by the same amount as the total, so progress is measured on one basis: 250
        // downloaded with 200 mandatory reports 50 against a total of 300.
        long getCurrentDlSize = LebianSdk.getCurrentDlSize(context);
        PlatformLog.d("lb_getCurrentDlSize is :" + getCurrentDlSize);
        if (must_down_size != 0) {
            getCurrentDlSize = getCurrentDlSize - must_down_size;
        }

        if (getCurrentDlSize <= 0) {
            getCurrentDlSize = 0;
        }
        PlatformLog.d("getCurrentDlSize  is :" + getCurrentDlSize + " ,mustdown size is :" + must_down_size);
        PlatformLog.d("getCurrentDlSize() ->end");
        return getCurrentDlSize;
    }

    @Override
    public String getResCachePath(Context context) {
        return null;
    }

    @Override
    public void openDownload(Context context) {
        PlatformLog.d("openDownload() ->start");
        LebianSdk.openDownload(context);
        PlatformLog.d("openDownload() ->end");
    }

    @Override
    public void closeDownload(Context context) {
        PlatformLog.d("closeDownload() ->start");
        LebianSdk.closeDownload(context);
        PlatformLog.d("closeDownload() ->end");
    }

    /**
     * 单文件下载，下载结束后回调文件名和下载结果
     */
    @Override
    public int singleFileDownload(Context context, String js) {
        // Returns the SDK's int at once; the outcome arrives later in the callback.
        return LebianSdk.singleFileDownload(context, js, new ISingleCallback() {
            @Override
            public void onDownloadFinish(String fileName, int result) {
                PlatformLog.e("lebian sdk singleFileDownload fileName："
                        + "[" + fileName + "],result : " + result);
                // Builds {"filename": name, "ret": code} and always reports Result.SUCCESS, so the
                // download outcome is carried only in "ret". If building the JSON fails, the error
                // is logged and no callback is sent.
                JSONObject object = new JSONObject();
                try {
                    object.put("filename", fileName);
                    object.put("ret", result);
                    PlatformCallbackHandle.callBackSingalFileDownload(Result.SUCCESS, object.toString());
                } catch (Exception e) {
                    PlatformLog.e(e);
                }
            }
        });
    }

    @Override
    public void downloadFullRes(Context context, boolean forYoursdk) {
        PlatformLog.d("downloadFullRes() ->start");
        // Passes the caller's context and flag unchanged, unlike the one-argument overload.
        LebianSdk.downloadFullRes(context, forYoursdk);
        PlatformLog.d("downloadFullRes() ->end");
    }


}
