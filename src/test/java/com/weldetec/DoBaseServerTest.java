/*
 * Tests DoBase's server calls through DemoChannel against a ChannelServer started for each test:
 * init fetching channel params, pay uploading an order, account lookup, order creation, and a
 * plain string request, plus the rejected and failed cases. Each test points the url setting at
 * that server, and tearDown restores the shared settings and user.
 */
package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.weldetec.domain.UserInfo;
import com.weldetec.enumer.Contacts;
import com.weldetec.interfaces.DoResponse;
import com.weldetec.proxy.DoInitConfigure;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import stubs.ChannelServer;

/** DoBase's server jobs (init, pay, account token, create order, plain request) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DoBaseServerTest {
    /**
     * Cloned when the test object is built, before setUp edits PROPERTIES, so tearDown can put the
     * shared settings back.
     */
    private final Properties saved = (Properties) DoConfig.PROPERTIES.clone();
    private final DoInitConfigure configure = new DoInitConfigure();
    private ChannelServer server;
    private DemoChannel channel;
    private List<String> events;

    /**
     * Records whichever DoResponse method runs; the tests poll value or error.
     */
    static class Reply<T> implements DoResponse<T> {
        T value;
        Exception error;

        @Override
        public void success(T element) {
            value = element;
        }

        @Override
        public void exception(Exception e) {
            error = e;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ChannelServer.start(0);
        // The url is built from server.port(), so it follows whatever port the server bound.
        DoConfig.PROPERTIES.setProperty("url", "http://127.0.0.1:" + server.port());
        configure.setAppId(1001);
        configure.setAppKey("demo-key-1001");
        newChannel();
    }

    @After
    public void tearDown() {
        server.stop();
        // UserInfo and DoConfig are process-wide, so both are reset here; otherwise one test's
        // login and settings would reach the next test.
        UserInfo.getInstance().clean();
        DoConfig.PROPERTIES.clear();
        DoConfig.PROPERTIES.putAll(saved);
    }

    private void newChannel() {
        // Each call makes a new channel and event list; tests call it again after changing app_ext
        // so the new setting applies from the start.
        channel = new DemoChannel();
        channel.setCurrentActivity(Robolectric.buildActivity(Activity.class).get());
        events = channel.recordCallbacks();
    }

    /**
     * Builds a complete order with all five keys that pay checks, using the given amount.
     */
    private static Map<String, String> order(String amount) {
        final Map<String, String> p = new HashMap<>();
        p.put(Contacts.JsonKey.ORDER, "G-1");
        p.put(Contacts.JsonKey.AMOUNT, amount);
        p.put(Contacts.JsonKey.PRODUCT_ID, "gem60");
        p.put(Contacts.JsonKey.PRODUCT_NAME, "60 gems");
        p.put(Contacts.JsonKey.PAYDES, "a pack of gems");
        return p;
    }

    @Test
    public void initFetchesChannelParamsFromTheServer() throws Exception {
        channel.init(configure);
        // Init replies arrive asynchronously, so the test drives the looper until the first
        // callback is recorded.
        DemoChannel.await(() -> !events.isEmpty());
        assertEquals(Arrays.asList("INIT 200"), events);
        assertEquals("demo-cp", channel.initReply.getString("cpId"));
        // With no local app_ext, ext() is expected to return the text of the fetched reply.
        assertEquals(channel.initReply.toString(), channel.ext());
    }

    @Test
    public void initNeedsAppIdAndKeyUsesLocalExtAndAnswersARepeatAtOnce() {
        // An appId of 0, and then an empty appKey, are each expected to stop init without any
        // callback.
        configure.setAppId(0);
        channel.init(configure);
        configure.setAppId(1001);
        configure.setAppKey("");
        channel.init(configure);
        assertTrue(events.isEmpty());

        // With app_ext set, init is expected to use it directly, so both callbacks arrive
        // synchronously and a second init still answers INIT 200.
        DoConfig.PROPERTIES.setProperty("app_ext", "{\"cpId\":\"local\"}");
        newChannel();
        configure.setAppKey("demo-key-1001");
        channel.init(configure);
        assertEquals("local", channel.initReply.optString("cpId"));
        channel.init(configure);
        assertEquals(Arrays.asList("INIT 200", "INIT 200"), events);
    }

    @Test
    public void payUploadsTheOrderAndHandsTheStoredOrderOn() throws Exception {
        channel.init(configure);
        DemoChannel.await(() -> channel.initReply != null);
        channel.login("42", "tk");
        channel.pay(order("6.00"));
        DemoChannel.await(() -> channel.uploadedOrder != null);
        assertEquals("G-1", channel.uploadedOrder.getString("order"));
        assertEquals("gem60", channel.uploadedOrder.getString("productId"));
        assertEquals("6.00", channel.uploadedOrder.getString("amount"));
        // The order handed to payWithDoParam is the server's stored copy, as its status field
        // shows.
        assertEquals("unpaid", channel.uploadedOrder.getString("status"));
        assertEquals(Arrays.asList("INIT 200", "LOGIN 200"), events);
    }

    @Test
    public void payNeedsLoginThenChecksEachFieldInOrder() {
        // Before login, pay is expected to answer LOGIN 400 rather than a PAY code.
        channel.pay(order("6.00"));
        channel.login("42", "tk");
        final String[] keys = {Contacts.JsonKey.ORDER, Contacts.JsonKey.AMOUNT, Contacts.JsonKey.PRODUCT_ID, Contacts.JsonKey.PRODUCT_NAME,
                Contacts.JsonKey.PAYDES};
        final Map<String, String> p = new HashMap<>();
        // Each pass calls pay while the key it adds next is still missing, from no keys at all to
        // every key but PAYDES, giving 302 through 306 in key order.
        for (String key : keys) {
            channel.pay(p);
            p.put(key, order("6.00").get(key));
        }
        assertEquals(Arrays.asList("LOGIN 400", "LOGIN 200", "PAY 302", "PAY 303", "PAY 304", "PAY 305", "PAY 306"), events);
    }

    @Test
    public void aCodeReplyIsAPayFailure() throws Exception {
        // A local app_ext keeps init off the network, so the wrong appKey only affects the later
        // requests, whose replies are expected to count as pay failures.
        DoConfig.PROPERTIES.setProperty("app_ext", "{}");
        newChannel();
        configure.setAppKey("not-the-key");
        channel.init(configure);
        channel.login("42", "tk");
        final Reply<JSONObject> account = new Reply<>();
        final Reply<JSONObject> created = new Reply<>();
        channel.pay(order("6.00"));
        channel.getAccountInfo("tk", account);
        channel.getOrderInfo(order("6.00"), "http://game.example/paid", created);
        // Five events are expected: INIT and LOGIN at once, then one PAY 307 for each of the three
        // requests.
        DemoChannel.await(() -> events.size() == 5);
        assertEquals(Arrays.asList("INIT 200", "LOGIN 200", "PAY 307", "PAY 307", "PAY 307"), events);
        assertNull(channel.uploadedOrder);
        assertNull(account.value);
        assertNull(created.value);
    }

    @Test
    public void failedRequestsGiveInitAndPayFailuresAndReachTheResponse() throws Exception {
        // Stopping the server first makes every request fail at the connection.
        server.stop();
        channel.init(configure);
        channel.login("42", "tk");
        channel.pay(order("6.00"));
        final Reply<JSONObject> account = new Reply<>();
        final Reply<String> text = new Reply<>();
        channel.getAccountInfo("tk", account);
        channel.stringRequest(channel.url() + "/app_service/get_channel_params", new HashMap<>(), text);
        DemoChannel.await(() -> events.size() == 3 && account.error != null && text.error != null);
        // The two failures come back in either order.
        events.sort(null);
        // After sorting, the text order puts INIT 301 before LOGIN 200 and LOGIN 200 before PAY
        // 307.
        assertEquals(Arrays.asList("INIT 301", "LOGIN 200", "PAY 307"), events);
        assertNull(account.value);
        assertNull(text.value);
    }

    @Test
    public void accountInfoGetsTheUidTheServerGaveTheToken() throws Exception {
        channel.init(configure);
        final Reply<JSONObject> account = new Reply<>();
        channel.getAccountInfo("tk-1", account);
        DemoChannel.await(() -> account.value != null);
        // The server is expected to answer with a uid for the token and to echo the token back.
        assertEquals("10001", account.value.getString("uid"));
        assertEquals("tk-1", account.value.getString("token"));
    }

    @Test
    public void orderInfoCreatesAnOrderWithPuidAndCreateTime() throws Exception {
        channel.init(configure);
        channel.login("42", "tk");
        final Reply<JSONObject> created = new Reply<>();
        channel.getOrderInfo(order("6.00"), "http://game.example/paid", created);
        DemoChannel.await(() -> created.value != null);
        // puid joins channel() and the uid with three underscores: demo + ___ + 42.
        assertEquals("demo___42", created.value.getString("puid"));
        assertTrue(created.value.getString("createTime").matches("\\d{14}"));
        assertEquals("http://game.example/paid", created.value.getString("callback"));
        assertEquals("unpaid", created.value.getString("status"));
        assertEquals("1", created.value.getString("debug"));
    }

    @Test
    public void stringRequestGivesTheBodyText() throws Exception {
        final Map<String, String> params = new HashMap<>();
        params.put("appId", "1001");
        params.put("channelId", "demo");
        // The signature is the MD5 of appId, channel id and appKey joined with nothing between
        // them, as Signature.newSignature would build from those three values in that order.
        params.put("signature", com.weldetec.utils.Md5Util.md5("1001demodemo-key-1001"));
        final Reply<String> text = new Reply<>();
        channel.stringRequest(channel.url() + "/app_service/get_channel_params", params, text);
        DemoChannel.await(() -> text.value != null);
        assertEquals("{\"cpId\":\"demo-cp\",\"gameId\":\"g1001\"}", text.value);
    }
}
