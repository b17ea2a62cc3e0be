/*
 * Tests DownloadService and its use by AppActivity under Robolectric, driving progress through the
 * patch.* values set with Cocos2dxActivity.setenv. The service shows download progress, a
 * failed-connection text when the network is lost, and, when the download completes in the
 * background, a completion text plus a WorkManager reminder tagged "7002". setUp grants the
 * permissions, sets up a test WorkManager, clears the environment keys and starts the game in the
 * foreground. waitForText polls the download notification until its text matches or about four
 * seconds pass.
 */
package kr.ixralio.epic7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.List;

import kr.ixralio.epic7dev.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private Application app;
    private NotificationManager nm;
    private ActivityController<AppActivity> game;
    private ServiceController<DownloadService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both permissions start granted; one test later denies FOREGROUND_SERVICE to check the
        // early stop.
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.ACCESS_NETWORK_STATE);
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        for (String key : new String[] {"patch.status", "patch.extract_complete",
                "patch.extract_total", "app.download.push.secs"}) {
            // Each key is set to null so values from an earlier test do not carry over.
            Cocos2dxActivity.setenv(key, null);
        }
        // setup() leaves the activity resumed, so tests call pause().stop() to put the game in the
        // background.
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    private void startDownload(String complete, String total) {
        Cocos2dxActivity.setenv("patch.status", "downloading");
        Cocos2dxActivity.setenv("patch.extract_complete", complete);
        Cocos2dxActivity.setenv("patch.extract_total", total);
        // Start flags 0 and start id 1.
        service = Robolectric.buildService(DownloadService.class,
                new Intent(app, DownloadService.class)).create().startCommand(0, 1);
    }

    private String waitForText(String expected) throws InterruptedException {
        String text = null;
        // At most 40 polls of 100 ms; the last text seen, possibly null, is returned so a failed
        // assertEquals shows what was there.
        for (int i = 0; i < 40 && !expected.equals(text); i++) {
            Thread.sleep(100);
            // The sleep gives work off the main thread time to run, and idle then runs what it
            // posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Notification n = shadowOf(nm).getNotification(DownloadService.DOWNLOADING_PUSH_ID);
            // A missing notification gives null, while a notification without text gives the
            // string "null".
            text = n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return text;
    }

    private List<WorkInfo> reminders() throws Exception {
        return WorkManager.getInstance(app).getWorkInfosByTag("7002").get();
    }

    @Test
    public void progressNotificationShowsPercentageAndBar() throws Exception {
        game.pause().stop();
        startDownload("2500", "10000");

        // 2500 of 10000 is shown as "Downloading 25.0%" with the bar at 25 of 100.
        assertEquals("Downloading 25.0%", waitForText("Downloading 25.0%"));
        Notification n = shadowOf(nm).getNotification(DownloadService.DOWNLOADING_PUSH_ID);
        assertEquals(25, n.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(100, n.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
    }

    @Test
    public void offlineShowsConnectionFailed() throws Exception {
        game.pause().stop();
        startDownload("10", "100");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Calling onLost on every registered network callback stands for the connection dropping.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(null);
        }

        String failed = app.getString(R.string.connection_failed);
        assertEquals(failed, waitForText(failed));
        // Destroying the service must unregister its network callbacks; service is set to null so
        // tearDown does not destroy it a second time.
        service.destroy();
        service = null;
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void completionInBackgroundNotifiesAndSchedulesReminder() throws Exception {
        game.pause().stop();
        // 3600 seconds becomes an initial delay of 3 600 000 ms on the reminder.
        Cocos2dxActivity.setenv("app.download.push.secs", "3600");
        startDownload("10000", "10000");

        String done = app.getString(R.string.download_complete);
        assertEquals(done, waitForText(done));
        // Waits up to about four seconds for the service to stop itself.
        for (int i = 0; i < 40 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(100);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        List<WorkInfo> pushes = reminders();
        assertEquals(1, pushes.size());
        assertEquals(3600_000L, pushes.get(0).getInitialDelayMillis());
    }

    @Test
    public void reminderDelayDefaultsToOneDay() throws Exception {
        DownloadService ds = Robolectric.buildService(DownloadService.class).create().get();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ds, "10001");
        // The notifier is run directly on a service that was created but never started.
        CompletionNotifier notifier = new CompletionNotifier(new DownloadProgressThread(ds, true, builder, nm));

        notifier.run();
        // A value that is not a number falls back to the same default as a missing one.
        Cocos2dxActivity.setenv("app.download.push.secs", "soon");
        notifier.run();

        List<WorkInfo> pushes = reminders();
        assertEquals(2, pushes.size());
        for (WorkInfo push : pushes) {
            // The default delay is one day: 86 400 seconds, or 86 400 000 ms.
            assertEquals(86400_000L, push.getInitialDelayMillis());
        }
    }

    @Test
    public void inForegroundServiceStopsWithoutCompletion() throws Exception {
        // The game stays in the foreground here, so on completion the service stops without a
        // completion text or a reminder.
        startDownload("10000", "10000");

        for (int i = 0; i < 40 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(100);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(nm).getNotification(DownloadService.DOWNLOADING_PUSH_ID);
        assertNotEquals(app.getString(R.string.download_complete),
                n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(reminders().isEmpty());
    }

    @Test
    public void withoutIntentOrPermissionServiceStopsAtOnce() {
        DownloadService noIntent = Robolectric.buildService(DownloadService.class).create().get();
        // A null intent returns START_NOT_STICKY and stops the service at once.
        assertEquals(android.app.Service.START_NOT_STICKY, noIntent.onStartCommand(null, 0, 1));
        assertTrue(shadowOf(noIntent).isStoppedBySelf());

        // Without FOREGROUND_SERVICE the service stops itself and posts no download notification.
        shadowOf(app).denyPermissions(Manifest.permission.FOREGROUND_SERVICE);
        DownloadService noPermission = Robolectric.buildService(DownloadService.class,
                new Intent(app, DownloadService.class)).create().startCommand(0, 1).get();
        assertTrue(shadowOf(noPermission).isStoppedBySelf());
        assertNull(shadowOf(nm).getNotification(DownloadService.DOWNLOADING_PUSH_ID));
    }

    @Test
    public void goingToBackgroundStartsServiceOnlyWhileDownloadPendingAndComingBackStopsIt()
            throws Exception {
        game.pause().stop();
        // With no patch status set, going to the background starts no service.
        assertNull(shadowOf(app).getNextStartedService());

        game.restart().resume();
        // The "ask_download" status makes the next move to the background start DownloadService.
        Cocos2dxActivity.setenv("patch.status", "ask_download");
        game.pause().stop();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());

        // The download completes in the background, then the player comes back.
        startDownload("10000", "10000");
        String done = app.getString(R.string.download_complete);
        assertEquals(done, waitForText(done));
        // Drops the stops recorded by the earlier starts of the activity.
        for (Intent earlier = shadowOf(app).getNextStoppedService(); earlier != null; ) {
            earlier = shadowOf(app).getNextStoppedService();
        }
        // Returning to the foreground stops the service and removes the download notification.
        game.restart().resume();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(DownloadService.class.getName(), stopped.getComponent().getClassName());
        assertNull(shadowOf(nm).getNotification(DownloadService.DOWNLOADING_PUSH_ID));
    }
}
