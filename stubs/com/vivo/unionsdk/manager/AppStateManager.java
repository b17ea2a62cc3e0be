/*
 * Stand-in for the vivo union SDK's app state tracker (com.vivo.unionsdk.manager.AppStateManager),
 * which can't be had here: from the activity lifecycle of the application handed to init, the game
 * is in the foreground while one of its activities is started.
 */
package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppStateManager implements Application.ActivityLifecycleCallbacks {
    private static final AppStateManager INSTANCE = new AppStateManager();
    private final List<Activity> started = new CopyOnWriteArrayList<>();

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    /** The SDK's start: follow the game's activities. */
    public void init(Application application) {
        started.clear();
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isForeground() {
        return !started.isEmpty();
    }

    /** The last started activity still started, or null. */
    Activity getTopActivity() {
        return started.isEmpty() ? null : started.get(started.size() - 1);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started.add(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started.remove(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
