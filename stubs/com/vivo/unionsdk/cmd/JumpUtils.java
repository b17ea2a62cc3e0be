/*
 * Stand-in for the vivo union SDK's page jumps (com.vivo.unionsdk.cmd.JumpUtils), which can't be had
 * here: each jump starts an ACTION_VIEW intent for the vivounion address; a forced page is also
 * recorded in JumpPageManager.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.JumpPageManager;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class JumpUtils {

    public static void jumpToClientActivity(Activity activity, String url, String pkg,
            HashMap<String, String> params) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void jumpToForceClient(Activity activity, int jumpType, String pkg,
            HashMap<String, String> params) {
        HashMap<String, String> all = params == null ? new HashMap<>() : new HashMap<>(params);
        all.put("j_type", String.valueOf(jumpType));
        JumpPageManager.getInstance().addJumpPage(pkg, jumpType);
        jumpToClientActivity(activity, UrlHelpers.appendParams("vivounion://union.vivo.com/openjump", all),
                pkg, all);
    }
}
