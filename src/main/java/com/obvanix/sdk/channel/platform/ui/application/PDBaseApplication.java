package com.obvanix.sdk.channel.platform.ui.application;

import android.app.Application;

import com.obvanix.sdk.mbi.manager.MBIServiceManager;

/**
 * The platform's Application base. It keeps the application context for the platform's classes,
 * and declares the TalkData analytics settings that a channel's application supplies.
 */
public class PDBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MBIServiceManager.setContext(getApplicationContext());
    }

    public String getTalkData_appId() {
        return "";
    }

    public String getTalkDataChannelId() {
        return "";
    }

    /** Whether TalkData analytics is on; off unless a channel's application says so. */
    public Boolean getTalkData_Flag() {
        return false;
    }
}
