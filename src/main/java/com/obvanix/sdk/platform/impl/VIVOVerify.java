/*
 * Asks a server for two switch values and keeps them in static fields for the rest of the process.
 * switchstatus posts a JSON body holding the app key and channel ID, read from the common
 * properties, to a switch-check URL. The callback copies realNameSwitch and aasSwitch from the
 * reply only when its code is 0. Until a good reply arrives, or after a failed one, both fields
 * keep their earlier value, which starts at 0.
 */
package com.obvanix.sdk.platform.impl;

import android.content.Context;

import com.obvanix.sdk.channel.platform.network.NetworkAction;
import com.obvanix.sdk.channel.platform.network.UrlParser;
import com.obvanix.sdk.channel.platform.network.core.network.NetworkBuilder;
import com.obvanix.sdk.channel.platform.network.core.network.NetworkCenter;
import com.obvanix.sdk.channel.platform.network.core.network.callback.OnNetworkCallBack;
import com.obvanix.sdk.channel.platform.network.core.network.core.error.HandleError;
import com.obvanix.sdk.channel.platform.network.core.network.core.status.HandleStatus;
import com.obvanix.sdk.channel.platform.tools.PlatformLog;
import com.obvanix.sdk.channel.platform.tools.PropertiesUtil;

import org.json.JSONObject;

public class VIVOVerify {

    public static final String KEY_BODY_APPKEY="appKey";
    public static final String KEY_BODY_CHANNELID="channelId";

    public static int realNameSwitch = 0;
    public static int aasSwitch = 0;

    public  static void switchstatus(Context context){
        String switchCheckUrl = UrlParser.getInstance().getAASRequest("AASService/aas/switchCheck.do");
        // Appending the current time in milliseconds makes each request URL differ from the one
        // before it.
        String url = switchCheckUrl+"?timeseed="+System.currentTimeMillis();
        NetworkBuilder builder = new NetworkBuilder(
                NetworkAction.AAS_FROM_SERVER,
                url, new OnNetworkCallBack() {
            @Override
            public void onHandlerResult(Object[] objects, HandleStatus handleStatus, Object o) {
                try {
                    // A null reply object throws here, and a missing code or switch key throws in
                    // getInt; both cases land in the catch below and are only logged.
                    JSONObject jsonRet = new JSONObject(o.toString());
                    PlatformLog.d("Response:==" + jsonRet.toString());
                    int code = jsonRet.getInt("code");
                    if (code == 0) {
                        // If realNameSwitch parses but aasSwitch is missing, the first field is
                        // already updated when the exception leaves the second one unchanged.
                        realNameSwitch = jsonRet.getInt("realNameSwitch");
                        aasSwitch = jsonRet.getInt("aasSwitch");
                    }
                    else {
                        PlatformLog.e("查询开关控制失败");
                    }
                }
                catch (Exception e){
                    PlatformLog.e("查询实名和防沉迷开关失败");
                    PlatformLog.e(e);
                }
            }
            @Override
            public void onHandlerError(Object[] objects, HandleStatus handleStatus, Object o, HandleError handleError) {
                PlatformLog.e("查询实名和防沉迷开关失败");
            }
            @Override
            public void onHandlerFinish(Object[] objects, HandleStatus handleStatus) {
            }
        });
        builder.setContentType("application/json");//json格式数据,使用post发送必须加
        builder.setPostBody(getswitchJson(context).toString());
        NetworkCenter.getInstance().execute(builder);
    }
    /**
     * putOpt skips a null value, so a property that is not found leaves its key out of the body.
     * The object is returned even after an exception, so the result is never null.
     */
    private static JSONObject getswitchJson(Context context){
        JSONObject jsonObject = new JSONObject();

        try{
            jsonObject.putOpt(KEY_BODY_APPKEY, PropertiesUtil.getCommPro(context, "app_key"));
            jsonObject.putOpt(KEY_BODY_CHANNELID, PropertiesUtil.getCommPro(context, "channel_id"));
            PlatformLog.e("hw switch data:" + jsonObject);
        }
        catch (Exception e){
            PlatformLog.e("拼写验证json的数据协议出错");
            PlatformLog.e(e);
        }
        return jsonObject;
    }
}
