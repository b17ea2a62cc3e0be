package kr.ixralio.epic7;

import android.app.NotificationManager;
import android.app.Service;

import androidx.core.app.NotificationCompat;

import kr.ixralio.epic7dev.R;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Polls the engine's patch.* values every 1.2 s and pushes them to the notification on the UI
 * thread. It stops when the service stops, when progress reaches 1, or at once if the first status
 * needs no download, and then stops the service.
 */
class DownloadProgressThread extends Thread {
    final DownloadService service;
    final boolean hasNetworkStatePermission;
    final NotificationCompat.Builder builder;
    final NotificationManager notificationManager;

    DownloadProgressThread(DownloadService service,
                           boolean hasNetworkStatePermission,
                           final NotificationCompat.Builder notiBuilder,
                           final NotificationManager notiManager)
    {
        this.service = service;
        this.hasNetworkStatePermission = hasNetworkStatePermission;
        this.builder = notiBuilder;
        this.notificationManager = notiManager;
    }

    @Override
    public void run() {
        String patchStatus = Cocos2dxActivity.getenv("patch.status", "");
        // 테이블 파일 다운로드가 필요한 케이스에서만 동작한다.
        boolean isDownloadRequired = patchStatus.equals("downloading") || patchStatus.equals("ask_download");
        double progress = 0.0d;

        long extractComplete;
        long extractTotal;
        while (DownloadService.isServiceWorking(this.service) && progress < 1.0d && isDownloadRequired)
        {
            patchStatus = Cocos2dxActivity.getenv("patch.status", "");

            extractComplete = Long.parseLong(Cocos2dxActivity.getenv("patch.extract_complete", "0"));
            // The defaults give 0/1 = 0 before the engine sets any values. For example, 2500 of
            // 10000 gives 0.25.
            extractTotal = Long.parseLong(Cocos2dxActivity.getenv("patch.extract_total", "1"));

            progress = (double) extractComplete / extractTotal;

            String description = this.service.getString(R.string.download_ing)
                    + " "
                    + ((int)(progress * 10000)/100.0d) + "%";

            boolean isNetEnable = this.hasNetworkStatePermission && DownloadService.isNetworkAvailable(this.service);

            // 목적지 스레드에서 실행하고
            BaseAppActivity.getMainActivity().runOnUiThread(new ProgressUpdater(this, isNetEnable, progress, description));

            // 자신은 쉬어줍시다.
            try {
                // An interrupt ends polling early and falls through to the checks below.
                Thread.sleep(1200);
            } catch (InterruptedException e) {
                break;
            }
        }

        if (!DownloadService.isServiceWorking(this.service))
        {
            return;
        }

        // While the app is in the foreground, the service stops without a completion notice.
        if (BaseAppActivity.isActivityForground())
        {
            DownloadService.stopFromThread(this.service);
            return;
        }

        if (patchStatus.equals("complete") || progress == 1.0d)
        {
            // 목적지 스레드에서 실행하고
            BaseAppActivity.getMainActivity().runOnUiThread(new CompletionNotifier(this));
            // The service ends, but its notification stays up with the done text.
            this.service.stopForeground(Service.STOP_FOREGROUND_DETACH);
            this.service.stopSelf();
        }
        else
        {
            DownloadService.stopFromThread(this.service);
        }
    }
}
