package com.weldetec.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.weldetec.DemoChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The crash handler and DoLog's console and file log. */
@RunWith(RobolectricTestRunner.class)
public class LoggingTest {
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /**
     * DoLog reads the frame four below Thread.getStackTrace as its caller, which on Android's
     * runtime is the caller itself and on the JVM one frame further out: through this helper
     * that frame is the test.
     */
    private static void debug(String msg) {
        DoLog.d(msg);
    }

    @Test
    public void anUncaughtExceptionIsWrittenWithItsStackThenHandedOn() throws Exception {
        final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            new DemoChannel().setCurrentActivity(Robolectric.buildActivity(Activity.class).get());
            final Thread thread = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            thread.start();
            thread.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        final File log = new File(Environment.getExternalStorageDirectory(), "weldetec/log/log-" + DoLogHelp.MyDate.getFileName() + ".log");
        final String text = read(log);
        assertTrue(text.contains("java.lang.IllegalStateException: boom"));
        assertTrue(text.contains("at com.weldetec.log.LoggingTest"));
        assertEquals(1, handedOn.size());
    }

    @Test
    public void doLogWritesWhatItAcceptsToTheFileAndRotatesIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DoLog.initFolder = false;
        final File log = new File(Environment.getExternalStorageDirectory(), "weldetec/log/defualt.txt");
        DoLog.e("an error");
        debug("debug before the package is added");
        DoLog.addLogPackage("com.weldetec.log");
        debug("debug after");
        DoLog.setClassNameStartWithLogFilter("com.other");
        DoLog.w("a filtered warning");
        DoLog.setClassNameStartWithLogFilter(null);
        String text = read(log);
        assertTrue(text.contains("an error"));
        assertFalse(text.contains("debug before"));
        assertTrue(text.contains("debug after"));
        assertFalse(text.contains("a filtered warning"));
        assertTrue(ShadowLog.getLogsForTag("WeldeTec").stream().anyMatch(item -> item.msg.endsWith("debug after")));

        Files.write(log.toPath(), new byte[1048577]);
        DoLog.e("after rotation");
        assertEquals(1048577, new File(log.getParentFile(), "defualt_bak.txt").length());
        assertTrue(read(log).endsWith("after rotation\n"));
        assertEquals(read(log).length(), log.length());
    }
}
