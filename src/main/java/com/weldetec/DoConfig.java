/*
 * Loads one Properties set from a resource when the class is initialised. Each static getter reads
 * from that set when it is called, so later changes to PROPERTIES, as the tests make, take effect
 * at once.
 */
package com.weldetec;

import java.io.InputStream;
import java.util.Properties;

/**
 * The game's SDK settings, read once from do_config.properties beside this class on the
 * classpath. A key that is missing (or commented out) reads as null.
 */
public class DoConfig {
    /**
     * Package-visible and mutable; every getter reads from it, and it stays empty when the
     * resource is missing.
     */
    static final Properties PROPERTIES = new Properties();

    static {
        // A relative resource name resolves against this class's package, com/weldetec;
        // try-with-resources closes the stream.
        try (InputStream in = DoConfig.class.getResourceAsStream("do_config.properties")) {
            if (in != null) {
                PROPERTIES.load(in);
            }
        } catch (Exception e) {
            // A read failure is only printed, so class loading still succeeds and any key that was
            // not loaded returns null.
            e.printStackTrace();
        }
    }

    /** Base url of the channel server, without a trailing slash. */
    public static String getUrl() {
        return PROPERTIES.getProperty("url");
    }

    public static String getApi() {
        return PROPERTIES.getProperty("api");
    }

    public static String getVersion() {
        return PROPERTIES.getProperty("version");
    }

    public static String getChannel() {
        return PROPERTIES.getProperty("channel");
    }

    public static String getAd() {
        return PROPERTIES.getProperty("ad");
    }

    /** Channel params as JSON; when set, init uses them instead of asking the server. */
    public static String getAppExt() {
        return PROPERTIES.getProperty("app_ext");
    }

    /** "0" shows the ExitDialog on exit. */
    public static String getShowExit() {
        return PROPERTIES.getProperty("show_exit");
    }

    /** Asset name of the splash image. */
    public static String getSplash() {
        return PROPERTIES.getProperty("splash");
    }

    /** Splash background as a decimal int colour, such as -16777216. */
    public static String getSplashBackground() {
        return PROPERTIES.getProperty("splash_background");
    }
}
