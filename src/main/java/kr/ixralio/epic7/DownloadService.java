/*
 * A foreground service that shows the engine's patch download progress as a notification.
 * onStartCommand checks permissions, posts an indeterminate notice, goes foreground and marks
 * itself working. It then requests a network whose callback keeps an availability flag, and starts
 * a DownloadProgressThread. The thread reads the working and network flags through the static
 * accessors and stops the service through stopFromThread. onDestroy clears the working flag, which
 * ends the thread's polling loop at its next check, and unregisters the callback.
 */
package kr.ixralio.epic7;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import kr.ixralio.epic7dev.R;

public class DownloadService extends Service {
    /**
     * This one ID is used by the foreground notice, ProgressUpdater and CompletionNotifier, so
     * each update replaces the same notice.
     */
    public static final int DOWNLOADING_PUSH_ID = 7001;
    /**
     * Used as the WorkManager tag for the delayed completion push, so cancelPush with this ID
     * cancels it.
     */
    public static final int DOWNLOADDONE_PUSH_ID = 7002;

    /**
     * Read by the progress thread on each loop to decide whether to keep polling; onDestroy clears
     * it.
     */
    private boolean mIsServiceWorking = false;
    /**
     * Written by the network callback and read by the progress thread. Each start command resets
     * it to true.
     */
    private boolean mIsNetworkAvailable = false;

    /**
     * Each event overwrites the flag, so the latest onAvailable or onLost decides what the next
     * progress update shows.
     */
    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            setNetworkAvailable(DownloadService.this, true);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            setNetworkAvailable(DownloadService.this, false);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // notify타이머가 알아서 멈추기를 기다리지 말고 강제 종료해야 한다.
        stopDownloadService();
        // The flag is set only once the network callback is registered in onStartCommand.
        if (mIsServiceWorking) {
            getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        }
        mIsServiceWorking = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A missing FOREGROUND_SERVICE permission or a null intent stops the service before it
        // goes foreground or starts any thread.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE)
                == PackageManager.PERMISSION_DENIED || intent == null)
        {
            stopDownloadService();
            return START_NOT_STICKY;
        }

        // Without this permission the thread treats the network as unavailable, so every update
        // shows the connection-failed text instead of a percentage.
        boolean hasNetworkStatePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_DENIED;

        // The download notices and the local pushes post to one channel.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, PushLocal.NOTIFICATION_CHANNEL_ID);

        // If this throws, the service stops and the working flag stays false, so no network
        // callback or thread is started.
        try {
            Notification notification = prepareNotification(builder);
            startForeground(DOWNLOADING_PUSH_ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
            stopDownloadService();
            return START_NOT_STICKY;
        }

        mIsServiceWorking = true;
        // The network is assumed present until the callback reports a loss.
        mIsNetworkAvailable = true;

        // 콜백 등록
        NetworkRequest.Builder builder4Network = new NetworkRequest.Builder();
        // Any network with internet capability over Wi-Fi or cellular matches this request.
        NetworkRequest request4Network = builder4Network
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();

        ConnectivityManager cm = getSystemService(ConnectivityManager.class);
        // The request stays active until onDestroy unregisters this same callback.
        cm.requestNetwork(request4Network, networkCallback);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The thread gets the same builder that built the foreground notice, so its updates edit
        // that notice in place.
        new DownloadProgressThread(this, hasNetworkStatePermission, builder, notificationManager).start();

        return START_NOT_STICKY;
    }

    @NonNull
    private Notification prepareNotification(NotificationCompat.Builder builder) {
        Intent notificationIntent = new Intent(this, AppActivity.class);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0.
        // FLAG_IMMUTABLE keeps the receiver from changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        int largeIcon = R.drawable.ic_large;
        int smallIcon = R.drawable.ic_small;

        // 준비중....
        int progress = 0;

        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), largeIcon));
        builder.setSmallIcon(smallIcon);
        // A max of 1 with indeterminate set shows a moving bar until ProgressUpdater switches to a
        // determinate bar out of 100.
        builder.setProgress(1, progress, true);
        builder.setContentIntent(pendingIntent);
        builder.setSilent(true);
        
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // This channel ID is shared with PushLocal.notifyPush, which creates it at
        // IMPORTANCE_HIGH. Android does not raise an existing channel's importance when it is
        // created again.
        NotificationChannel channel = new NotificationChannel(PushLocal.NOTIFICATION_CHANNEL_ID, "EPIC7", NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(channel);
        
        builder.setChannelId(PushLocal.NOTIFICATION_CHANNEL_ID);
        
        Notification notification = builder.build();
        // startForeground posts under the same ID, so this notify and the foreground notice show
        // as one.
        notificationManager.notify(DOWNLOADING_PUSH_ID, notification);
        
        return notification;
    }

    /**
     * Every stop path goes through here. STOP_FOREGROUND_REMOVE removes the notice, unlike the
     * completion path, which detaches it. Exceptions are printed rather than rethrown.
     */
    private void stopDownloadService() {
        try {
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Static access to DownloadService's members
    static boolean isServiceWorking(DownloadService ds)
    {
        return ds.mIsServiceWorking;
    }
    static boolean isNetworkAvailable(DownloadService ds)
    {
        return ds.mIsNetworkAvailable;
    }
    static void setNetworkAvailable(DownloadService ds, boolean enable)
    {
        ds.mIsNetworkAvailable = enable;
    }
    static void stopFromThread(DownloadService ds)
    {
        // Lets the progress thread stop the service and remove the notice, either when the
        // activity is in front or when the download ended unfinished.
        ds.stopDownloadService();
    }

}
