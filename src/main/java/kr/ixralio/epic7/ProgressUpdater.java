package kr.ixralio.epic7;

import kr.ixralio.epic7dev.R;

/**
 * Runs on the UI thread. It edits the builder shared with the service and reposts under
 * DOWNLOADING_PUSH_ID, replacing the foreground notification.
 */
class ProgressUpdater implements Runnable {
    final DownloadProgressThread t;
    final boolean isNetworkAvailable;
    final double progress;
    final String descString;

    ProgressUpdater(final DownloadProgressThread context,
                    final boolean isNetworkAvailable,
                    final double progress,
                    final String descString) {
        this.t = context;
        this.isNetworkAvailable = isNetworkAvailable;
        this.progress = progress;
        this.descString = descString;
    }

    @Override
    public void run() {
        if (t.builder != null)
        {
            if (this.isNetworkAvailable)
            {
                t.builder.setSmallIcon(android.R.drawable.stat_sys_download);
                // Maps 0..1 to 0..100 and truncates, so 0.999 shows 99.
                t.builder.setProgress(100, (int)(progress*100), false);
                t.builder.setContentText(descString);
            }
            else
            {
                // While offline, the bar still shows the last progress, but the icon and text
                // switch to the error view.
                t.builder.setSmallIcon(android.R.drawable.stat_notify_error);
                t.builder.setProgress(100, (int)(progress*100), false);
                t.builder.setContentText(t.service.getString(R.string.connection_failed));
            }
            t.notificationManager.notify(DownloadService.DOWNLOADING_PUSH_ID, t.builder.build());
        }
    }
}
