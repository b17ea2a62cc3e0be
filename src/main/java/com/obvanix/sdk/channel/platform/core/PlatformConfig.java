package com.obvanix.sdk.channel.platform.core;

import android.content.Context;
import android.provider.Settings;

import com.obvanix.sdk.channel.platform.tools.PropertiesUtil;
import com.obvanix.sdk.mbi.manager.MBIServiceManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The platform's settings for a channel: its params from the platform's settings file, and what the
 * device tells (address, id). Read through the application context that PDBaseApplication keeps.
 */
public class PlatformConfig {

    /** A channel param from the settings file; "" when absent. */
    public static String getChannelParam(String key) {
        return PropertiesUtil.getCommPro(context(), key);
    }

    public String getChannelId() {
        return getChannelParam("channel_id");
    }

    /** 1 when the settings' debug_mode is 1, else 0. */
    public int getDebugMode() {
        return "1".equals(getChannelParam("debug_mode")) ? 1 : 0;
    }

    /** The device's Android id. */
    public String getDeviceId() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device's first IPv4 address off loopback, or "" when it has none. */
    public String getIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // no interfaces to read: no address
        }
        return "";
    }

    private static Context context() {
        return MBIServiceManager.getContext();
    }
}
