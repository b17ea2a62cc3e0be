/*
 * Singleton that decides whether the logged-in account needs freeze checks and runs those checks.
 * onLogin reads the frozenFlag and frozenInterval config and, when checks are on, starts
 * UnionAccountMonitor with the interval in milliseconds. The monitor then calls requestState,
 * which posts the user's tokens and device params to the account state URL. A frozen reply leads
 * to a forced jump to page 1005 on the UI thread, but only if the app is in the foreground and no
 * such page is open for the package. The querying flag keeps at most one request in flight, and
 * reset clears it along with frozenFlag.
 */
package com.vivo.sdkplugin.monitor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.user.UserInfo;
import com.vivo.sdkplugin.user.UserManager;
import com.vivo.unionsdk.JumpPageManager;
import com.vivo.unionsdk.RequestUrls;
import com.vivo.unionsdk.cmd.HookUtil;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.manager.AppStateManager;
import com.vivo.unionsdk.manager.AuthenticManager;
import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 主要用于管理查询账号状态的工具类
 */
public class AccountStateManager {


    /**
     * 查询间隔
     */
    private long interval = -1;


    /**
     * 账号是否被标识为冻结
     */
    private boolean frozenFlag = false;

    /**
     * 标记当前是否正在查询中
     */
    private final AtomicBoolean querying = new AtomicBoolean(false);

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches Holder, and class
     * initialisation makes that creation thread-safe.
     */
    private static class Holder {
        private static final AccountStateManager INSTANCE = new AccountStateManager();
    }

    public long getInterval() {
        return interval;
    }

    public boolean getFrozenFlag() {
        return frozenFlag;
    }

    /**
     * Clears the freeze flag and the in-flight mark but keeps interval, so a value from an earlier
     * login stays until onLogin parses a new one.
     */
    public void reset() {
        frozenFlag = false;
        querying.set(false);
    }

    public static AccountStateManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns without sending anything for an empty package, while a query is in flight, or when
     * UserManager has no user for the package. The result arrives asynchronously through the
     * listener below.
     */
    public void requestState(Context context, final String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        if (querying.get()) {
            LOG.d("AccountStateManager", "requestState, pkg="+pkgName+", is now querying!");
        } else {
            LOG.d("AccountStateManager", "requestState, PKG " + pkgName);
            HashMap<String, String> params = new HashMap<>();
            UserInfo userInfo = UserManager.getInstance().getUserInfo(pkgName);
            if (userInfo == null) {
                LOG.d("AccountStateManager", "requestState, user info is null, pkg ="+ pkgName);
                return;
            }

            // Set only after the user check, so the early returns never leave it true. Both load
            // callbacks clear it again. Of two callers that passed the check above, only one
            // sends the request.
            if (!querying.compareAndSet(false, true)) {
                return;
            }
            params.put("pkgName", pkgName);
            params.put("vivotoken", userInfo.getVivoToken());
            params.put("openid", userInfo.getOpenId());
            params.put("subopenid", userInfo.getSubOpenId());
            UrlHelpers.appendDeviceParams(context, params);
            // Both callbacks clear querying first. A failed load therefore has no effect beyond
            // letting the next monitor tick try again.
            DataLoader.loadData(RequestUrls.QUERY_ACCOUNT_STATE, params, new DataLoadListener() {
                @Override
                public void onDataLoadFailed(DataLoadError error) {
                    querying.set(false);
                }

                @Override
                public void onDataLoadSucceeded(ParsedEntity respResult) {
                    querying.set(false);
                    LOG.d("AccountStateManager", "requestState, success," +
                            " pkg =" + pkgName);
                    //是否冻结，1为冻结，0为解冻
                    handleFreezeState(pkgName, respResult.getResultCode() == 1);

                }
            }, new DataParser() {
                @Override
                protected ParsedEntity parseData(JSONObject jsonObject) {
                    // When the body or its data object is missing, the result code is never set
                    // here; only a code of exactly 1 counts as frozen above.
                    ParsedEntity respResult = new ParsedEntity();
                    if (jsonObject != null) {
                        JSONObject jsonDataObject = JsonParser.getJSONObject(jsonObject,
                                "data");
                        if (jsonDataObject != null) {
                            // The frozen boolean is mapped to 1 or 0 so it can travel in the
                            // entity's result code.
                            int frozen = JsonParser.getBoolean(jsonDataObject, "frozen") ? 1 : 0;
                            respResult.setResultCode(frozen);
                        }
                    }
                    return respResult;
                }
            });
        }

    }

    /**
     * Only a frozen reply goes further; an unfrozen one just logs.
     */
    private void handleFreezeState(String pkgName, boolean frozenFlag) {
        if (!frozenFlag) {
            LOG.d("AccountStateManager", "onGetAccountFreezeState, no need to freeze");
            return;
        }

        LOG.d("AccountStateManager", "onAccountFreeze, need show dialog!");
        showFreezeDialog(pkgName);

    }

    private void showFreezeDialog(final String pkgName) {
        // Avoids stacking a second 1005 page for the same package, and does nothing while the app
        // is in the background.
        if (JumpPageManager.getInstance().hasJumpPage(pkgName, 1005)) {
            LOG.d("AccountStateManager", "onAccountFreeze, has freeze page");
            return;
        }
        if (!AppStateManager.getInstance().isForeground()) {
            LOG.i("AccountStateManager", "onAccountFreeze, is backGround");
            return;
        }
        // The jump touches an Activity, so it is posted to the UI thread. The top activity is
        // checked there because it may have finished by the time the task runs.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                Activity topActivity = AuthenticManager.getInstance().getTopActivity();
                if (topActivity != null && !topActivity.isFinishing()) {
                    // The top activity is passed through HookUtil for the given package before the
                    // jump; what that changes is up to HookUtil.
                    Activity hookContext = new HookUtil().hookActivity(topActivity, pkgName);
                    JumpUtils.jumpToForceClient(hookContext, 1005, pkgName, null);
                }
            }
        });
    }


    /**
     * pkg is not used. Polling later relies on the package that UnionAccountMonitor.init stored.
     */
    public void onLogin(String pkg) {

        String frozenFlagValue = ConfigManager.getInstance().getString("frozenFlag", "false");

        // Only the exact string "true" enables checks; a missing key falls back to "false".
        frozenFlag = TextUtils.equals(frozenFlagValue, "true");

        if (!frozenFlag) {
            LOG.d("AccountStateManager", "onLogin, do not need query");
            return;
        }

        String intervalStr = ConfigManager.getInstance().getString("frozenInterval", "120");
        if (!TextUtils.isEmpty(intervalStr)) {
            try {
                // The config value is in seconds, so the default "120" becomes 120000 ms. A
                // non-numeric value is ignored and interval keeps its previous value, which starts
                // at -1. UnionAccountMonitor.startMonitor returns at once for zero or less, so no
                // polling starts in that case.
                interval = Long.parseLong(intervalStr) * 1000L;
            } catch (Exception e) {

            }
        }
        LOG.d("AccountStateManager", "onLogin, interval="+interval);

        // interval is autoboxed to the Long parameter of startMonitor.
        UnionAccountMonitor.getInstance().startMonitor(interval);

    }
}
