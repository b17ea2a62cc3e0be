/*
 * Drives the vivo channel adapter under Robolectric against a local HTTP server that prints every
 * request body. The server answers paths under /AASService/ with switch values and all others with
 * retcode 0. The calls run in order on one activity. Before the AAS info is read, the code waits
 * on the role-upload latch and on VIVOVerify.realNameSwitch.
 */
import static java.nio.charset.StandardCharsets.UTF_8;

import android.app.Activity;

import com.obvanix.sdk.channel.platform.bean.ChannelGameInfo;
import com.obvanix.sdk.channel.platform.bean.GoodsItem;
import com.obvanix.sdk.channel.platform.core.PlatformCallbackHandle;
import com.obvanix.sdk.channel.platform.core.PlatformConfig;
import com.obvanix.sdk.platform.impl.ChannelAccessImpl;
import com.obvanix.sdk.platform.impl.VIVOVerify;
import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kr.ixralio.epic7.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the platform's part for the vivo channel adapter: sets the game's callback, creates
 * ChannelAccessImpl on the running AppActivity and calls init, login, gameStarted, pay, the role
 * data calls and exit. A small server on the settings' address (loopback, port 18080) answers the
 * AAS switch query and takes the role upload. Run it with: mvn test -Dtest=ChannelExample
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelExample {

    @Test
    public void run() throws Exception {
        CountDownLatch uploaded = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            System.out.println("server: " + path + " <- " + new String(ex.getRequestBody().readAllBytes(), UTF_8));
            byte[] answer = (path.startsWith("/AASService/")
                    ? "{\"code\":0,\"realNameSwitch\":1,\"aasSwitch\":1}" : "{\"retcode\":0}").getBytes(UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
            // The latch is counted down only after the answer is sent and closed, so a released
            // wait means the upload's reply has gone out.
            if (path.equals("/vivo/roleReport")) {
                uploaded.countDown();
            }
        });
        server.start();
        try {
            // data is an Object array, so deepToString also prints any arrays nested in it.
            PlatformCallbackHandle.setGameCallback((call, result, data) ->
                    System.out.println("game callback: " + call + " " + result + " " + Arrays.deepToString(data)));
            Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
            ChannelAccessImpl channel = new ChannelAccessImpl();
            channel.init(activity, new PlatformConfig());

            // Set before login, so the login call has an account to return.
            VivoUnionSDK.setAccount("player", "vivo-openid-1", "vivo-token");
            channel.login(activity, false);

            // Left without its closing brace so each call can finish it: CreateRole appends "}",
            // and RoleLevelUp appends a LevelUpTime 3600 s after the creation time and then "}".
            String role = "{\"ServerId\":\"1\",\"ServerName\":\"Server 1\",\"RoleId\":\"r1\",\"RoleName\":\"Hero\","
                    + "\"RoleLevel\":\"12\",\"RoleCreateTime\":1700000000";
            channel.gameStarted(activity, new ChannelGameInfo("uid1", "Hero", "r1", "11", "1", "Server 1", 1700000000L));
            // The order string joins the order number, a signature and the notify URL with commas,
            // and the price is in yuan.
            channel.pay(activity, "order1,cp-signature,http://127.0.0.1:18080/notify", new GoodsItem("60 gems", 6.0));
            // Read back in fen, where 6.0 yuan is 600 fen.
            System.out.println("pay order: amount " + VivoUnionSDK.getPayInfo().getOrderAmount() + " fen");
            channel.doSetExtData(activity, role + "}", "CreateRole");
            channel.doSetExtData(activity, role + ",\"LevelUpTime\":1700003600}", "RoleLevelUp");
            System.out.println("VivoGameCenter: " + channel.doSetExtData(activity, "", "VivoGameCenter"));
            System.out.println("roles reported: " + VivoUnionSDK.getRoles());

            // Waits at most 10 s; the result is ignored, so a missing upload only shows as absent
            // server output.
            uploaded.await(10, TimeUnit.SECONDS);
            // Polls for up to 50 × 100 ms = 5 s, until the AAS switch answer has set
            // realNameSwitch to nonzero.
            for (int i = 0; i < 50 && VIVOVerify.realNameSwitch == 0; i++) {
                Thread.sleep(100);
            }
            System.out.println("AAS info: " + channel.getAASinfo());
            channel.exit(activity);
            System.out.println("exit: activity finishing " + activity.isFinishing());
        } finally {
            // Stopping in finally frees port 18080 even when a call throws.
            server.stop(0);
        }
    }
}
