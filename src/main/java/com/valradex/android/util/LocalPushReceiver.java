/*
 * Builds a notification from three string extras on the fired alarm intent and posts it through
 * NotificationManager under the id LocalNotification.getNotifyId() returns.
 */
package com.valradex.android.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarms LocalNotification sets and posts their notification.
 */
public class LocalPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra reads as null, which leaves that part of the notification empty;
		// auto-cancel removes the notification once it is tapped.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setTicker(intent.getStringExtra("subject_key"))
				.setContentTitle(intent.getStringExtra("TITLE_KEY"))
				.setContentText(intent.getStringExtra("body_key"))
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(LocalNotification.getNotifyId(), notification);
	}
}
