package kr.ixralio.epic7;

import android.content.Context;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Base of the game's main activity. It keeps the running main activity and whether it is in the
 * foreground, between onResume and onPause.
 */
public class BaseAppActivity extends Cocos2dxActivity {
    private static BaseAppActivity sMainActivity;
    private static boolean sForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sMainActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        sForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        sForeground = false;
    }

    public static BaseAppActivity getMainActivity() {
        return sMainActivity;
    }

    public static boolean isActivityForground() {
        return sForeground;
    }

    public static int getResourceIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
