/*
 * Stand-in for the vivo union SDK's server-sent config (com.vivo.unionsdk.config.ConfigManager),
 * which can't be had here: the values the caller (the server's part) sets, else the default.
 */
package com.vivo.unionsdk.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }
}
