/*
 * Checks the HTTP layer through SdkApi and OkHttpUtils against the test server. Each call writes
 * its result into an Answer, and await waits for it and asserts the callback ran on the main
 * looper. Success passes data as text or as a parsed bean with the server's msg; a server error
 * code reaches onError with its message; a transport failure, a bad status or a body outside the
 * envelope gives -1. The last test installs a recording interceptor to see which host each request
 * goes to.
 */
package com.garvefen.sdk.framework.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.garvefen.sdk.SdkTestBase;
import com.garvefen.sdk.api.SdkApi;
import com.garvefen.sdk.bean.SDKInitInfo;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.framework.H5Url;
import com.garvefen.sdk.framework.okhttp.callback.JsonCallback;
import com.garvefen.sdk.framework.okhttp.callback.StringCallback;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The envelope and host rules of the HTTP layer, through SdkApi and the client SDKApplication sets
 * up, against the platform stand-in.
 */
public class OkHttpLayerTest extends SdkTestBase {
    private static final String PHONE = "13800000001";

    /** What one callback received; code stays null on success. */
    private static final class Answer {
        boolean done;
        /**
         * Set from the looper the callback ran on, and checked by await.
         */
        boolean onMainThread;
        Object data;
        String msg;
        Integer code;

        void set(Object data, String msg, Integer code) {
            this.data = data;
            this.msg = msg;
            this.code = code;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }

    /**
     * Waits until set has run, then fails the test if the callback arrived off the main looper.
     */
    private Answer await(Answer answer) {
        waitFor(() -> answer.done);
        assertTrue("callback off the main thread", answer.onMainThread);
        return answer;
    }

    /**
     * Success stores the data with a null code; an error stores the code and message with null
     * data.
     */
    private static StringCallback text(final Answer answer) {
        return new StringCallback() {
            @Override
            public void onResponse(String data) {
                answer.set(data, null, null);
            }

            @Override
            public void onError(int code, String msg) {
                answer.set(null, msg, code);
            }
        };
    }

    /**
     * Like text(), but the success path also keeps the server's msg next to the parsed UserInfo.
     */
    private static JsonCallback<UserInfo> user(final Answer answer) {
        return new JsonCallback<UserInfo>() {
            @Override
            public void onResponse(UserInfo data, String msg) {
                answer.set(data, msg, null);
            }

            @Override
            public void onError(int code, String msg) {
                answer.set(null, msg, code);
            }
        };
    }

    @Test
    public void successDeliversDataAsTextOrBeanWithMsg() {
        Answer sent = new Answer();
        SdkApi.sendPhoneCode(PHONE, "registerOrLogin", text(sent));
        assertNull(await(sent).code);
        assertEquals("", sent.data);   // data null -> ""

        Answer login = new Answer();
        // server.smsCode returns the code just sent, so the phone login succeeds and carries a
        // token.
        SdkApi.loginByPhone(PHONE, server.smsCode(PHONE), user(login));
        assertNull(await(login).code);
        UserInfo userInfo = (UserInfo) login.data;
        assertFalse(userInfo.getToken().isEmpty());
        assertEquals("登录成功", login.msg);

        // A JSON string arrives as its plain value.
        activity = start(Game.class, null);
        final Answer game = new Answer();
        // getH5Url needs an activity, so one is started above; its onError stores code -1, which
        // await would still accept but the URL assertion would then fail.
        H5Url.getH5Url(activity, new H5Url.H5UrlListener() {
            @Override
            public void onSuccess(String url) {
                game.set(url, null, null);
            }

            @Override
            public void onError(String message) {
                game.set(null, message, -1);
            }
        });
        assertEquals(server.baseUrl() + "/game/index.html", await(game).data);
    }

    @Test
    public void errorCodeReachesOnErrorWithTheServersMessage() {
        Answer wrongCode = new Answer();
        // A wrong SMS code is refused with a server code that is neither the success code 200 nor
        // the local -1, plus a non-empty message.
        SdkApi.loginByPhone(PHONE, "000000", user(wrongCode));
        await(wrongCode);
        assertNull(wrongCode.data);
        assertNotNull(wrongCode.code);
        assertTrue(wrongCode.code != 200 && wrongCode.code != -1);
        assertFalse(wrongCode.msg.isEmpty());

        // The queued failure makes the next appinit answer with 50078, passed on unchanged as code
        // and message.
        server.failNext("appinit", 50078, "需要实名");
        final Answer init = new Answer();
        SdkApi.initApp(new JsonCallback<SDKInitInfo>() {
            @Override
            public void onResponse(SDKInitInfo data) {
                init.set(data, null, null);
            }

            @Override
            public void onError(int code, String msg) {
                init.set(null, msg, code);
            }
        });
        await(init);
        assertEquals(Integer.valueOf(50078), init.code);
        assertEquals("需要实名", init.msg);
    }

    @Test
    public void transportFailureBadStatusAndBadBodyGiveMinusOne() {
        Answer notFound = new Answer();
        // An unknown path gets a bad HTTP status from the server, which maps to -1.
        SdkApi.postToPath("no/such/path", new HashMap<String, Object>(), text(notFound));
        assertEquals(Integer.valueOf(-1), await(notFound).code);

        Answer html = new Answer();
        // The HTML page returns 200 but is not the JSON envelope, so parsing fails and gives -1.
        OkHttpUtils.get().url(server.baseUrl() + "/game/index.html").build().execute(text(html));
        assertEquals(Integer.valueOf(-1), await(html).code);

        server.stop();
        server = null;
        // With the server stopped the connection fails, giving -1 with a non-null message.
        Answer down = new Answer();
        SdkApi.logout(text(down));
        assertEquals(Integer.valueOf(-1), await(down).code);
        assertNotNull(down.msg);
    }

    @Test
    public void platformHostsGoToTheSettingOnlyWhileItIsSet() {
        final List<String> urls = Collections.synchronizedList(new ArrayList<String>());
        // The previous client is kept so the finally block can restore it and later tests run
        // without the interceptor.
        OkHttpClient previous = OkHttpUtils.getInstance().getOkHttpClient();
        // Records each URL; answers locally anything not on loopback, so no outside host is called.
        OkHttpUtils.initClient(previous.newBuilder().addInterceptor(chain -> {
            urls.add(chain.request().url().toString());
            if (chain.request().url().host().equals("127.0.0.1")) {
                return chain.proceed(chain.request());
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), "{\"code\":200,\"msg\":\"\",\"data\":\"local\"}"))
                    .build();
        }).build());
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("game_id", 7);
            Answer agreement = new Answer();
            OkHttpUtils.get().url("https://oursdk.studio.example/wap/getGameAgreement").params(params).build()
                    .execute(text(agreement));
            assertNull(await(agreement).code);
            // While the bc.env.base property is set, a request to the platform host is sent to the
            // server's base URL with its path kept and game_id=7 added as a query parameter.
            assertEquals(server.baseUrl() + "/wap/getGameAgreement?game_id=7", urls.get(0));

            Answer mapped = new Answer();
            SdkApi.sendPhoneCode(PHONE, "registerOrLogin", text(mapped));
            assertNull(await(mapped).code);
            // SdkApi's own path resolves against the same base, and the issued code shows the
            // request reached the server.
            assertEquals(server.baseUrl() + "/api_en/phone/getCode", urls.get(1));
            assertNotNull(server.smsCode(PHONE));

            // With the property cleared, the request goes to the default API host, which the
            // interceptor answers locally with data "local".
            System.clearProperty("bc.env.base");
            Answer unmapped = new Answer();
            SdkApi.sendPhoneCode(PHONE, "registerOrLogin", text(unmapped));
            assertEquals("local", await(unmapped).data);
            assertEquals("https://api.gamesdk.example/api_en/phone/getCode", urls.get(2));
        } finally {
            OkHttpUtils.initClient(previous);
        }
    }
}
