/*
 * Full-screen host activity that shows one of six dialog fragments, chosen by the "type" string
 * extra of the launching or re-delivered intent, inside a container resolved by name through
 * ResourcesUtil. onCreate and onNewIntent both pass the intent to handleChangeBundle. That method
 * adds the matching fragment under its class-name tag, or shows it if it is already attached, then
 * commits and reports a game event. Static fields give other code the latest instance, the
 * container id and a start/stop counter. On API 26 only, a reflective step run before
 * super.onCreate clears the requested orientation for translucent or floating themes, and the
 * navigation bar is hidden again on every resume and focus change.
 */
package com.obvanix.plugin.Ass.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvanix.plugin.Ass.Utils.AASContants;
import com.obvanix.sdk.channel.platform.tools.PlatformLog;
import com.obvanix.sdk.channel.platform.tools.ResourcesUtil;
import com.obvanix.sdk.mbi.manager.MBILogManager;
import com.obvanix.sdk.mbi.manager.MBIServiceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AASMainactivity extends FragmentActivity {
    /**
     * Points at the instance whose onCreate ran last; this class never clears it.
     */
    public static Activity mAssMainActivity;
    /**
     * Id of the container view, looked up by resource name in onCreate; every fragment in
     * handleChangeBundle is added into it.
     */
    public static int AASFragmentid;
    /**
     * Shared slot; each switch case starts a new transaction here, so no transaction is reused
     * across calls.
     */
    FragmentTransaction transaction ;
    FragmentManager manager ;

    /**
     * Extras of the most recently handled intent; msg is handed to the chosen fragment's
     * getInstance.
     */
    private String type;
    private String msg;

    /**
     * Static and shared by all instances: onStart adds one and onStop subtracts one, so it counts
     * instances started and not yet stopped, e.g. 1 while visible and 0 after it is stopped.
     */
    public static int AssShowing_count=0;

    /**
     * Each reference is overwritten every time its type is handled.
     */
    private CertificationEndFragment mCertificationEndFragment;
    private CertificationPayRemindFragment mCertificationPayRemindFragment;
    private CertifitcationRemindFragment mCertifitcationRemindFragment;
    private NoCertificationPayRemindFragment mNoCertificationPayRemindFragment;
    private NocertificationEndFragment mNocertificationEndFragment;
    private NocertificationRemindFragment mNocertificationRemindFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the orientation is already cleared when the framework's
        // onCreate checks it.
        fixOnlyFullscreen();//针对android 8.0修复透明和全屏
        super.onCreate(savedInstanceState);
        manager = getSupportFragmentManager();
        mAssMainActivity=this;
        Intent intent = getIntent();
        // Must come before the by-name layout and id lookups below.
        ResourcesUtil.init(mAssMainActivity);
        int layoutId = ResourcesUtil.getLayout("pd_sdk_containeract");
        setContentView(layoutId);
        AASFragmentid = ResourcesUtil.getId("pd_container_contentlayout");
        // When the activity is recreated, the fragment manager restores the fragments it added, so
        // replaying the intent would add a second copy of the fragment.
        if (savedInstanceState == null) {
            handleChangeBundle(intent);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is swallowed here: super never receives the key, so the default back handling that
        // would close the activity never starts.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //原活动禁用返回键
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PlatformLog.d("here 收到新的intent");
        handleChangeBundle(intent);
    }

    /**
     * 处理新的启动Activity 存在情况下
     * @param intent
     */
    private void handleChangeBundle(Intent intent) {
        // A type that matches no case shows nothing and logs nothing; a null type throws inside
        // the try below, and the exception is only printed.
        final Bundle bundle = intent.getExtras();
        type = bundle.getString("type");
        msg = bundle.getString("msg");

        try {
            switch (type) {
                case "CertificationEndFragment":
                    mCertificationEndFragment = CertificationEndFragment.getInstance(this, msg);//认证成年用户结束弹框
                    transaction = manager.beginTransaction();
                    // If the returned instance is already attached and registered under its tag,
                    // it is only made visible; otherwise it is added under that tag.
                    if (mCertificationEndFragment.isAdded() && manager.findFragmentByTag("CertificationEndFragment") != null) {
                        transaction.show(mCertificationEndFragment);
                    } else {
                        // Flushes earlier commits first, so an add this call just queued is
                        // applied before this new add.
                        manager.executePendingTransactions();
                        transaction.add(AASFragmentid, mCertificationEndFragment, "CertificationEndFragment");
                    }
                    // Lets the commit go through even after state has been saved, e.g. when a new
                    // intent arrives while the activity is stopped; the change may then be lost on
                    // restore.
                    transaction.commitAllowingStateLoss();

                    MBILogManager.printGameEventLog(MBIServiceManager.getContext(),"100.13","0");
                    break;
                case "CertificationPayRemindFragment":
                    mCertificationPayRemindFragment = CertificationPayRemindFragment.getInstance(this, msg);//认证成年用户拦截支付弹框
                    transaction = manager.beginTransaction();
                    if (mCertificationPayRemindFragment.isAdded() && manager.findFragmentByTag("CertificationPayRemindFragment") != null) {
                        transaction.show(mCertificationPayRemindFragment);
                    } else {
                        manager.executePendingTransactions();
                        transaction.add(AASFragmentid, mCertificationPayRemindFragment, "CertificationPayRemindFragment");
                    }
                    transaction.commitAllowingStateLoss();

                    MBILogManager.printGameEventLog(MBIServiceManager.getContext(),"100.10","null");
                    break;
                case "CertifitcationRemindFragment":
                    mCertifitcationRemindFragment = CertifitcationRemindFragment.getInstance(this, msg);//认证成年用户提醒弹框
                    transaction = manager.beginTransaction();
                    if (mCertifitcationRemindFragment.isAdded() && manager.findFragmentByTag("CertifitcationRemindFragment") != null) {
                        transaction.show(mCertifitcationRemindFragment);
                    } else {
                        manager.executePendingTransactions();
                        transaction.add(AASFragmentid, mCertifitcationRemindFragment, "CertifitcationRemindFragment");
                    }
                    transaction.commitAllowingStateLoss();

                    // Integer division by 1000: "90500" becomes 90. A non-numeric value throws
                    // after the fragment is already committed, so only the event log is skipped.
                    int msgRemindtime = Integer.parseInt(AASContants.remainTime) / 1000;
                    MBILogManager.printGameEventLog(MBIServiceManager.getContext(),"100.13",msgRemindtime + "");
                    break;
                case "NocertificationEndFragment":
                    mNocertificationEndFragment = NocertificationEndFragment.getInstance(this, msg);//认证无成年用户结束弹框
                    transaction = manager.beginTransaction();
                    if (mNocertificationEndFragment.isAdded() && manager.findFragmentByTag("NocertificationEndFragment") != null) {
                        transaction.show(mNocertificationEndFragment);
                    } else {
                        manager.executePendingTransactions();
                        transaction.add(AASFragmentid, mNocertificationEndFragment, "NocertificationEndFragment");
                    }
                    transaction.commitAllowingStateLoss();

                    MBILogManager.printGameEventLog(MBIServiceManager.getContext(),"100.07","0");
                    break;
                case "NoCertificationPayRemindFragment":
                    mNoCertificationPayRemindFragment = NoCertificationPayRemindFragment.getInstance(this, msg);//认证无成年用户拦截支付弹框
                    transaction = manager.beginTransaction();
                    if (mNoCertificationPayRemindFragment.isAdded() && manager.findFragmentByTag("NoCertificationPayRemindFragment") != null) {
                        transaction.show(mNoCertificationPayRemindFragment);
                    } else {
                        manager.executePendingTransactions();
                        transaction.add(AASFragmentid, mNoCertificationPayRemindFragment, "NoCertificationPayRemindFragment");
                    }
                    transaction.commitAllowingStateLoss();

                    MBILogManager.printGameEventLog(MBIServiceManager.getContext(),"100.04","null");
                    break;

                case "NocertificationRemindFragment":
                    mNocertificationRemindFragment = NocertificationRemindFragment.getInstance(this, msg);//认证无成年用户倒计时弹框
                    transaction = manager.beginTransaction();
                    if (mNocertificationRemindFragment.isAdded() && manager.findFragmentByTag("NocertificationRemindFragment") != null) {
                        transaction.show(mNocertificationRemindFragment);
                    } else {
                        manager.executePendingTransactions();
                        transaction.add(AASFragmentid, mNocertificationRemindFragment, "NocertificationRemindFragment");
                    }
                    transaction.commitAllowingStateLoss();

                    // Same conversion as the other remind case; "45999" gives 45.
                    int unMsgRemindtime = Integer.parseInt(AASContants.remainTime) / 1000;
                    MBILogManager.printGameEventLog(MBIServiceManager.getContext(),"100.07",unMsgRemindtime + "");
                    break;
            }
        } catch (Exception e) {
            // An exception ends only the current case; a transaction already committed stays in
            // effect.
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AssShowing_count--;    //当前界面不可见时，让可见标志符减一
    }

    @Override
    protected void onStart() {
        super.onStart();
        AssShowing_count++;    //当有Activity被允许加入被激活栈中时，让可见标志符加一
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hide flags are applied again on resume and on focus change, because the system can
        // clear them while the activity is in the background or a dialog holds focus.
        hideBottomBar(this.getWindow());
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideBottomBar(this.getWindow());
    }

    /** 隐藏底部导航栏 */
    public static void hideBottomBar(Window window) {
        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            // Below API 16 nothing changes. API 16 to 20 hides only the status bar. API 21 and up
            // hides navigation in sticky immersive mode with a stable layout.
            if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE    //保持布局稳定

                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY    //允许用户通过（边缘滑动）触发隐藏，隐藏的UI显示后会自动隐藏
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION    //隐藏虚拟按键
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION    //隐藏虚拟按键
                    );
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * android 8.0 透明主题，设置了screenOrientation方向，导致崩溃
     */
    private void fixOnlyFullscreen() {
        // Matches API 26 exactly; API 27 and later skip the fix.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {//android 8.0
            if (isTranslucentOrFloating()) {
                fixOrientation(this);
            }
        }
    }

    /**
     * 强制修改 android 8.0 透明主题，设置了screenOrientation方向，导致崩溃
     */
    private static void fixOrientation(Activity activity) {
        try {
            // Reads Activity's private mActivityInfo; any failure is swallowed, and the activity
            // keeps the orientation it declared.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(activity);
            // Changes the activity's own ActivityInfo object in place, so the framework check that
            // follows sees no fixed orientation.
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
        }
    }

    /**
     * 帅选对透明主题和全屏主题
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        TypedArray ta = null;
        try {
            // Loads the internal Window styleable array by reflection; if any step fails, the
            // result stays false and the orientation fix is skipped.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            // A static method, so it is invoked with a null receiver.
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
        } finally {
            // The TypedArray is recycled in finally, whether or not the reflective calls
            // succeeded.
            if (ta != null) {
                ta.recycle();
            }
        }
        return isTranslucentOrFloating;
    }



}
