/*
 * The listener a MonitorThread hands to its MonitorHandler; each event arrives with a string tag.
 */
package com.vivo.sdkplugin.monitor;

/**
 * 定时器触发回调
 */
public interface MonitorListener {
    void onMonitorEvent(String tag);
}
