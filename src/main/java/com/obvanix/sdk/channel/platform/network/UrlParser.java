package com.obvanix.sdk.channel.platform.network;

import com.obvanix.sdk.channel.platform.tools.PropertiesUtil;
import com.obvanix.sdk.mbi.manager.MBIServiceManager;

/**
 * Builds the platform's request addresses from the service addresses in the settings file.
 */
public class UrlParser {
    private static final UrlParser INSTANCE = new UrlParser();

    public static UrlParser getInstance() {
        return INSTANCE;
    }

    /** The AAS service's base address (aas_url, ending in "/") followed by path. */
    public String getAASRequest(String path) {
        return PropertiesUtil.getCommPro(MBIServiceManager.getContext(), "aas_url") + path;
    }
}
