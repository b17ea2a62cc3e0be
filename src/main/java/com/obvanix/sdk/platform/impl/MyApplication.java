/*
 * Application subclass that reads the vivo app id from the common properties before running the
 * base onCreate, and supplies three settings read from the same properties.
 */
package com.obvanix.sdk.platform.impl;

import android.util.Log;

import com.obvanix.sdk.channel.platform.tools.PropertiesUtil;

public class MyApplication extends VivoBaseApplication {
    private String TAG = "PD_VIVO";
    private String vivo_appid;

    /**
     * If reading vivo_appID throws, the error is logged and super.onCreate is skipped, so the base
     * class's startup does not run.
     */
    @Override
    public void onCreate() {
        try {
            vivo_appid = PropertiesUtil.getCommPro(this,"vivo_appID");
        }catch (Exception e){
            Log.e(TAG,"can't find  vivo_appID ,please check ");
            return;
        }

        super.onCreate();
    }


    @Override
    public String getTalkData_appId() {

        return PropertiesUtil.getCommPro(this,"TalkData_AppId");
    }

    @Override
    public String getTalkDataChannelId() {

        return PropertiesUtil.getCommPro(this,"TalkData_Channel_Id");
    }

    /**
     * Returns true only when TalkData_flag is exactly "1"; an empty value or any other text gives
     * false.
     */
    @Override
    public Boolean getTalkData_Flag() {
        String TalkData_flag=PropertiesUtil.getCommPro(this,"TalkData_flag");
        if(TalkData_flag.isEmpty() || TalkData_flag.length()<=0){
            return false;
        }
        else{
            if(TalkData_flag.equals("1")){
                return true;
            }
            else {
                return false;
            }
        }
    }
}
