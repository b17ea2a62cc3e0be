/*
 * Stand-in for the vivo union SDK's activity hook (com.vivo.unionsdk.cmd.HookUtil), which can't be
 * had here: the SDK's pages open from the game's own activity, handed back as it is.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;

public class HookUtil {

    public Activity hookActivity(Activity activity, String pkg) {
        return activity;
    }
}
