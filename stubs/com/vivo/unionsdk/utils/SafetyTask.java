/*
 * Stand-in for the vivo union SDK's guarded task (com.vivo.unionsdk.utils.SafetyTask), which can't be
 * had here: a Runnable running doTask and logging what it throws instead of crashing.
 */
package com.vivo.unionsdk.utils;

public abstract class SafetyTask implements Runnable {

    public abstract void doTask();

    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable t) {
            LOG.e("SafetyTask", "task failed: " + t);
        }
    }
}
