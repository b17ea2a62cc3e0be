/*
 * Stand-in for the vivo union SDK's knowledge of the installed vivo client
 * (com.vivo.unionsdk.manager.ClientManager), which can't be had here: a feature is supported only
 * when the caller says so, and the last authentication failure code is kept.
 */
package com.vivo.unionsdk.manager;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ClientManager {
    private static final ClientManager INSTANCE = new ClientManager();
    private final Set<String> supported = ConcurrentHashMap.newKeySet();
    private volatile Integer failedCode;

    public static ClientManager getInstance() {
        return INSTANCE;
    }

    public void setSupported(String feature, boolean isSupported) {
        if (isSupported) {
            supported.add(feature);
        } else {
            supported.remove(feature);
        }
    }

    public boolean isSupported(String feature) {
        return supported.contains(feature);
    }

    public void onAuthenticFailed(int code) {
        failedCode = code;
    }

    /** The last failure code, null before any. */
    public Integer getFailedCode() {
        return failedCode;
    }
}
