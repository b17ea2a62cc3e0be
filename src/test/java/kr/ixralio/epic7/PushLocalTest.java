/*
 * Tests PushLocal's local notifications, which run through WorkManager with a synchronous
 * executor. addPush(id, seconds, title, message, data) enqueues work tagged with the id and
 * delayed by seconds times 1000; it can be withdrawn by id or by work UUID. When the delay is met,
 * the work shows notification 1 while the game is in the background, and tapping it opens
 * AppActivity with the data that PushLocal.getPushData then returns. While the game is in the
 * foreground, the work fails and shows nothing.
 */
package kr.ixralio.epic7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushLocalTest {
    private Application app;
    private NotificationManager nm;
    private ActivityController<AppActivity> game;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new androidx.work.Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    private WorkInfo onlyWork(String tag) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag(tag).get();
        // Each tag must match exactly one work item.
        assertEquals(1, infos.size());
        return infos.get(0);
    }

    private WorkInfo deliver(String tag) throws Exception {
        UUID id = onlyWork(tag).getId();
        // Marks the delay as met so the work runs now; its state is read afterwards.
        WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(id);
        return WorkManager.getInstance(app).getWorkInfoById(id).get();
    }

    @Test
    public void addPushEnqueuesTaggedWorkAndCancelWithdrawsIt() throws Exception {
        PushLocal.addPush(42, 600, "title", "message", "data");
        WorkInfo work = onlyWork("42");
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        // 600 seconds becomes an initial delay of 600 000 ms.
        assertEquals(600_000L, work.getInitialDelayMillis());

        // cancelPush returns 1 here, and the work stays listed as CANCELLED rather than being
        // removed.
        assertEquals(1, PushLocal.cancelPush(42));
        assertEquals(WorkInfo.State.CANCELLED, onlyWork("42").getState());

        PushLocal.addPush(43, 600, "t", "m", "d");
        PushLocal.cancelPushByUUID(onlyWork("43").getId());
        assertEquals(WorkInfo.State.CANCELLED, onlyWork("43").getState());
    }

    @Test
    public void workerShowsNotificationInBackgroundAndTapHandsDataToGame() throws Exception {
        // The game goes to the background first, so the delivered push is shown.
        game.pause().stop();
        PushLocal.addPush(44, 60, "Stamina full", "Come back", "stamina");
        assertEquals(WorkInfo.State.SUCCEEDED, deliver("44").getState());

        // The push shows up as notification 1, not under its push id 44.
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("Stamina full", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", n.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("stamina", tap.getStringExtra("push_local_data"));

        // Launching AppActivity with the tap intent hands "stamina" to PushLocal.
        Robolectric.buildActivity(AppActivity.class, tap).setup();
        assertEquals("stamina", PushLocal.getPushData());
        // A new intent to the running activity replaces the stored data.
        game.newIntent(new Intent(tap).putExtra("push_local_data", "again"));
        assertEquals("again", PushLocal.getPushData());
    }

    @Test
    public void workerFailsInForegroundAndShowsNothing() throws Exception {
        // Clears any notification 1 first, so the null check below only sees what this push did.
        nm.cancelAll();
        PushLocal.addPush(45, 60, "title", "msg", "data");
        // The game is still in the foreground from setUp, so the work ends FAILED.
        WorkInfo work = deliver("45");

        assertEquals(WorkInfo.State.FAILED, work.getState());
        assertNull(shadowOf(nm).getNotification(1));
    }
}
