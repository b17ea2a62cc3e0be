import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.sdkplugin.AuthenticContext;
import com.vivo.sdkplugin.callback.AuthenticStatusCallback;
import com.vivo.sdkplugin.callback.PayOrderCallback;
import com.vivo.sdkplugin.monitor.AccountStateManager;
import com.vivo.sdkplugin.monitor.UnionAccountMonitor;
import com.vivo.sdkplugin.user.UserInfo;
import com.vivo.sdkplugin.user.UserManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.manager.AppStateManager;
import com.vivo.unionsdk.manager.AuthenticManager;
import com.vivo.unionsdk.manager.ClientManager;
import com.vivo.unionsdk.open.VivoPayInfo;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import kr.ixralio.epic7.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the vivo union SDK's part for its plug-in: runs two commands, the pay verification chain and
 * the account-freeze monitor after a login. Run it with: mvn test -Dtest=VivoPluginExample
 */
@RunWith(RobolectricTestRunner.class)
public class VivoPluginExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStateManager.getInstance().init(app);
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        AuthenticManager sdk = AuthenticManager.getInstance();

        // The SDK executes the plug-in's commands with the params they came with.
        Callback status = new AuthenticStatusCallback();
        status.execute(app, Map.of("authenticOriginCode", "1", "authenticResultCode", "2"), true);
        System.out.println("command " + status.getCommandId() + ": status code " + sdk.getStatusCode());
        Callback pay = new PayOrderCallback();
        // orderAmount is given in fen, so "600" is 6 yuan; the print below reads each field back
        // from the pay info the command stored.
        pay.execute(app, Map.of("resultCode", "0", "appId", "105", "cpOrderNumber", "A-1", "productName", "Gems",
                "orderAmount", "600", "notifyUrl", "http://127.0.0.1/notify", "payOperationType", "1"), true);
        VivoPayInfo info = sdk.getPayInfo();
        System.out.println("command " + pay.getCommandId() + ": pay info " + info.getAppId() + " "
                + info.getCpOrderNo() + " " + info.getProductName() + " " + info.getOrderAmount() + " fen "
                + info.getNotifyUrl() + " " + info.getExtParams());

        // The pay verification chain: passed, refused with 7, then -500 (a jump).
        ClientManager.getInstance().setSupported("authentic", true);
        // Each code is set on the shared AuthenticManager before a new context runs, so one pass
        // sees one code.
        for (int code : new int[] {0, 7, -500}) {
            sdk.setAuthenticCode(code);
            // Built on the running game activity with app id 105, and with the same open id and
            // token that the login below uses.
            new AuthenticContext(game, "key", "105", "open-1", "token-1", new AuthenticContext.VerifyCallback() {
                @Override
                public void verifySuccess() {
                    // On success, the request the chain built is read back from the manager.
                    System.out.println("verify callback: passed, request " + sdk.getRequest().getParams());
                }

                @Override
                public void verifyFailed(int failed) {
                    System.out.println("verify callback: failed " + failed);
                }
            }).proceed();
        }
        // Prints the jumps the three codes started, if any.
        printJumps(app);

        // The server's answer: this account is frozen. The server-sent config: poll every second.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18081), 0);
        // Every path gets the same frozen answer; the request body is printed to show what the
        // monitor sent.
        server.createContext("/", ex -> {
            System.out.println("account state asked: " + new String(ex.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8));
            byte[] answer = "{\"data\":{\"frozen\":true}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        ConfigManager.getInstance().setString("frozenFlag", "true");
        ConfigManager.getInstance().setString("frozenInterval", "1");
        // Config is set first, then the monitor is initialized, then the login is reported to the
        // user manager and the account-state manager.
        UnionAccountMonitor.getInstance().init(app, app.getPackageName());
        UserManager.getInstance().onLogin(app.getPackageName(), new UserInfo("open-1", "sub-1", "token-1"));
        AccountStateManager.getInstance().onLogin(app.getPackageName());
        for (int second = 1; second <= 3; second++) {
            System.out.println("after " + second + " s:");
            // Advances the main looper's clock by one second, running anything scheduled up to
            // then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(1000); // the answer arrives on the monitor's thread
            // Runs what the monitor's thread posted to the main looper after its answer, so any
            // jump it starts is recorded before printing.
            shadowOf(Looper.getMainLooper()).idle();
            printJumps(app);
        }
        UnionAccountMonitor.getInstance().stopMonitor();
        server.stop(0);
    }

    private static void printJumps(Application app) {
        // getNextStartedActivity removes and returns the oldest recorded intent, so the loop
        // empties the record and ends at null.
        for (Intent jump; (jump = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("jump: " + jump.getAction() + " " + jump.getDataString());
        }
    }
}
