/*
 * Tests account monitoring under Robolectric: frozen-account polling against a local server on
 * port 18081 that answers every request with frozen true, and MonitorThreadManager's repeat limit
 * and handling of a repeated task name. tick advances fake time on the main looper, runs what is
 * due on each live MonitorThread's looper, then idles the main looper again, so one call runs both
 * a scheduled poll and what it posts back. Each test stops its monitors and joins their threads at
 * the end so later tests do not meet them.
 */
package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.sdkplugin.monitor.AccountStateManager;
import com.vivo.sdkplugin.monitor.MonitorThread;
import com.vivo.sdkplugin.monitor.MonitorThreadManager;
import com.vivo.sdkplugin.monitor.UnionAccountMonitor;
import com.vivo.sdkplugin.user.UserInfo;
import com.vivo.sdkplugin.user.UserManager;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.manager.AppStateManager;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AccountMonitorTest {

    /** Lets fake time pass, and waits until the monitor threads and the main thread have caught up. */
    private static void tick(long millis) {
        // idleFor moves the main looper's clock forward by millis and runs every task that falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof MonitorThread && t.isAlive()) {
                // Runs the tasks already due on this monitor thread's looper from the test thread.
                shadowOf(((MonitorThread) t).getLooper()).idle();
            }
        }
        // A second idle runs what the monitor threads posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the stopped monitor threads to end, so that no later tick meets one quitting. */
    private static void joinMonitors() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof MonitorThread) {
                // join has no timeout, so this waits until each monitor thread has ended.
                t.join();
            }
        }
    }

    @Test
    public void frozenAnswerOpensFreezePageOnceOnlyInForeground() throws Exception {
        // Collects each request body in arrival order; its size counts the polls sent.
        List<String> bodies = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18081), 0);
        server.createContext("/", ex -> {
            bodies.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"data\":{\"frozen\":true}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppStateManager.getInstance().init(app);
            ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
            UnionAccountMonitor.getInstance().init(app, "pkg");
            UserManager.getInstance().onLogin("pkg", new UserInfo("open", "sub", "tok"));
            ConfigManager config = ConfigManager.getInstance();
            // With frozenFlag "false", ten minutes of fake time pass without one request.
            config.setString("frozenFlag", "false");
            AccountStateManager.getInstance().onLogin("pkg");
            tick(600_000);
            assertEquals(0, bodies.size());

            config.setString("frozenFlag", "true");
            // An interval of "2" gives 2000 ms between polls, as tick(1999) then tick(1) shows
            // below.
            config.setString("frozenInterval", "2");
            // Calling onLogin again makes the new flag and interval take effect.
            AccountStateManager.getInstance().onLogin("pkg");
            // While the activity is stopped, 2000 ms pass without a request.
            game.pause().stop();
            tick(2000);
            assertEquals(0, bodies.size());
            game.start().resume();
            tick(2000);
            // Back in the foreground, the next 2000 ms bring one poll that carries vivotoken=tok
            // and starts the freeze page with j_type=1005.
            assertEquals(1, bodies.size());
            assertTrue(bodies.get(0).contains("vivotoken=tok"));
            assertEquals("vivounion://union.vivo.com/openjump?j_type=1005",
                    shadowOf(app).getNextStartedActivity().getDataString());

            tick(1999);
            assertEquals(1, bodies.size());
            // The second poll comes exactly one interval after the first.
            tick(1);
            assertEquals(2, bodies.size());
            // The second frozen answer starts no further page, so the freeze page opens only once.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            // Monitors are stopped before the server and joined last, so no thread is left polling
            // a stopped server.
            UnionAccountMonitor.getInstance().stopMonitor();
            server.stop(0);
            joinMonitors();
        }
    }

    @Test
    public void monitorFiresMaxCountTimesAndOneThreadPerTaskName() throws Exception {
        // heard[0] counts the first listener and heard[1] the second.
        int[] heard = new int[2];
        MonitorThreadManager.getInstance().startMonitor("task", 1000, 2, tag -> heard[0]++);
        // A second start under the same task name is ignored, so heard[1] stays 0.
        MonitorThreadManager.getInstance().startMonitor("task", 1000, 2, tag -> heard[1]++);
        // Four periods of 1000 ms pass, but a maximum count of 2 stops the first listener at 2.
        for (int i = 0; i < 4; i++) {
            tick(1000);
        }
        MonitorThreadManager.getInstance().stopMonitor("task");
        joinMonitors();
        assertEquals(2, heard[0]);
        assertEquals(0, heard[1]);
    }
}
