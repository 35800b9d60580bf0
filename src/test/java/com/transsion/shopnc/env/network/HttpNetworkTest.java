/*
 * Starts a JDK HttpServer on a free local port before each test and points ApiUrl.docUrl at it,
 * then sends requests through HttpManager and checks both sides. The handler records each request
 * as "METHOD query | body | Cookie", with query and body URL-decoded, and always answers with a
 * seccodeab cookie. The listener records each callback as "requestCode json", or "requestCode
 * failed" when an exception is passed. Two bounded queues carry these records from the server and
 * callback threads to the test thread, which polls each with a 10 s limit.
 */
package com.transsion.shopnc.env.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zuo.biao.library.interfaces.OnHttpResponseListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpNetworkTest {
    private HttpServer server;
    /**
     * Capacity 10: add throws IllegalStateException when the queue is full, so a test must make
     * fewer than 10 requests or drain the queue as it goes.
     */
    private final BlockingQueue<String> seen = new ArrayBlockingQueue<>(10);
    private final BlockingQueue<String> answers = new ArrayBlockingQueue<>(10);

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; the backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // The "\A" delimiter reads the whole body as one token; the hasNext check gives ""
                // for an empty body.
                Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
                String body = in.hasNext() ? in.next() : "";
                // Every request here must carry a query string, since the raw query is decoded
                // here and checked for act=broken below.
                seen.add(ex.getRequestMethod() + " " + URLDecoder.decode(ex.getRequestURI().getRawQuery(), "UTF-8")
                        + " | " + URLDecoder.decode(body, "UTF-8") + " | " + ex.getRequestHeaders().getFirst("Cookie"));
                ex.getResponseHeaders().add("Set-Cookie", "seccodeab=42; Path=/");
                byte[] out = "{\"code\":200,\"datas\":\"1\"}".getBytes(StandardCharsets.UTF_8);
                // A query containing act=broken gets status 500 with the same body, and the
                // listener must then report "failed".
                ex.sendResponseHeaders(ex.getRequestURI().getQuery().contains("act=broken") ? 500 : 200, out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        });
        server.start();
        // A static field, so every request made through ApiUrl during the test reaches this
        // server.
        ApiUrl.docUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Resets the static key so later tests don't inherit "k123".
        HttpNetwork.key = "";
    }

    @Test
    public void theMemberKeyGoesWithEachRequestAndTheServersCookiesComeBack() throws Exception {
        HttpNetwork.key = "k123";
        Map<String, String> form = new HashMap<>();
        // A null form value must still be sent, as "coupon_list_id=" with no value.
        form.put("coupon_list_id", null);
        HttpManager.post("/mobile/index.php?act=member_buy&op=get_member_coupon", form, 1, listener);
        assertEquals("1 {\"code\":200,\"datas\":\"1\"}", answers.poll(10, TimeUnit.SECONDS));
        String post = seen.poll(10, TimeUnit.SECONDS);
        assertTrue(post, post.startsWith("POST act=member_buy&op=get_member_coupon | "));
        // The key travels in the POST body; the trailing "| null" shows that no Cookie header was
        // sent on the first request.
        assertTrue(post, post.contains("key=k123") && post.contains("coupon_list_id=") && post.endsWith("| null"));

        // The Set-Cookie from the first response must now be stored for the server's path.
        assertEquals("42", HttpNetwork.getCookies(ApiUrl.docUrl + "/mobile/index.php").get(0).value());
        HttpManager.get("/mobile/index.php?act=broken", null, 2, listener);
        assertEquals("2 failed", answers.poll(10, TimeUnit.SECONDS));
        // The GET carries the key in its query, has an empty body, and sends the stored cookie
        // back.
        assertEquals("GET act=broken&key=k123 |  | seccodeab=42", seen.poll(10, TimeUnit.SECONDS));
    }

    /**
     * Adds to the bounded answers queue from the callback thread.
     */
    private final OnHttpResponseListener listener = new OnHttpResponseListener() {
        @Override
        public void onHttpResponse(int requestCode, String resultJson, Exception e) {
            answers.add(requestCode + " " + (e == null ? resultJson : "failed"));
        }
    };
}
