/*
 * Reads the Wi-Fi MAC address from WifiManager's current connection info.
 */
package com.valradex.android.util;

import android.content.Context;
import android.net.wifi.WifiManager;

public class PhoneInfo {
	/**
	 * The Wi-Fi MAC address that WifiManager reports.
	 */
	public static String getMacAddress(Context context) {
		// Taken from the application context, so the manager keeps no activity context alive.
		WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return manager.getConnectionInfo().getMacAddress();
	}
}
