/*
 * Runs on the UI thread once a download ends. It switches the progress thread's notification to
 * the done icon and text, and reposts it under the downloading ID. It then schedules a local push
 * about the finished download, delayed by an engine setting.
 */
package kr.ixralio.epic7;

import android.app.NotificationManager;
import android.content.Context;

import kr.ixralio.epic7dev.R;

import org.cocos2dx.lib.Cocos2dxActivity;

class CompletionNotifier implements Runnable {

    final DownloadProgressThread thread;

    CompletionNotifier(DownloadProgressThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (thread.builder != null)
        {
            thread.builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
            thread.builder.setContentText(thread.service.getString(R.string.download_complete));

            final NotificationManager nMgr =
                    (NotificationManager) thread.service.getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.notify(DownloadService.DOWNLOADING_PUSH_ID, thread.builder.build());

            final String _addtimeSecondStr = Cocos2dxActivity.getenv("app.download.push.secs", "");
            // The delay is 86400 seconds, one day. It stays at that value when the setting is
            // empty or does not parse as an integer.
            int addtimeSecond = 86400;
            if (_addtimeSecondStr != "")
            {
                try {
                    addtimeSecond = Integer.parseInt(_addtimeSecondStr);
                } catch (NumberFormatException e) {
                }
            }

            PushLocal.addPush(
                    DownloadService.DOWNLOADDONE_PUSH_ID,
                    addtimeSecond,
                    "",
                    thread.service.getString(R.string.download_complete_notice),
                    "");
        }
    }
}
