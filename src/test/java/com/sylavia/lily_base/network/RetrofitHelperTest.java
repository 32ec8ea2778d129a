/*
 * Two loopback HttpServers play the backend. Each records every request it gets as a line in its
 * own list, and the tests compare those lists to the exact traffic they expect. setUp points
 * ConstantsHttp's two base URLs at the two servers and releases the RetrofitHelper singleton
 * before and after each test. answer() decides each reply from the expiredToken field, which the
 * test thread sets and the handler clears when the token is refreshed. The last test feeds JSON
 * straight into a list callback and sends no request.
 */
package com.sylavia.lily_base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sylavia.lily_base.bean.User;
import com.sylavia.lily_base.network.callback.ApiStdListTypeItemCallback;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.tencent.mmkv.MMKV;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The REST client's rules: the url_name header picks the host from ConstantsHttp on each request
 * (so switching environments needs no new client), the header itself never goes on the wire, the
 * token rides on every request, and an expired token is refreshed once and the request sent again.
 * A list reply whose item does not map to its class ends in the callback's error().
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitHelperTest {

    /** What one of the two test hosts saw: "METHOD path?query token" (and any url_name header). */
    private final List<String> seenA = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write lists, because the server's handler thread appends lines while the test thread
     * reads and compares them.
     */
    private final List<String> seenB = new CopyOnWriteArrayList<>();
    private HttpServer hostA;
    private HttpServer hostB;
    /**
     * The token that answer() rejects as expired. It starts null, so nothing is rejected. The
     * refresh handler sets it back to null, so only the first use of it fails.
     */
    private String expiredToken;

    @Before
    public void setUp() throws IOException {
        // MMKV must be initialised before InfoManager is touched. Clearing it leaves no stored
        // token, which is why the first test expects "-" in every recorded line.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        InfoManager.clearAll();
        // Port 0 lets the OS pick a free port; url() reads the real one back.
        hostA = start(seenA);
        hostB = start(seenB);
        // BASE_URL goes to host A and RESOURCE_PACKAGE_BASE_URL to host B, so each recorded list
        // shows which base URL a request used.
        ConstantsHttp.BASE_URL = url(hostA);
        ConstantsHttp.RESOURCE_PACKAGE_BASE_URL = url(hostB);
        RetrofitHelper.getInstance().release();
    }

    @After
    public void tearDown() {
        hostA.stop(0);
        hostB.stop(0);
        RetrofitHelper.getInstance().release();
    }

    @Test
    public void urlName_picksHostOnEachRequest_andStaysOffTheWire() throws IOException {
        RetrofitHelper helper = RetrofitHelper.getInstance();

        // blockingFirst waits for the reply and close frees its body. SplashAgreement lands on B
        // and the first getGuideInfo lands on A. After the switch, the same helper's getGuideInfo
        // lands on B.
        helper.SplashAgreement().blockingFirst().close();
        helper.getGuideInfo(7, 1).blockingFirst().close();
        // the same client follows a switched host
        ConstantsHttp.BASE_URL = url(hostB);
        helper.getGuideInfo(7, 1).blockingFirst().close();

        assertEquals(List.of("GET /api/study/guide/list?userId=7&type=1 -"), seenA);
        assertEquals(List.of("GET /api/cmscore/protocol/popup -", "GET /api/study/guide/list?userId=7&type=1 -"), seenB);
    }

    @Test
    public void expiredToken_refreshedOnce_requestSentAgainWithNewToken() throws IOException {
        User user = new User();
        user.setUserId(7);
        user.setToken("old-token");
        InfoManager.setUserInfo(user);
        expiredToken = "old-token";

        // Trace: the guide request carries old-token and gets the expiry status. The client posts
        // to the refresh endpoint, which still carries old-token and returns new-token. The guide
        // request is then sent again with new-token and gets status 0, which string() returns.
        String body = RetrofitHelper.getInstance().getGuideInfo(7, 1).blockingFirst().string();

        assertTrue(body.contains("\"status\":0"));
        assertEquals("new-token", InfoManager.getToken());
        // Exactly three requests, so the refresh happened once and the retry was not repeated.
        assertEquals(List.of(
                "GET /api/study/guide/list?userId=7&type=1 old-token",
                "POST /api/usercenter/token/refresh old-token",
                "GET /api/study/guide/list?userId=7&type=1 new-token"), seenA);
    }

    @Test
    public void listItemThatDoesNotMapToItsClass_endsInError() {
        List<String> calls = new CopyOnWriteArrayList<>();
        // The callback's input is the raw JSON reply. The item's userId is the string "seven",
        // which cannot map to User's numeric id (setUserId takes 7).
        new ApiStdListTypeItemCallback<User>(User.class) {
            @Override
            public void result(List<User> users) {
                calls.add("result");
            }

            @Override
            public void error(Exception e) {
                calls.add("error");
            }

            @Override
            public void onDisposable(Disposable disposable) {
            }
        }.callback("{\"status\":0,\"msg\":\"\",\"data\":[{\"userId\":\"seven\"}]}", false);

        // Only "error" is recorded, so result() was never reached for the bad item.
        assertEquals(List.of("error"), calls);
    }

    private HttpServer start(List<String> seen) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The root context catches every path, so one handler serves every endpoint.
        server.createContext("/", exchange -> answer(exchange, seen));
        server.start();
        return server;
    }

    private void answer(HttpExchange exchange, List<String> seen) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("token");
        String urlName = exchange.getRequestHeaders().getFirst(RetrofitHelper.URL_LABEL);
        // Line format: method, path with query, token or "-", then " url_name=…" only if that
        // header reached the server.
        seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + (token == null ? "-" : token)
                + (urlName == null ? "" : " url_name=" + urlName));
        String reply;
        // Refresh is checked before the expired-token branch. The refresh request itself carries
        // the expired token and would otherwise get the expiry reply.
        if (exchange.getRequestURI().getPath().endsWith("token/refresh")) {
            expiredToken = null;
            reply = "{\"status\":0,\"msg\":\"\",\"data\":{\"token\":\"new-token\"}}";
        } else if (token != null && token.equals(expiredToken)) {
            reply = "{\"status\":-101101005,\"msg\":\"token expired\"}";
        } else {
            reply = "{\"status\":0,\"msg\":\"\",\"data\":{}}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // The reply's exact byte length is sent first, so the body goes out with a fixed length.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String url(HttpServer server) {
        // The trailing slash keeps Retrofit's base URL valid and lets paths be appended directly.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
