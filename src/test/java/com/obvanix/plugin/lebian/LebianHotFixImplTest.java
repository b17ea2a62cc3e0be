/*
 * Robolectric tests of LebianHotFixImpl, with LebianSdk reset before each test and AppActivity as
 * the host. They cover the privacy check, the size arithmetic, the level that triggers a full
 * download, and the single-file result passed to the game callback.
 */
package com.obvanix.plugin.lebian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.excelliance.lbsdk.LebianSdk;
import com.obvanix.sdk.channel.platform.bean.ChannelGameInfo;
import com.obvanix.sdk.channel.platform.core.PlatformCallbackHandle;
import com.obvanix.sdk.channel.platform.tools.SharePreferenceUtils.PlatformPropertySP;

import java.util.ArrayList;
import java.util.List;

import kr.ixralio.epic7.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LebianHotFixImplTest {
    private final LebianHotFixImpl impl = new LebianHotFixImpl();
    private Activity activity;

    @Before
    public void setUp() {
        LebianSdk.reset();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void privacyCheckedAfterPolicyConfirmedOncePerInstall() {
        // the settings' show_policy_flag is 1; nothing is stored before the player confirms
        impl.init(activity);
        assertFalse(LebianSdk.isPrivacyChecked());

        // An empty stored flag still counts as not confirmed.
        PlatformPropertySP.SetValueFormSP(activity, "policy_comfirm_flag", "");
        impl.init(activity);
        assertFalse(LebianSdk.isPrivacyChecked());

        PlatformPropertySP.SetValueFormSP(activity, "policy_comfirm_flag", "1");
        impl.init(activity);
        assertTrue(LebianSdk.isPrivacyChecked());

        // "1" is still stored here, yet a new instance's init after reset does not check privacy
        // again.
        LebianSdk.reset();
        new LebianHotFixImpl().init(activity);
        assertFalse(LebianSdk.isPrivacyChecked());
    }

    @Test
    public void sizesLessMustDownSizeClampedAtZero() {
        LebianHotFixImpl.must_down_size = 7;
        // init runs after must_down_size is set to 7, yet the expected 500 shows nothing is
        // subtracted; the 200 set after init gives 500 - 200 = 300.
        impl.init(activity);
        LebianSdk.setSizes(500, 150);
        assertEquals(500, impl.getTotalSize(activity));

        LebianHotFixImpl.must_down_size = 200;
        assertEquals(300, impl.getTotalSize(activity));
        assertEquals(300, impl.getTotalSize(activity, true));
        // 150 - 200 is negative, so the current size is clamped to 0.
        assertEquals(0, impl.getCurrentDlSize(activity));
        LebianSdk.setSizes(150, 260);
        // Now the total, 150 - 200, clamps to 0, and the current size is 260 - 200 = 60.
        assertEquals(0, impl.getTotalSize(activity, false));
        assertEquals(60, impl.getCurrentDlSize(activity));
    }

    @Test
    public void fullDownloadAtSettingsLevelForNumericLevelsOnly() {
        impl.gameStarted(activity, role("29"));
        // A non-numeric level must neither throw nor start the full download; only "30" does.
        impl.gameStarted(activity, role("thirty"));
        assertFalse(LebianSdk.isFullDownload());
        impl.gameStarted(activity, role("30"));
        assertTrue(LebianSdk.isFullDownload());
    }

    @Test
    public void singleFileDownloadReportsFileAndRetToGame() {
        List<String> got = new ArrayList<>();
        // Records each game callback as "call result first-data", so the whole history can be
        // compared with one string.
        PlatformCallbackHandle.setGameCallback((call, result, d) -> got.add(call + " " + result + " " + d[0]));
        assertEquals(0, impl.singleFileDownload(activity, "a.pak"));
        // The JSON carries the file name and the same ret that singleFileDownload returned.
        assertEquals("[singleFileDownload SUCCESS {\"filename\":\"a.pak\",\"ret\":0}]", got.toString());
    }

    private static ChannelGameInfo role(String level) {
        // Between roles, only the level, the fourth argument, changes.
        return new ChannelGameInfo("uid1", "Hero", "r1", level, "s1", "S 1", 0L);
    }
}
