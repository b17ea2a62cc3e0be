/*
 * Application subclass whose onCreate only runs the base class onCreate.
 */
package com.obvanix.sdk.platform.impl;

import com.obvanix.sdk.channel.platform.ui.application.PDBaseApplication;

public class VivoBaseApplication extends PDBaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
