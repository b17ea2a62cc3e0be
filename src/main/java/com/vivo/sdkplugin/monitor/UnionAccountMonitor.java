/*
 * Singleton listener that drives periodic freeze checks for one game package. init stores the
 * context and package and resets AccountStateManager. startMonitor then registers this object
 * under the task name MONITOR_ACCOUNT with no run limit, and each onMonitorEvent asks
 * AccountStateManager for the account state. Foreground and background notifications start and
 * stop the timer. Queries are skipped when no user is logged in or the frozen flag is off.
 */
package com.vivo.sdkplugin.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.user.UserInfo;
import com.vivo.sdkplugin.user.UserManager;
import com.vivo.unionsdk.JumpPageManager;
import com.vivo.unionsdk.manager.AppStateManager;
import com.vivo.unionsdk.utils.LOG;

/**
 * 联运账号监听类
 */
public class UnionAccountMonitor implements MonitorListener {

    private Context context;

    private String pkgName;

    // ---- singleton start ----

    private static class Holder {
        private static final UnionAccountMonitor INSTANCE = new UnionAccountMonitor();
    }


    public static UnionAccountMonitor getInstance() {
        return Holder.INSTANCE;
    }


    // ---- singleton end ----

    public void stopMonitor() {
        LOG.d("UnionAccountMonitor", "stopMonitor");
        MonitorThreadManager.getInstance().stopMonitor("MONITOR_ACCOUNT");
    }

    /**
     * The pkg argument is used for these checks and the immediate query, but startMonitor
     * afterwards uses the package stored by init.
     */
    public void onGameForeground(final String pkg) {

        if (TextUtils.isEmpty(pkg)) {
            LOG.d("UnionAccountMonitor", "onGameForeground, pkg error!");
            return;
        }
        UserInfo userInfo = UserManager.getInstance().getUserInfo(pkg);
        if (userInfo == null) {
            LOG.d("UnionAccountMonitor", "onGameForeground, no login user");
        } else if (JumpPageManager.getInstance().hasJumpPage(pkg, 1005)) {
            LOG.d("UnionAccountMonitor", "onGameForeground, has freeze page");
        } else if (!AccountStateManager.getInstance().getFrozenFlag()) {
            LOG.d("UnionAccountMonitor", "onGameForeground,no need to query, return!");
        } else {
            // Queries at once on return to the foreground, then starts the timer. Neither happens
            // while a 1005 page is already open for the package.
            AccountStateManager.getInstance().requestState(context, pkg);
            startMonitor(AccountStateManager.getInstance().getInterval());
        }

    }


    /**
     * Must run before startMonitor and onMonitorEvent, since both return early while pkgName is
     * empty.
     */
    public void init(Context context, String pkgName) {
        this.context = context;
        this.pkgName = pkgName;
        AccountStateManager.getInstance().reset();
    }


    public void onGameBackground(final String pkg) {
        // Returns while AppStateManager still reports the app in the foreground, so the timer
        // stops only once the app as a whole is in the background.
        if (AppStateManager.getInstance().isForeground()) {
            LOG.i("UnionAccountMonitor", "onGameBackground, not real backGround");
            return;
        }

        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        // pkg only gates the call; the single MONITOR_ACCOUNT task stops whatever package is
        // passed.
        stopMonitor();

    }

    public void startMonitor(final Long interval) {
        // An interval of zero or less, including AccountStateManager's starting -1, starts
        // nothing.
        if (TextUtils.isEmpty(pkgName) || interval <= 0L)
            return;
        if (!AppStateManager.getInstance().isForeground()) {
            LOG.d("UnionAccountMonitor", "startMonitor, current client is background!");
            return;
        }
        LOG.d("UnionAccountMonitor", "startMonitor, pkg=" + pkgName);
        // A maxCount of 0 means MonitorHandler never stops repeating. If the task already exists,
        // MonitorThreadManager ignores this call and the old interval stays.
        MonitorThreadManager.getInstance().startMonitor("MONITOR_ACCOUNT", interval, 0, this);
    }

    /**
     * Runs on each timer tick. It checks the package, login, foreground state and frozen flag
     * again, since these can change between ticks. The tag is not used.
     */
    @Override
    public void onMonitorEvent(String tag) {

        if (TextUtils.isEmpty(pkgName)) {
            LOG.d("UnionAccountMonitor", "onMonitorEvent, pkg error!");
            return;
        }

        UserInfo userInfo = UserManager.getInstance().getUserInfo(pkgName);
        if (userInfo == null) {
            LOG.d("UnionAccountMonitor", "onMonitorEvent, pkgName=" + pkgName + " not login!");
            return;
        }

        if (!AppStateManager.getInstance().isForeground()) {
            LOG.d("UnionAccountMonitor", "onMonitorEvent, pkgName=" + pkgName + " is background, return");
            return;
        }

        if (!AccountStateManager.getInstance().getFrozenFlag()) {
            LOG.d("UnionAccountMonitor", "onMonitorEvent, PKG=" + pkgName + " no need to query!");
            return;
        }

        LOG.i("UnionAccountMonitor", "onMonitorEvent, pkg=" + pkgName + " start request account safe net api!");
        AccountStateManager.getInstance().requestState(context, pkgName);

    }
}
