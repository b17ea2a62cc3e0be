/*
 * Tests ChannelAccessImpl under Robolectric against a local HTTP server that records the path and
 * body of every request in a queue. The server answers paths under /AASService/ with the per-test
 * aasAnswer and every other path with {"retcode":0}. Each test gets a fresh AppActivity and
 * ChannelAccessImpl, already initialised, and a game callback that appends "call result" to calls
 * and the data array to data at the same index. Tests read network traffic through awaitPost, and
 * use awaitNetworkCenter to wait until earlier NetworkCenter work is finished.
 */
package com.obvanix.sdk.platform.impl;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvanix.sdk.channel.platform.bean.ChannelGameInfo;
import com.obvanix.sdk.channel.platform.bean.GoodsItem;
import com.obvanix.sdk.channel.platform.core.PlatformCallbackHandle;
import com.obvanix.sdk.channel.platform.core.PlatformConfig;
import com.obvanix.sdk.channel.platform.network.NetworkAction;
import com.obvanix.sdk.channel.platform.network.core.network.NetworkBuilder;
import com.obvanix.sdk.channel.platform.network.core.network.NetworkCenter;
import com.obvanix.sdk.channel.platform.network.core.network.callback.OnNetworkCallBack;
import com.obvanix.sdk.channel.platform.network.core.network.core.error.HandleError;
import com.obvanix.sdk.channel.platform.network.core.network.core.status.HandleStatus;
import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kr.ixralio.epic7.AppActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelAccessImplTest {
    // the settings' aas_url and vivo_role_url point here
    private static HttpServer server;
    /**
     * Static so the server's handler thread can fill it while the test thread takes from it, with
     * the blocking poll in awaitPost as the handoff; setUp clears it for each test.
     */
    private static final BlockingQueue<String> posts = new LinkedBlockingQueue<>();
    /**
     * Written by the test thread and read by the server's handler thread, so it is volatile so
     * that the handler sees the latest answer.
     */
    private static volatile String aasAnswer;
    /**
     * Kept in step with data: entry i of calls and entry i of data come from the same callback,
     * and entry 0 is always the init report from setUp.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<Object[]> data = new ArrayList<>();
    /**
     * Stays -1 until a login callback arrives; it holds isRealName as it stood at the moment login
     * was reported, not after the test goes on.
     */
    private int realNameAtLogin = -1;
    private Activity activity;
    private ChannelAccessImpl impl;

    @BeforeClass
    public static void startServer() throws Exception {
        // The fixed port 18080 must match the URLs the tests pass in; a backlog of 0 lets the
        // system pick its default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Stored as path, one space, then body, for example "/vivo/roleReport a=1&b=2", which
            // is the shape awaitPost splits on.
            posts.add(path + " " + new String(ex.getRequestBody().readAllBytes(), UTF_8));
            // For example "/AASService/aas/switchCheck.do" gets aasAnswer, while
            // "/vivo/roleReport" or "/" gets {"retcode":0}.
            byte[] answer = (path.startsWith("/AASService/") ? aasAnswer : "{\"retcode\":0}").getBytes(UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setUp() {
        // Runs before the callback and impl are set up, so the SDK state that assertions read
        // comes only from the current test's calls.
        VivoUnionSDK.reset();
        // Without this, a post left over from an earlier test could be matched by awaitPost.
        posts.clear();
        // Default answer: code 0 with both switches on; verifySwitchesTakenOnCodeZeroOnly swaps it
        // mid-test.
        aasAnswer = "{\"code\":0,\"realNameSwitch\":1,\"aasSwitch\":1}";
        // The lambda reads the impl field when it runs, not when it is created, so the login
        // branch sees the instance assigned below.
        PlatformCallbackHandle.setGameCallback((call, result, d) -> {
            calls.add(call + " " + result);
            data.add(d);
            if (call.equals("login")) {
                // Read inside the callback to catch the real-name state at the time login is
                // reported.
                realNameAtLogin = impl.getAASinfo().getInt("isRealName");
            }
        });
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        impl = new ChannelAccessImpl();
        // Init reports "init SUCCESS" as entry 0, which is why tests index data from 1 and take
        // calls.subList(1, ...).
        impl.init(activity, new PlatformConfig());
    }

    /**
     * Each poll waits up to 10 seconds; posts for other paths are taken and thrown away, and the
     * body after "path " is returned. For example path "/vivo/roleReport" and post
     * "/vivo/roleReport a=1" give "a=1". Only a poll that times out ends the loop and fails.
     */
    private static String awaitPost(String path) throws InterruptedException {
        for (String post; (post = posts.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (post.startsWith(path + " ")) {
                // The +1 skips the space between path and body.
                return post.substring(path.length() + 1);
            }
        }
        throw new AssertionError("nothing posted to " + path);
    }

    /** Returns once NetworkCenter's earlier requests, callbacks included, are done. */
    private static void awaitNetworkCenter() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The marker request goes to the server root, so the handler records "/ " plus its body in
        // posts and answers {"retcode":0}.
        NetworkCenter.getInstance().execute(new NetworkBuilder(NetworkAction.AAS_FROM_SERVER,
                "http://127.0.0.1:18080/", new OnNetworkCallBack() {
            public void onHandlerResult(Object[] request, HandleStatus status, Object answer) {}
            public void onHandlerError(Object[] request, HandleStatus status, Object answer, HandleError error) {}
            public void onHandlerFinish(Object[] request, HandleStatus status) {
                done.countDown();
            }
        }));
        // Fails the test if the marker request has not finished within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void initThenLoginAfterRealNameAnswerCancelAndLogout() {
        // Only the init report has arrived at this point.
        assertEquals("[init SUCCESS]", calls.toString());
        assertNotNull(VivoUnionSDK.getAccountCallback());
        assertTrue(VivoUnionSDK.isPrivacyAgreed());
        assertEquals("TD000000", ((MyApplication) activity.getApplication()).getTalkData_appId());

        VivoUnionSDK.setAccount("player", "oid1", "tok");
        VivoUnionSDK.setRealNameInfo(true, 20);
        // The login token reaches the game as the SDK token with ",v2" appended, so "tok" becomes
        // "tok,v2".
        impl.login(activity, false);
        // Entry 1 is the login callback, since entry 0 is init; its first data element is a
        // Bundle.
        Bundle login = (Bundle) data.get(1)[0];
        assertEquals("tok,v2", login.getString("token"));
        assertEquals("oid1", login.getString("oid"));
        assertEquals("vivo", login.getString("channel_id"));
        assertEquals("10001", login.getString("opcode"));
        // setRealNameInfo(true, 20) shows up as isRealName 1 at login time and as age 20
        // afterwards.
        assertEquals(1, realNameAtLogin);
        assertEquals(20, impl.getAASinfo().getInt("age"));

        // With no account, the next login reports CANCEL rather than SUCCESS.
        VivoUnionSDK.setAccount(null, null, null);
        impl.login(activity, false);
        impl.logout(activity);
        // Logging out through impl and through the SDK's account callback each add their own
        // "logout SUCCESS", giving two entries.
        VivoUnionSDK.getAccountCallback().onVivoAccountLogout(0);
        assertEquals("[init SUCCESS, login SUCCESS, login CANCEL, logout SUCCESS, logout SUCCESS]",
                calls.toString());
    }

    @Test
    public void payInFenFailsUnpaidSucceedsPaidAndNeedsThreeFields() {
        impl.gameStarted(activity, new ChannelGameInfo("uid9", "Hero", "r1", "10", "s1", "S 1", 0L));
        // The extra string holds order number, signature and notify URL separated by commas. 6.0
        // is sent as "600", the amount in fen, and this first pay, made while unpaid, reports
        // FAILED.
        impl.pay(activity, "no1,sig,http://127.0.0.1:18080/notify", new GoodsItem("gems", 6.0));
        assertEquals("600", VivoUnionSDK.getPayInfo().getOrderAmount());
        VivoUnionSDK.setPaid(true);
        // Once paid, the pay succeeds, and 0.1 becomes "10".
        impl.pay(activity, "no2,sig,http://127.0.0.1:18080/notify", new GoodsItem("gems", 0.1));
        assertEquals("10", VivoUnionSDK.getPayInfo().getOrderAmount());
        // Only two comma-separated fields, so this pay reports FAILED.
        impl.pay(activity, "no3,sig", new GoodsItem("gems", 1.0));

        // subList(1, 4) skips the init entry and holds the three pay results in order.
        assertEquals(Arrays.asList("pay FAILED", "pay SUCCESS", "pay FAILED"), calls.subList(1, 4));
        // Entry 2 is the successful pay; its data starts with the game uid from gameStarted, then
        // the order number.
        assertEquals(Arrays.asList("uid9", "no2"), Arrays.asList(data.get(2)).subList(0, 2));
    }

    @Test
    public void roleReportsAndSignedLevelUpUpload() throws Exception {
        // The role JSON is left unclosed so each call can append its own fields and closing brace.
        String role = "{\"ServerId\":\"s1\",\"ServerName\":\"S 1\",\"RoleId\":\"r1\",\"RoleName\":\"Hero\","
                + "\"RoleLevel\":\"12\",\"RoleCreateTime\":0";
        impl.doSetExtData(activity, role + "}", "CreateRole");
        assertEquals(1, VivoUnionSDK.getRoles().size());
        // Adding LevelUpTime to a known role leads to the upload that is awaited below.
        impl.doSetExtData(activity, role + ",\"LevelUpTime\":60}", "RoleLevelUp");

        String body = awaitPost("/vivo/roleReport");
        assertTrue(body.contains("&roleGrade=12&"));
        // The body ends in "&signMethod=MD5&signature=" and the hex digest; everything before that
        // is the signed part.
        int cut = body.indexOf("&signMethod=MD5&signature=");
        String signed = URLDecoder.decode(body.substring(0, cut), UTF_8); // as the server reads it
        List<String> names = new ArrayList<>();
        // Field names must already be in ascending order; each field is split at its first "=" to
        // get the name.
        for (String field : signed.split("&")) {
            names.add(field.split("=")[0]);
        }
        List<String> sorted = new ArrayList<>(names);
        // sort(null) uses the natural String order.
        sorted.sort(null);
        assertEquals(sorted, names);
        // The signature is the MD5 of the decoded, sorted fields, then "&", then the
        // vivo_appkey_md5 channel parameter.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(
                (signed + "&" + PlatformConfig.getChannelParam("vivo_appkey_md5")).getBytes(UTF_8));
        // %032x keeps leading zeros so the hex is always 32 digits; 26 is the length of
        // "&signMethod=MD5&signature=".
        assertEquals(String.format("%032x", new BigInteger(1, md5)), body.substring(cut + 26));
    }

    @Test
    public void levelUpWithoutCreateTimeOrWithTextLevelIsNotUploaded() throws Exception {
        // The prefix ends right after "RoleLevel":, so each call supplies its own level value.
        String role = "{\"ServerId\":\"s1\",\"ServerName\":\"S 1\",\"RoleId\":\"r1\",\"RoleName\":\"Hero\","
                + "\"LevelUpTime\":60,\"RoleLevel\":";
        // A level-up with no RoleCreateTime returns "" and is not uploaded.
        assertEquals("", impl.doSetExtData(activity, role + "\"12\"}", "RoleLevelUp"));
        // A level of "Lv.12" is not a number, so it is not uploaded either.
        assertEquals("", impl.doSetExtData(activity, role + "\"Lv.12\",\"RoleCreateTime\":0}", "RoleLevelUp"));
        impl.doSetExtData(activity, role + "\"13\"}", "RoleLevelUp");
        // awaitPost returns the first roleReport post, so finding roleGrade=13 there shows neither
        // earlier call posted anything.
        assertTrue(awaitPost("/vivo/roleReport").contains("&roleGrade=13&"));
    }

    @Test
    public void verifySwitchesTakenOnCodeZeroOnly() throws Exception {
        // Both switches are cleared first so the assertions can only pass if the server's answer
        // set them.
        VIVOVerify.realNameSwitch = 0;
        VIVOVerify.aasSwitch = 0;
        VIVOVerify.switchstatus(activity);
        // The switch check posts JSON that carries "channelId":"vivo".
        assertTrue(awaitPost("/AASService/aas/switchCheck.do").contains("\"channelId\":\"vivo\""));
        // Waits until the switch answer has been handled before reading the results.
        awaitNetworkCenter();
        assertEquals("1", impl.getAASinfo().getString("certificate"));
        assertEquals(1, VIVOVerify.aasSwitch);

        // An answer with code 1 carries zero switches, yet both stay at 1 after it, so switches
        // are taken from code-0 answers only.
        aasAnswer = "{\"code\":1,\"realNameSwitch\":0,\"aasSwitch\":0}";
        VIVOVerify.switchstatus(activity);
        awaitNetworkCenter();
        assertEquals(1, VIVOVerify.realNameSwitch);
        assertEquals(1, VIVOVerify.aasSwitch);
    }

    @Test
    public void gameCenterFlagJumpsToastAndExit() {
        // With no launching intent yet, the game-center flag reads "False".
        assertEquals("False", impl.doSetExtData(activity, "", "VivoGameCenter"));
        // An intent with fromPackage "com.vivo.game" turns the flag to "True".
        impl.onNewIntent(new Intent().putExtra("fromPackage", "com.vivo.game"));
        assertEquals("True", impl.doSetExtData(activity, "", "VivoGameCenter"));

        impl.doSetExtData(activity, "", "VivoLaunchGameCenter");
        impl.doSetExtData(activity, "", "VivoForum");
        // Jumps are recorded in the order they were requested.
        assertEquals("[gameCenter, FORUM]", VivoUnionSDK.getJumps().toString());
        impl.userCenter(activity);
        assertNotNull(ShadowToast.getLatestToast());
        impl.exit(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void apiAvailableFor0And11And13And14Only() {
        // The range -1 to 15 also covers values just outside the accepted set; for example 12 must
        // be false.
        for (int api = -1; api <= 15; api++) {
            assertEquals(api == 0 || api == 11 || api == 13 || api == 14, impl.apiAvailable(api));
        }
    }

    @Test
    public void reportOrderCompleteDropsNullOrEmptyOrders() {
        // The casts pick between the single-order and the list overload.
        VivoUnionHelper.reportOrderComplete((String) null, true);
        VivoUnionHelper.reportOrderComplete("", true);
        VivoUnionHelper.reportOrderComplete((List<String>) null);
        VivoUnionHelper.reportOrderComplete(new ArrayList<>());
        VivoUnionHelper.reportOrderComplete("o1", true);
        // Only "o1" is kept; the null and empty orders and the empty list record nothing.
        assertEquals("[o1]", VivoUnionSDK.getCompletedOrders().toString());
    }

    @Test
    public void shareRunnablesReportFailedAndCancel() {
        // Runs the two share runnables directly, each with a fresh outer instance: the first
        // reports share FAILED and the second share CANCEL, after the init entry.
        new ChannelAccessImpl$1$2(new ChannelAccessImpl$1()).run();
        new ChannelAccessImpl$1$3(new ChannelAccessImpl$1()).run();
        assertEquals("[init SUCCESS, share FAILED, share CANCEL]", calls.toString());
    }
}
