import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvanix.plugin.Ass.Utils.AASContants;
import com.obvanix.plugin.Ass.home.AASMainactivity;
import com.obvanix.sdk.channel.platform.tools.ResourcesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the platform's part for the age-verification pop-ups: starts AASMainactivity with a
 * countdown reminder, then sends it a new intent with the end-of-play pop-up, and prints the text
 * and the button each shows and the events logged. Run it with: mvn test -Dtest=AASExample
 */
@RunWith(RobolectricTestRunner.class)
public class AASExample {

    @Test
    public void run() {
        AASContants.remainTime = "600000"; // the play time left, in milliseconds
        ActivityController<AASMainactivity> popup = Robolectric.buildActivity(AASMainactivity.class,
                intent("NocertificationRemindFragment", "You can play for 10 more minutes today.")).setup();
        print(popup.get(), "NocertificationRemindFragment");

        popup.newIntent(intent("NocertificationEndFragment", "Play time is over for today."));
        shadowOf(Looper.getMainLooper()).idle();
        print(popup.get(), "NocertificationEndFragment");

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlatformSDK")) {
            System.out.println("log: " + item.msg);
        }
    }

    private static Intent intent(String type, String msg) {
        return new Intent(RuntimeEnvironment.getApplication(), AASMainactivity.class)
                .putExtra("type", type).putExtra("msg", msg);
    }

    private static void print(AASMainactivity activity, String type) {
        View view = activity.getSupportFragmentManager().findFragmentByTag(type).requireView();
        TextView msg = view.findViewById(ResourcesUtil.getId("pd_aas_msg"));
        Button ok = view.findViewById(ResourcesUtil.getId("pd_aas_ok"));
        System.out.println(type + " shows: " + msg.getText() + (ok.getVisibility() == View.VISIBLE
                ? " [" + ok.getText() + "]" : " (no button: play stays stopped)"));
    }
}
