/*
 * Handles the reply to command 50202. When the call succeeded, it reads the authentication result
 * code from the callback parameters and passes it to AuthenticManager. If reading or parsing
 * fails, it passes 104 instead.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.manager.AuthenticManager;
import com.vivo.unionsdk.utils.LOG;

/**
 * 游戏请求认证状态回调
 */
public class AuthenticStatusCallback extends Callback {

    public AuthenticStatusCallback() {
        super(50202);
    }

    @Override
    protected void doExec(Context context, boolean isSuccess) {
        if (isSuccess) {
            // This is only a starting value. The try replaces it with the parsed code, or the
            // catch sets 104 on any Exception.
            int statusCode = 103;
            try {
                String origin = getParam("authenticOriginCode");
                String status = getParam("authenticResultCode");
                LOG.d("Authentic.QueryAuthenticStatusCallback", "doExec: origin = " + origin + "; result = " + status);
                statusCode = Integer.parseInt(status);
            } catch (Exception e) {
                statusCode = 104;
                LOG.e("Authentic.QueryAuthenticStatusCallback", "parser result is error. " + e);
            } finally {
                // This sits in finally so the manager gets a code whether parsing worked or not.
                // When isSuccess is false, nothing is reported at all.
                AuthenticManager.getInstance().onAuthenticStatusResult(statusCode);
            }

        }

    }
}
