/*
 * Robolectric tests for DoBase's device-side behaviour through DemoChannel. They cover exit with
 * and without the confirm dialog, destroy finishing the splash, login state and the joined token,
 * the routing of each callback kind to its own listener, and identity values from config. The
 * shared UserInfo and DoConfig settings are restored after each test.
 */
package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.weldetec.domain.UserInfo;
import com.weldetec.enumer.Callback;
import com.weldetec.enumer.ResultStatus;
import com.weldetec.proxy.DoInitConfigure;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/** DoBase's jobs on the device side: exit, destroy, login state and callbacks, identity. */
@RunWith(RobolectricTestRunner.class)
public class DoBaseTest {
    /**
     * A snapshot of the shared settings, taken at construction before any test edits them.
     */
    private final Properties saved = (Properties) DoConfig.PROPERTIES.clone();
    private final DemoChannel channel = new DemoChannel();
    private final List<String> events = channel.recordCallbacks();

    @After
    public void tearDown() {
        UserInfo.getInstance().clean();
        DoConfig.PROPERTIES.clear();
        DoConfig.PROPERTIES.putAll(saved);
    }

    @Test
    public void exitFinishesAtOnceOrAsksWithTheDialogInModeZero() {
        channel.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // A local app_ext lets init finish synchronously without a server.
        DoConfig.PROPERTIES.setProperty("app_ext", "{}");
        final DoInitConfigure configure = new DoInitConfigure();
        configure.setAppId(1001);
        configure.setAppKey("demo-key-1001");
        channel.init(configure);
        // Unless show_exit is "0", exit is expected to report EXIT 200 at once.
        channel.exit();
        assertEquals(Arrays.asList("INIT 200", "EXIT 200"), events);

        DoConfig.PROPERTIES.setProperty("show_exit", "0");
        channel.exit();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A second exit while the dialog is showing dismisses it and adds no callback.
        channel.exit();
        assertFalse(dialog.isShowing());
        assertEquals(2, events.size());

        channel.exit();
        final AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking the positive button runs the exit listener, and idling the looper completes the
        // click's work before the check.
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("INIT 200", "EXIT 200", "EXIT 200"), events);
    }

    @Test
    public void destroyFinishesTheSplash() {
        // Building the splash through setup runs its lifecycle, which is expected to register it
        // with ActivityCollector so that destroy can finish it.
        final DoSplashActivity splash = Robolectric.buildActivity(DoSplashActivity.class).setup().get();
        channel.destroy();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tokenJoinsUidAndTokenAndLogoutOrSwitchClearIt() {
        assertFalse(channel.isLogined());
        UserInfo.getInstance().setToken("abc");
        // With no uid set, token() returns the bare token.
        assertEquals("abc", channel.token());
        UserInfo.getInstance().setUid("42");
        // With both values set, token() joins uid and token with three underscores: 42 + ___ +
        // abc.
        assertEquals("42___abc", channel.token());

        channel.callback(Callback.LOGOUT, ResultStatus.ERROR_LOGOUT_FAILURE);
        // A failed logout leaves the user logged in.
        assertTrue(channel.isLogined());
        // Both successful switch results are expected to clear the user, so each one is tried
        // after a fresh login.
        for (ResultStatus cleared : new ResultStatus[]{ResultStatus.FINISHED_SWITCH_EXISTS_LOGIN, ResultStatus.FINISHED_SWITCH_LOGIN}) {
            channel.login("42", "abc");
            channel.callback(Callback.SWITCH_ACCOUNT, cleared);
            assertFalse(channel.isLogined());
        }
        channel.login("42", "abc");
        channel.callback(Callback.LOGOUT, ResultStatus.FINISHED);
        assertFalse(channel.isLogined());
        assertNull(channel.token());
    }

    @Test
    public void eachCallbackReachesItsOwnListener() {
        for (Callback kind : Callback.values()) {
            channel.callback(kind, ResultStatus.ERROR_PAY_FAILURE);
        }
        // Every kind gets the same status, and the list shows each result landing on its own
        // listener in the enum's declaration order.
        assertEquals(Arrays.asList("INIT 307", "LOGIN 307", "LOGOUT 307", "EXIT 307", "PAY 307", "SWITCH_ACCOUNT 307"), events);
    }

    @Test
    public void identityComesFromConfigAndExtFallsBackToTheCachedReply() {
        // These values are expected to come from the settings file that DoConfig loads.
        assertEquals("1.0.0", channel.version());
        assertEquals("demo", channel.channel());
        assertEquals("0", channel.ad());
        channel.setCachedExt("{\"cpId\":\"cached\"}");
        assertEquals("{\"cpId\":\"cached\"}", channel.ext());
        DoConfig.PROPERTIES.setProperty("app_ext", "{\"cpId\":\"local\"}");
        // A local app_ext takes precedence over the cached reply.
        assertEquals("{\"cpId\":\"local\"}", channel.ext());
    }
}
