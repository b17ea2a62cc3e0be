/*
 * Stand-in for the vivo union SDK's JSON helpers (com.vivo.unionsdk.utils.JsonParser), which can't be
 * had here: a named object (null when absent) and a named boolean (false when absent).
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

public class JsonParser {

    public static JSONObject getJSONObject(JSONObject json, String name) {
        return json.optJSONObject(name);
    }

    public static Boolean getBoolean(JSONObject json, String name) {
        return json.optBoolean(name);
    }
}
