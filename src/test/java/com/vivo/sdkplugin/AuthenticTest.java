/*
 * Tests the authentic callbacks and the AuthenticContext verify chain under Robolectric, reading
 * results through the shared AuthenticManager and ClientManager instances. AuthenticStatusCallback
 * stores authenticResultCode, stores 104 when only authenticOriginCode is given, and changes
 * nothing when its last argument is false. PayOrderCallback copies eleven parameters into
 * VivoPayInfo when resultCode is "0" and leaves no pay info otherwise. The verify chain reaches
 * verifySuccess only with a token, authentic support and code 0; the other cases fail with a code,
 * record a failed code, or start a jump page whose type the test checks.
 */
package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.vivo.sdkplugin.callback.AuthenticStatusCallback;
import com.vivo.sdkplugin.callback.PayOrderCallback;
import com.vivo.unionsdk.manager.AuthenticManager;
import com.vivo.unionsdk.manager.ClientManager;
import com.vivo.unionsdk.open.VivoPayInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthenticTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A shared instance, so status code and pay info set by one test are still there in the next.
     */
    private final AuthenticManager sdk = AuthenticManager.getInstance();

    @Test
    public void statusCallbackReportsResultCodeOr104AndNothingWhenCommandFailed() {
        AuthenticStatusCallback cb = new AuthenticStatusCallback();
        cb.execute(app, Map.of("authenticResultCode", "3"), true);
        assertEquals(3, (int) sdk.getStatusCode());
        // A map with no result code gives 104.
        cb.execute(app, Map.of("authenticOriginCode", "1"), true);
        assertEquals(104, (int) sdk.getStatusCode());
        // With the last argument false, the earlier 104 is left as it is.
        cb.execute(app, Map.of("authenticResultCode", "5"), false);
        assertEquals(104, (int) sdk.getStatusCode());
    }

    @Test
    public void payOrderCallbackCopiesParamsOnlyWhenResultCodeIsZero() {
        // Each parameter's value equals its name, so the list of getter results must equal this
        // list in the same order.
        List<String> names = List.of("appId", "cpOrderNumber", "productName", "productDesc", "orderAmount",
                "vivoSignature", "extuid", "notifyUrl", "expireTime", "extInfo", "payOperationType");
        Map<String, String> params = new HashMap<>(Map.of("resultCode", "0"));
        names.forEach(n -> params.put(n, n));
        new PayOrderCallback().execute(app, params, true);
        VivoPayInfo p = sdk.getPayInfo();
        assertEquals(names, List.of(p.getAppId(), p.getCpOrderNo(), p.getProductName(), p.getProductDesc(),
                p.getOrderAmount(), p.getVivoSignature(), p.getExtUid(), p.getNotifyUrl(), p.getExpireTime(),
                p.getExtInfo(), p.getExtParams().get("payOperationType")));

        params.put("resultCode", "1");
        // The same parameters with resultCode "1" leave no pay info.
        new PayOrderCallback().execute(app, params, true);
        assertNull(sdk.getPayInfo());
    }

    @Test
    public void payChainGoesOnOnlyWhenEveryInterceptorPasses() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ClientManager client = ClientManager.getInstance();
        client.setSupported("authentic", true);
        sdk.setAuthenticCode(0);
        assertEquals("ok", verify(game, "tok"));
        // The token passed to AuthenticContext ends up in the request parameters.
        assertEquals("tok", sdk.getRequest().getParams().get("token"));

        // A null token calls neither callback and records failed code 100.
        assertEquals("", verify(game, null));
        assertEquals(100, (int) client.getFailedCode());

        sdk.setAuthenticCode(7);
        // Code 7 is passed on as verifyFailed(7).
        assertEquals("failed 7", verify(game, "tok"));
        sdk.setAuthenticCode(-500);
        // Code -500 calls neither callback and starts the jump page with type 2.
        assertEquals("", verify(game, "tok"));
        assertEquals("2", jumpType(game));
        client.setSupported("authentic", false);
        sdk.setAuthenticCode(0);
        // Without authentic support, even code 0 calls no callback and starts the jump page with
        // type 1.
        assertEquals("", verify(game, "tok"));
        assertEquals("1", jumpType(game));
        // No start is left over, so each failing case started exactly one page.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /**
     * Returns "ok", "failed " plus the code, or "" when neither callback ran; the result is read
     * right after proceed() returns, so only callbacks made during proceed() count.
     */
    private static String verify(Activity game, String token) {
        StringBuilder heard = new StringBuilder();
        new AuthenticContext(game, "key", "app", "open", token, new AuthenticContext.VerifyCallback() {
            @Override
            public void verifySuccess() {
                heard.append("ok");
            }

            @Override
            public void verifyFailed(int code) {
                heard.append("failed ").append(code);
            }
        }).proceed();
        return heard.toString();
    }

    /**
     * Takes the next started activity, checks that its j_type is 1002, and returns its type
     * parameter.
     */
    private static String jumpType(Activity game) {
        Intent jump = shadowOf(game).getNextStartedActivity();
        assertEquals("1002", jump.getData().getQueryParameter("j_type"));
        return jump.getData().getQueryParameter("type");
    }
}
