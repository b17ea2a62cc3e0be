package com.obvanix.sdk.channel.platform.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obvanix.sdk.channel.platform.bean.ChannelGameInfo;
import com.obvanix.sdk.channel.platform.bean.GoodsItem;
import com.obvanix.sdk.channel.platform.core.PlatformConfig;

/**
 * A third-party plug-in, as the platform loads and calls it beside the channel: the same init,
 * lifecycle, account and pay calls, and the game's ad events.
 */
public interface ThirdPluginlAccessible {
    void init(Activity activity, PlatformConfig config);

    void login(Activity activity, boolean isFast);

    void logout(Activity activity);

    void exit(Activity activity);

    void gameStarted(Activity activity, ChannelGameInfo gameInfo);

    void pay(Activity activity, String productId, GoodsItem goodsItem);

    boolean payHistory(Activity activity);

    void zdcCenter(Activity activity);

    void userCenter(Activity activity);

    void serviceCenter(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void floatWindow(Activity activity, boolean show, int orientation, int xPercent);

    void extCommonAPI(Activity activity, Bundle data);

    boolean apiAvailable(int apiId);

    void switchUser(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void resourceClear(Activity activity);

    String doSetExtData(Activity activity, String flag, String content);

    void onNewIntent(Intent intent);

    void onStart(Activity activity);

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onPrintAdGameEvent(Activity activity, String mbiEventID, String eventContent);
}
