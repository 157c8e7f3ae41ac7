/*
 * Robolectric tests for YouaiComm. The first test fakes the network, Wi-Fi, telephony, build and
 * locale state, then checks that each device getter returns what was set. The second schedules a
 * delayed and a daily notification, fires the delayed one, checks what was posted, and checks that
 * cleaning cancels both alarms.
 */
package com.valradex.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class YouaiCommTest {
    /**
     * The Robolectric application is the context for every call, so the getters see the shadow
     * state set below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final YouaiComm comm = YouaiComm.getInstance();

    @Test
    public void deviceValuesAreReadFromTheDevice() {
        // A connected Wi-Fi network is made active, so getNetType is expected to return its type
        // name.
        final NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        // the system names the type; Robolectric's NetworkInfo leaves the name unset
        ReflectionHelpers.setField(network, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        final WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:00:00:aa:bb:cc");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The permission is granted so the device id getter can read the id without a
        // SecurityException.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        ShadowBuild.setVersionRelease("15");
        ShadowBuild.setModel("Test Phone");
        // The default locale is saved here and restored in finally, because getLang reads it and a
        // changed default would carry into later tests.
        final Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            assertEquals("WIFI", comm.getNetType(app));
            assertEquals("02:00:00:aa:bb:cc", comm.getMacAddress(app));
            assertEquals("android", comm.getSystemType(app));
            assertEquals("fr", comm.getLang(app));
            assertEquals("356938035643809", comm.getIMEi(app));
            assertEquals("15", comm.getVersion(app));
            assertEquals("Test Phone", comm.getModel(app));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void notificationsAreScheduledPostedWhenFiredAndCleaned() throws Exception {
        // The alarm shadow records every alarm that is set, so the schedules can be inspected
        // without waiting.
        final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // A delay of 90 is expected to become a trigger 90000 ms from now on the elapsed-realtime
        // clock.
        comm.addNotification(app, "Energy full", "Come back and play", 90);
        // The 8, 0 form is expected to set a repeating wall-clock alarm with a daily interval,
        // whose first firing falls within a day.
        comm.addNotification(app, "Daily gift", "Your gift is waiting", 8, 0);
        final List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // sorted by trigger time: the boot clock's comes before the wall clock's
        final ShadowAlarmManager.ScheduledAlarm delayed = scheduled.get(0);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, delayed.getType());
        assertEquals(SystemClock.elapsedRealtime() + 90000, delayed.getTriggerAtMs());
        final ShadowAlarmManager.ScheduledAlarm daily = scheduled.get(1);
        assertEquals(AlarmManager.RTC_WAKEUP, daily.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        // Whatever the current hour, the next daily firing lies at most one day ahead.
        assertTrue(daily.getTriggerAtMs() - System.currentTimeMillis() <= AlarmManager.INTERVAL_DAY);

        // Sending the alarm's PendingIntent delivers the broadcast; idling the main looper lets
        // the receiver run and post the notification.
        delayed.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        final List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The title and text extras carry the strings given to addNotification, which shows they
        // passed through the alarm intent.
        assertEquals("Energy full", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back and play", posted.get(0).extras.getString(Notification.EXTRA_TEXT));

        // cleanNotification is expected to cancel both alarms.
        comm.cleanNotification(app);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
