/*
 * Static getters for device facts: a fixed system name, the TelephonyManager device id, and the OS
 * release and model from Build.
 */
package com.valradex.android.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class PhoneModel {
	public static String getSystemType() {
		return "android";
	}

	/**
	 * The device id from TelephonyManager; needs READ_PHONE_STATE.
	 */
	public static String getIMEi(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without the READ_PHONE_STATE permission, this call throws a SecurityException.
		return manager.getDeviceId();
	}

	/** OS release, such as "15". */
	public static String getVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getModel() {
		return Build.MODEL;
	}
}
