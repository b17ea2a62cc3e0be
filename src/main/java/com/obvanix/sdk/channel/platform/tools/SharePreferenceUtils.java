/*
 * Keeps platform strings under string keys in one private SharedPreferences file,
 * platform_property, so they survive app restarts.
 */
package com.obvanix.sdk.channel.platform.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The platform's stored values.
 */
public class SharePreferenceUtils {

    /** Values kept across starts in the platform's SharedPreferences file. */
    public static class PlatformPropertySP {
        private static final String FILE = "platform_property";

        public static String GetValueFormSP(Context context, String key, String defaultValue) {
            return prefs(context).getString(key, defaultValue);
        }

        public static void SetValueFormSP(Context context, String key, String value) {
            // apply writes to disk in the background; the new value can be read back at once, but
            // a crash before the write finishes can lose it.
            prefs(context).edit().putString(key, value).apply();
        }

        private static SharedPreferences prefs(Context context) {
            return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        }
    }
}
