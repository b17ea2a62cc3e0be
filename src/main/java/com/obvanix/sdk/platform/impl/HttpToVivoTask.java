package com.obvanix.sdk.platform.impl;

import android.os.AsyncTask;

import com.obvanix.sdk.channel.platform.network.core.network.NetworkCenter;
import com.obvanix.sdk.channel.platform.tools.PlatformLog;
import com.obvanix.sdk.channel.platform.tools.PropertiesUtil;
import com.obvanix.sdk.mbi.manager.MBIServiceManager;

import java.io.IOException;

/**
 * Posts a role's level-up report to vivo's role report address (vivo_role_url in the settings
 * file) in the background, and logs the answer.
 */
public class HttpToVivoTask extends AsyncTask<UploadUserInfo, Void, String> {

    @Override
    protected String doInBackground(UploadUserInfo... infos) {
        String url = PropertiesUtil.getCommPro(MBIServiceManager.getContext(), "vivo_role_url");
        try {
            return NetworkCenter.post(url, "application/x-www-form-urlencoded",
                    RoleLevelupToVivo.getVivoUploadData(infos[0]));
        } catch (IOException e) {
            PlatformLog.e(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String answer) {
        PlatformLog.i("vivo role report answer: " + answer);
    }
}
