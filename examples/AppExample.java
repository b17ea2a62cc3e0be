/*
 * Runs the app under Robolectric and drives a patch download while the game is in the background,
 * printing each change in the download service's notification. It sets the engine's patch values
 * through Cocos2dxActivity.setenv and stops the activity. It then creates the service from the
 * intent the app asked to start and advances extraction in ticks. At the end it lists the reminder
 * work queued under the download-done id.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import kr.ixralio.epic7.AppActivity;
import kr.ixralio.epic7.DownloadService;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric and plays the engine's part of a patch download while the game
 * is in the background. Run it with: mvn test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android's part at install and start: grant the manifest's permissions, create its providers.
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.WAKE_LOCK, Manifest.permission.POST_NOTIFICATIONS);
        // Robolectric creates no providers by itself; running the androidx startup provider
        // initializes components such as WorkManager, which is queried at the end.
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();

        // The engine starts a patch download; the player leaves the game.
        Cocos2dxActivity.setenv("patch.status", "downloading");
        Cocos2dxActivity.setenv("patch.extract_total", "4000");
        Cocos2dxActivity.setenv("patch.extract_complete", "0");
        // Pausing and stopping moves the game to the background before the service intent is read;
        // Robolectric records a started service but never creates it, so the next line builds it
        // from that intent.
        game.pause().stop();
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String done = app.getString(kr.ixralio.epic7dev.R.string.download_complete);
        CharSequence shown = "";
        for (int tick = 0; tick < 100 && !done.contentEquals(shown); tick++) {
            // The engine extracts a quarter of the patch every 1.3 s, then reports completion.
            Cocos2dxActivity.setenv("patch.extract_complete", Integer.toString(Math.min(4, tick / 13) * 1000));
            // tick / 13 capped at 4 gives 0, 1000, 2000, 3000 and then 4000 of the 4000 total from
            // tick 52 on; that same tick, 4 × 13, also sets the status to complete.
            if (tick == 4 * 13) {
                Cocos2dxActivity.setenv("patch.status", "complete");
            }
            Thread.sleep(100);
            // The sleep lets other threads run; idling then runs whatever they posted to the main
            // looper.
            shadowOf(Looper.getMainLooper()).idle();
            CharSequence now = text(nm, DownloadService.DOWNLOADING_PUSH_ID);
            // Prints only when the text changes, so each step shows once.
            if (!now.toString().contentEquals(shown)) {
                System.out.println("notification: " + now);
                shown = now;
            }
        }

        for (WorkInfo push : WorkManager.getInstance(app)
                .getWorkInfosByTag(Integer.toString(DownloadService.DOWNLOADDONE_PUSH_ID)).get()) {
            System.out.println("reminder push: tags " + push.getTags() + ", delay "
                    + push.getInitialDelayMillis() / 1000 + " s, " + push.getState());
        }
    }

    private static CharSequence text(NotificationManager nm, int id) {
        Notification n = shadowOf(nm).getNotification(id);
        // "(none)" when no notification with that id is posted.
        return n == null ? "(none)" : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
