package kr.ixralio.epic7;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity. It hands a tapped local push's data to PushLocal, and keeps a
 * pending patch download going in DownloadService while the game is in the background.
 */
public class AppActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePushLocalData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushLocalData(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Back in the foreground: the game goes on with the download, so the service ends, and the
        // done notice that a finished download left behind goes too.
        stopService(new Intent(this, DownloadService.class));
        getSystemService(NotificationManager.class).cancel(DownloadService.DOWNLOADING_PUSH_ID);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The same two states in which DownloadProgressThread polls the download.
        String patchStatus = Cocos2dxActivity.getenv("patch.status", "");
        if (patchStatus.equals("downloading") || patchStatus.equals("ask_download")) {
            ContextCompat.startForegroundService(this, new Intent(this, DownloadService.class));
        }
    }

    private void handlePushLocalData(Intent intent) {
        if (intent != null && intent.hasExtra("push_local_data")) {
            PushLocal.setPushLocalData(intent.getStringExtra("push_local_data"));
        }
    }
}
