/*
 * Reports the kind of the active network, taken from ConnectivityManager.
 */
package com.valradex.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetType {
	/**
	 * The active network's kind, such as "WIFI" or "MOBILE"; "NONE" when there is none.
	 */
	public static String getNetType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, hence the "NONE" fallback.
		return info == null ? "NONE" : info.getTypeName();
	}
}
