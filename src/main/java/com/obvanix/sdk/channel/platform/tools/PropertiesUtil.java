package com.obvanix.sdk.channel.platform.tools;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads the platform's settings file, assets/platform.properties, once per process.
 */
public class PropertiesUtil {
    private static final String SETTINGS = "platform.properties";
    private static Properties sSettings;

    /** The value of key in the settings file; "" when the key or the file is absent. */
    public static String getCommPro(Context context, String key) {
        return settings(context).getProperty(key, "").trim();
    }

    private static synchronized Properties settings(Context context) {
        if (sSettings == null) {
            Properties properties = new Properties();
            try (Reader reader = new InputStreamReader(context.getAssets().open(SETTINGS), StandardCharsets.UTF_8)) {
                properties.load(reader);
            } catch (IOException e) {
                PlatformLog.e("can't read " + SETTINGS);
                PlatformLog.e(e);
            }
            sSettings = properties;
        }
        return sSettings;
    }
}
