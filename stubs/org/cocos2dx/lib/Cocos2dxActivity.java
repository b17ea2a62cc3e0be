/*
 * Stand-in for the cocos2d-x engine's activity (org.cocos2dx.lib.Cocos2dxActivity), which can't be
 * had here. It is a plain Activity that knows the running engine activity, and keeps the key/value
 * environment that the engine's native side sets (patch.status, patch.extract_complete, ...).
 * setenv is that native side's call, for the example and the tests to play the engine. Starting, it
 * loads the native library as the engine does: here the stand-in for its FileIO (stubs/native).
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;
    private static final Map<String, String> sEnv = new ConcurrentHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.loadLibrary("fileio");
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getenv(String key, String defaultValue) {
        String value = sEnv.get(key);
        return value == null ? defaultValue : value;
    }

    /** The engine's native side setting a value; null removes it. */
    public static void setenv(String key, String value) {
        if (value == null) {
            sEnv.remove(key);
        } else {
            sEnv.put(key, value);
        }
    }
}
