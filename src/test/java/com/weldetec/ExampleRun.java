package com.weldetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.valradex.android.util.YouaiComm;
import com.weldetec.enumer.Contacts;
import com.weldetec.interfaces.DoResponse;
import com.weldetec.proxy.DoInitConfigure;
import com.weldetec.proxy.DoListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The README's example: a game that runs the demo channel through every job against the channel
 * stand-in at the url in do_config.properties (start it first: java stubs/ChannelServer.java 8765).
 * Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    private final boolean[] replied = new boolean[1];

    private static DoListener print(String kind) {
        return (code, msg) -> System.out.println(kind + " callback: " + code + " " + msg);
    }

    private DoResponse<JSONObject> printReply(String what) {
        return new DoResponse<JSONObject>() {
            @Override
            public void success(JSONObject element) {
                System.out.println(what + ": " + element);
                replied[0] = true;
            }

            @Override
            public void exception(Exception e) {
                System.out.println(what + " failed: " + e);
                replied[0] = true;
            }
        };
    }

    private void awaitReply() throws InterruptedException {
        replied[0] = false;
        DemoChannel.await(() -> replied[0]);
    }

    @Test
    public void run() throws Exception {
        // as on a device, external storage is mounted, so DoLog can write its file
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final DoSplashActivity splash = Robolectric.buildActivity(DoSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("splash started: " + shadowOf(splash).getNextStartedActivity());

        final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final DemoChannel channel = new DemoChannel();
        channel.setCurrentActivity(game);
        channel.setInitListener(print("INIT"));
        channel.setLoginListener(print("LOGIN"));
        channel.setPayListener(print("PAY"));
        channel.setExitListener(print("EXIT"));

        final DoInitConfigure configure = new DoInitConfigure();
        configure.setAppId(1001);
        configure.setAppKey("demo-key-1001");
        channel.init(configure);
        DemoChannel.await(() -> channel.initialized);
        System.out.println("channel params: " + channel.ext());

        channel.login("42", "player-token");
        System.out.println("token: " + channel.token());

        final Map<String, String> order = new HashMap<>();
        order.put(Contacts.JsonKey.ORDER, "G-20261215-1");
        order.put(Contacts.JsonKey.AMOUNT, "6.00");
        order.put(Contacts.JsonKey.PRODUCT_ID, "gem60");
        order.put(Contacts.JsonKey.PRODUCT_NAME, "60 gems");
        order.put(Contacts.JsonKey.PAYDES, "a pack of 60 gems");
        channel.pay(order);
        DemoChannel.await(() -> channel.uploadedOrder != null);
        System.out.println("order to pay with the channel: " + channel.uploadedOrder);

        channel.getAccountInfo("player-token", printReply("account"));
        awaitReply();
        channel.getOrderInfo(order, "http://game.example/paid", printReply("created order"));
        awaitReply();

        order.put(Contacts.JsonKey.AMOUNT, "");
        channel.pay(order);
        channel.exit();

        final YouaiComm comm = YouaiComm.getInstance();
        final Context context = game;
        System.out.println("device: net=" + comm.getNetType(context) + " system=" + comm.getSystemType(context) + " lang="
                + comm.getLang(context) + " version=" + comm.getVersion(context) + " model=" + comm.getModel(context));
        comm.addNotification(context, "Energy full", "Come back and play", 3600);
        System.out.println("notification scheduled");

        channel.destroy();
        System.out.println("destroyed: splash finishing=" + splash.isFinishing());
    }
}
