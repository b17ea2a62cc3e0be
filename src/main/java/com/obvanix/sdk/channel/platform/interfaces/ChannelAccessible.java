/*
 * Declares the operations the platform may ask of a channel: account, payment and role-data calls,
 * activity lifecycle and result hooks, and capability queries.
 */
package com.obvanix.sdk.channel.platform.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obvanix.sdk.channel.platform.bean.ChannelGameInfo;
import com.obvanix.sdk.channel.platform.bean.GoodsItem;
import com.obvanix.sdk.channel.platform.core.PlatformConfig;

/**
 * A channel adapter, as the platform loads and calls it. Results go to the game through
 * PlatformCallbackHandle.
 */
public interface ChannelAccessible {
    /**
     * In ChannelExample, init runs first, on an activity that has been set up, with a new
     * PlatformConfig.
     */
    void init(Activity activity, PlatformConfig config);

    void login(Activity activity, boolean loginAndSwitch);

    void logout(Activity activity);

    void exit(Activity activity);

    void gameStarted(Activity activity, ChannelGameInfo gameInfo);

    /**
     * orderId may carry more than an id: ChannelExample passes the order number, a signature and
     * the notify URL joined by commas.
     */
    void pay(Activity activity, String orderId, GoodsItem goodsItem);

    boolean payHistory(Activity activity);

    void zdcCenter(Activity activity);

    void userCenter(Activity activity);

    void serviceCenter(Activity activity);

    void onActivityResult(Activity activity, int reqCode, int resCode, Intent data);

    void floatWindow(Activity activity, boolean status, int gravity, int offset);

    void extCommonAPI(Activity activity, Bundle params);

    boolean apiAvailable(int api);

    void switchUser(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void resourceClear(Activity activity);

    /**
     * type selects the kind of data, such as CreateRole, RoleLevelUp or VivoGameCenter in
     * ChannelExample, where param is role JSON or empty.
     */
    String doSetExtData(Activity activity, String param, String type);

    void onNewIntent(Intent intent);

    void onStart(Activity activity);

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);
}
