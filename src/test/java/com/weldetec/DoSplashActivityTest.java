package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class DoSplashActivityTest {
    private final Properties saved = (Properties) DoConfig.PROPERTIES.clone();

    @After
    public void restoreConfig() {
        DoConfig.PROPERTIES.clear();
        DoConfig.PROPERTIES.putAll(saved);
    }

    private static LinearLayout layout(DoSplashActivity splash) {
        return (LinearLayout) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void showsTheSplashImageThenStartsMainAfterThreeSeconds() {
        DoSplashActivity splash = Robolectric.buildActivity(DoSplashActivity.class).setup().get();
        ImageView image = (ImageView) layout(splash).getChildAt(0);
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals("weldetec.MAIN", main.getAction());
        assertEquals(splash.getPackageName(), main.getPackage());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configuredBackgroundAndMissingImageStillLeadToMain() {
        DoConfig.PROPERTIES.setProperty("splash_background", String.valueOf(Color.BLUE));
        DoConfig.PROPERTIES.setProperty("splash", "missing.jpg");
        DoSplashActivity splash = Robolectric.buildActivity(DoSplashActivity.class).setup().get();
        assertEquals(Color.BLUE, ((ColorDrawable) layout(splash).getBackground()).getColor());
        assertNull(((ImageView) layout(splash).getChildAt(0)).getDrawable());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("weldetec.MAIN", shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());
    }
}
