/*
 * Robolectric tests of AASMainactivity. The intent's type extra names the fragment to show, by its
 * simple class name, and msg is its text. The tests check stacking on new intents, that Back never
 * closes the activity, and how the OK button behaves for reminder and end pop-ups.
 */
package com.obvanix.plugin.Ass.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvanix.plugin.Ass.Utils.AASContants;
import com.obvanix.sdk.channel.platform.tools.ResourcesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AASMainactivityTest {

    private static Intent intent(String type, String msg) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AASMainactivity.class).putExtra("msg", msg);
        // A null type leaves the extra out entirely; missingOrUnknownTypeShowsNothing relies on
        // this.
        return type == null ? i : i.putExtra("type", type);
    }

    private static ActivityController<AASMainactivity> start(String type, String msg) {
        // setup takes the activity through create, start and resume, so its fragments are attached
        // before the assertions run.
        return Robolectric.buildActivity(AASMainactivity.class, intent(type, msg)).setup();
    }

    private static void assertShown(AASMainactivity a, String type, String msg) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(type);
        // The lookup is by tag, so comparing the class name also proves that the tag and the shown
        // class match.
        assertEquals(type, f.getClass().getSimpleName());
        View view = f.requireView();
        assertEquals(AASMainactivity.AASFragmentid, ((View) view.getParent()).getId());
        assertEquals(msg, ((TextView) view.findViewById(ResourcesUtil.getId("pd_aas_msg"))).getText().toString());
    }

    private static View button(AASMainactivity a, String type) {
        return a.getSupportFragmentManager().findFragmentByTag(type).requireView()
                .findViewById(ResourcesUtil.getId("pd_aas_ok"));
    }

    @Test
    public void eachTypeShowsItsFragmentWithTheMessageAndRemindersLogSeconds() {
        // This value must be logged as 90, which is 90500 / 1000 with the remainder dropped.
        AASContants.remainTime = "90500";
        // Clears log entries from earlier tests, so the search below sees only this loop's events.
        ShadowLog.clear();
        for (String type : new String[] {"CertificationEndFragment", "CertificationPayRemindFragment",
                "CertifitcationRemindFragment", "NocertificationEndFragment",
                "NoCertificationPayRemindFragment", "NocertificationRemindFragment"}) {
            assertShown(start(type, "msg " + type).get(), type, "msg " + type);
        }
        StringBuilder log = new StringBuilder();
        // MBILogManager logs game events through PlatformLog, under tag PlatformSDK, in the form
        // "game event <id> [<content>]".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlatformSDK")) {
            log.append(item.msg).append('\n');
        }
        assertTrue(log.toString(), log.indexOf("game event 100.13 [90]") >= 0);
        assertTrue(log.toString(), log.indexOf("game event 100.07 [90]") >= 0);
    }

    @Test
    public void newIntentAddsAnotherAndBackDoesNotClose() {
        ActivityController<AASMainactivity> c = start("NocertificationRemindFragment", "10 minutes left");
        c.newIntent(intent("NocertificationEndFragment", "time is up"));
        // Runs whatever is queued on the main looper, such as an asynchronous fragment commit,
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        AASMainactivity a = c.get();
        // Both pop-ups are present, so a new intent adds a fragment rather than replacing the
        // first one.
        assertShown(a, "NocertificationRemindFragment", "10 minutes left");
        assertShown(a, "NocertificationEndFragment", "time is up");

        // Back is sent as a full down and up pair, the way a real key press arrives.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
    }

    @Test
    public void reminderButtonClosesItAndTheLastFinishesButEndPopUpStays() {
        ActivityController<AASMainactivity> c = start("NocertificationRemindFragment", "10 minutes left");
        c.newIntent(intent("CertifitcationRemindFragment", "5 minutes left"));
        shadowOf(Looper.getMainLooper()).idle();
        AASMainactivity a = c.get();
        button(a, "CertifitcationRemindFragment").performClick();
        // No looper idle here, so closing a reminder must take effect synchronously.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("CertifitcationRemindFragment"));
        assertFalse(a.isFinishing());
        button(a, "NocertificationRemindFragment").performClick();
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(a.isFinishing());

        AASMainactivity end = start("NocertificationEndFragment", "time is up").get();
        View ok = button(end, "NocertificationEndFragment");
        // The end pop-up's OK button is hidden, and the forced click below must leave the pop-up
        // and the activity unchanged.
        assertEquals(View.GONE, ok.getVisibility());
        ok.performClick();
        assertShown(end, "NocertificationEndFragment", "time is up");
        assertFalse(end.isFinishing());
    }

    @Test
    public void missingOrUnknownTypeShowsNothing() {
        // null takes the no-extra path of intent(); "Unknown" names no fragment.
        for (String type : new String[] {null, "Unknown"}) {
            AASMainactivity a = start(type, "m").get();
            assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
            assertFalse(a.isFinishing());
        }
    }
}
