/*
 * A minimal DoBase subclass for tests. It stores the init reply and the uploaded order in fields
 * the tests poll, reports INIT on init and LOGIN after filling UserInfo, and provides a recorder
 * for every listener plus a loop that drives the main looper until a condition holds.
 */
package com.weldetec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weldetec.domain.UserInfo;
import com.weldetec.enumer.Callback;
import com.weldetec.enumer.ResultStatus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The smallest channel SDK, as a channel writes its own DoBase subclass: init reports INIT 200,
 * login records the user in UserInfo, payWithDoParam keeps the order the server stored.
 */
public class DemoChannel extends DoBase {
    /**
     * Stays null until initialized runs, so the tests wait on it to know the init reply has
     * arrived.
     */
    JSONObject initReply;
    JSONObject uploadedOrder;

    @Override
    protected void initialized(JSONObject rep) {
        initReply = rep;
        // Every init reply is reported as FINISHED, which the tests expect to reach the listener
        // as code 200.
        callback(Callback.INIT, ResultStatus.FINISHED);
    }

    public void login(String uid, String token) {
        UserInfo.getInstance().setUid(uid);
        UserInfo.getInstance().setToken(token);
        callback(Callback.LOGIN, ResultStatus.FINISHED);
    }

    @Override
    protected void payWithDoParam(JSONObject obj) {
        uploadedOrder = obj;
    }

    /** Sets a listener for each kind; each result is added as "KIND code". */
    List<String> recordCallbacks() {
        // All six listeners share one list, so the tests can compare the exact order of callbacks
        // across kinds.
        final List<String> events = new ArrayList<>();
        setInitListener((code, msg) -> events.add("INIT " + code));
        setLoginListener((code, msg) -> events.add("LOGIN " + code));
        setLogoutListener((code, msg) -> events.add("LOGOUT " + code));
        setPayListener((code, msg) -> events.add("PAY " + code));
        setExitListener((code, msg) -> events.add("EXIT " + code));
        setSwitchAccountListener((code, msg) -> events.add("SWITCH_ACCOUNT " + code));
        return events;
    }

    /** Runs the main looper, where replies are delivered, until done or 10 s have passed. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline keeps a test from hanging when a reply never arrives; the test's own
        // assertions then fail.
        final long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Sleeping gives network threads time to finish, and idling the main looper then runs
            // any delivery they posted.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
