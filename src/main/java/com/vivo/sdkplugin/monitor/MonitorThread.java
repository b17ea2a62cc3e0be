package com.vivo.sdkplugin.monitor;

import android.os.HandlerThread;

/**
 * 计时线程：在自己的 looper 上运行 MonitorHandler，启动后一个间隔触发第一次
 */
public class MonitorThread extends HandlerThread {

    private final String taskName;
    private final long intervalMillis;
    private final int maxCount;
    private final MonitorListener listener;

    public MonitorThread(String taskName, long intervalMillis, int maxCount, MonitorListener listener) {
        super(taskName);
        this.taskName = taskName;
        this.intervalMillis = intervalMillis;
        this.maxCount = maxCount;
        this.listener = listener;
    }

    @Override
    public synchronized void start() {
        super.start();
        // getLooper() waits for the looper, so the first tick is one interval after this call.
        new MonitorHandler(getLooper(), taskName, intervalMillis, maxCount, listener).restartMonitor();
    }
}
