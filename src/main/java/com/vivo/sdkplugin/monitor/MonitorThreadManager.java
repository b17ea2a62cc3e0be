/*
 * Keeps one MonitorThread per task name in a concurrent map. startMonitor creates and starts a
 * thread only when the name is not yet present. stopMonitor quits the thread and removes it from
 * the map, so a later start with the same name creates a new thread.
 */
package com.vivo.sdkplugin.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 计时管理器，存储计时器，并维护一个线程用于计时
 */
public class MonitorThreadManager {

    private Map<String, MonitorThread> threads = new ConcurrentHashMap<>();

    // ---- singleton start ----

    private static class Holder {
        private static final MonitorThreadManager INSTANCE = new MonitorThreadManager();
    }

    public static MonitorThreadManager getInstance() {
        return Holder.INSTANCE;
    }
    // ---- singleton end ----

    public void startMonitor(String taskName, long intervalMillis, int maxCount, MonitorListener listener) {
        // A second start under an existing name is ignored, even if its interval, count or
        // listener differ.
        if (!threads.containsKey(taskName)) {
            MonitorThread thread = new MonitorThread(taskName, intervalMillis, maxCount, listener);
            threads.put(taskName, thread);
            thread.start();
        }
    }

    public void stopMonitor(String taskName) {
        if (threads.containsKey(taskName)) {
            MonitorThread thread = threads.get(taskName);
            if (thread != null) {
                thread.quitSafely();
            }
            threads.remove(taskName);
        }
    }
}
