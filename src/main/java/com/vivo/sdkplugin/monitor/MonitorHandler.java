/*
 * Handler that repeats a listener callback on a timer. Each dispatched message with what 1 counts
 * one run, calls onMonitorEvent with the task name, and schedules the next message after
 * intervalMillis. restartMonitor replaces any pending message with a fresh one, and stopMonitor
 * removes it, which ends the loop. A maxCount below 1 means no limit.
 */
package com.vivo.sdkplugin.monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.unionsdk.utils.LOG;

/**
 * 定时器句柄，负责发送启动定时器，监控定时操作
 */
public class MonitorHandler extends Handler {

    private final int maxCount;
    private final String taskName;
    private final long intervalMillis;
    private final MonitorListener listener;

    //当前已进行的次数
    private int currentCount = 0;

    public MonitorHandler(Looper looper, String taskName, long intervalMillis, int maxCount,
            MonitorListener listener) {
        super(looper);
        this.taskName = taskName;
        this.intervalMillis = intervalMillis;
        this.maxCount = maxCount;
        this.listener = listener;
    }

    private void executeMonitor() {

        LOG.d("MonitorHandler", "[MONITOR_FLOAT]executeMonitor:current="
                + currentCount + ", max = " + maxCount + ", taskName = " + taskName
                + ", time = " + intervalMillis);

        // With maxCount 3, runs happen while currentCount is 0, 1 and 2. The fourth message finds
        // 3 > 3 false and schedules nothing, ending the loop. currentCount is never reset, so
        // restartMonitor after the limit yields one message that does nothing.
        if (maxCount < 1 || maxCount > currentCount) {
            currentCount++;
            if (listener != null) {
                listener.onMonitorEvent(taskName);
            }
            // The next tick is scheduled only inside this branch, so once the limit is reached no
            // further message is queued.
            sendMessageDelayed(createMessage(), intervalMillis);
        }
    }

    private Message createMessage() {
        Message msg = new Message();
        msg.what = 1;
        return msg;
    }

    /**
     * 重启定时器，
     */
    public void restartMonitor() {

        // Removing the pending message first keeps a single timer chain. Without it, two chains
        // would each reschedule themselves and the callback would fire twice as often.
        if (hasMessages(1)) {
            removeMessages(1);
        }

        sendMessageDelayed(createMessage(), this.intervalMillis);

    }

    /**
     * 停止定时器
     */
    public void stopMonitor() {
        removeMessages(1);
    }


    @Override
    public void dispatchMessage(Message msg) {
        // The base dispatch runs first. The what 1 check then counts a run and schedules the next
        // one, so the timer works whatever handleMessage does.
        super.dispatchMessage(msg);
        if(msg.what == 1){
            executeMonitor();
        }
    }
}
