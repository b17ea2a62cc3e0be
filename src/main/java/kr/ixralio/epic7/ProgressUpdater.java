/*
 * A Runnable that the progress thread posts to the UI thread, carrying one snapshot of progress.
 * It rewrites the shared builder's icon, bar and text, then reposts the notice under the
 * downloading ID. When the network is unavailable it shows the connection-failed text instead of
 * the percentage.
 */
package kr.ixralio.epic7;

import kr.ixralio.epic7dev.R;

class ProgressUpdater implements Runnable {
    final DownloadProgressThread thread;
    final boolean isNetworkAvailable;
    final double progress;
    final String descString;

    ProgressUpdater(final DownloadProgressThread thread,
                    final boolean isNetworkAvailable,
                    final double progress,
                    final String descString) {
        this.thread = thread;
        this.isNetworkAvailable = isNetworkAvailable;
        this.progress = progress;
        this.descString = descString;
    }

    @Override
    public void run() {
        if (thread.builder != null)
        {
            if (this.isNetworkAvailable)
            {
                thread.builder.setSmallIcon(android.R.drawable.stat_sys_download);
                // progress is a fraction from 0 to 1. For example, 0.4567 becomes (int)45.67,
                // which is 45 out of 100.
                thread.builder.setProgress(100, (int)(progress*100), false);
                thread.builder.setContentText(descString);
            }
            else
            {
                thread.builder.setSmallIcon(android.R.drawable.stat_notify_error);
                thread.builder.setProgress(100, (int)(progress*100), false);
                thread.builder.setContentText(thread.service.getString(R.string.connection_failed));
            }
            thread.notificationManager.notify(DownloadService.DOWNLOADING_PUSH_ID, thread.builder.build());
        }
    }
}
