import android.app.Activity;

import com.excelliance.lbsdk.LebianSdk;
import com.obvanix.plugin.lebian.LebianHotFixImpl;
import com.obvanix.sdk.channel.platform.bean.ChannelGameInfo;
import com.obvanix.sdk.channel.platform.core.PlatformCallbackHandle;
import com.obvanix.sdk.channel.platform.tools.SharePreferenceUtils.PlatformPropertySP;

import java.util.Arrays;

import kr.ixralio.epic7.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the platform's part for the hot-fix plug-in: sets the game's callback, creates
 * LebianHotFixImpl on the running AppActivity and calls init, doHotFix, gameStarted with a role
 * level, the sizes and a single-file download, with the download service's stand-in holding the
 * sizes and progress. Run it with: mvn test -Dtest=LebianExample
 */
@RunWith(RobolectricTestRunner.class)
public class LebianExample {

    @Test
    public void run() {
        PlatformCallbackHandle.setGameCallback((call, result, data) ->
                System.out.println("game callback: " + call + " " + result + " " + Arrays.deepToString(data)));
        LebianSdk.setSizes(52_428_800, 10_485_760);
        LebianSdk.setProportion(20);
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        // The platform's part: the player has confirmed the channel's privacy policy.
        PlatformPropertySP.SetValueFormSP(activity, "policy_comfirm_flag", "1");
        LebianHotFixImpl hotFix = new LebianHotFixImpl();
        hotFix.init(activity);
        System.out.println("init: privacy checked " + LebianSdk.isPrivacyChecked()
                + ", must_down_size " + LebianHotFixImpl.must_down_size);
        ShadowLog.stream = System.out;
        hotFix.doHotFix(activity);
        ShadowLog.stream = null;
        hotFix.gameStarted(activity, new ChannelGameInfo("uid1", "Hero", "r1", "30", "1", "Server 1", 1700000000L));
        System.out.println("gameStarted at level 30: full download " + LebianSdk.isFullDownload());
        System.out.println("total size: " + hotFix.getTotalSize(activity));
        System.out.println("downloaded: " + hotFix.getCurrentDlSize(activity));
        System.out.println("single-file download: " + hotFix.singleFileDownload(activity, "a.pak"));
    }
}
