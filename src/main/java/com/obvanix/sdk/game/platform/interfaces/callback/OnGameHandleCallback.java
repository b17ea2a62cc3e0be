package com.obvanix.sdk.game.platform.interfaces.callback;

import com.obvanix.sdk.channel.platform.core.result.Result;

/**
 * The game's callback: each platform call's result, with its data, reaches the game here.
 */
public interface OnGameHandleCallback {
    /**
     * @param call   the platform call: "init", "login", "logout", "pay", "share" or "singleFileDownload"
     * @param result its outcome
     * @param data   what the call hands on: the login Bundle; the uid, order id and GoodsItem of a
     *               pay; the JSON text of a single-file download; nothing for the others
     */
    void onGameHandle(String call, Result result, Object... data);
}
