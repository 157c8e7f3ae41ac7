/*
 * Schedules alarms that broadcast to LocalPushReceiver with a title and message, either once after
 * a delay in seconds or daily at a local hour and minute, and cancels them in bulk. Each
 * scheduling call takes its PendingIntent request code from the shared static counter and then
 * advances it, so the alarms do not replace one another. cleanNotification cancels the request
 * codes from clearTag up to counter and then moves clearTag forward.
 */
package com.valradex.android.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class  LocalNotification
{
	/**
	 * Next request code to hand out; it starts at 100 and only grows.
	 */
	private  static int  counter  = 100;
	/**
	 * Lowest request code that the next cleanNotification will cancel.
	 */
	private  static int  clearTag = 100;
	
	
	protected static void addNotification(Context pContext, String pTitle, String pMsg , int pTime)
	{
		 Intent intent = new Intent(pContext, LocalPushReceiver.class);

		 intent.putExtra("TITLE_KEY", pTitle);
		 intent.putExtra("subject_key", pMsg);
		 intent.putExtra("body_key", pMsg);
		
		 
		 AlarmManager alarmMgr  = (AlarmManager) pContext.getSystemService(Context.ALARM_SERVICE);
		 PendingIntent alarmIntent = PendingIntent.getBroadcast(pContext, counter, intent, 0);
		 counter++;

		 // pTime is in seconds, and multiplying by 1000L keeps the product in long; e.g. 60 fires
		 // 60000 ms after the boot-relative now, with time spent in deep sleep counted.
		 alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,  SystemClock.elapsedRealtime() + pTime *1000L, alarmIntent); 		
		
	 
	}
	
	protected static void addNotification(Context pContext, String pTitle, String pMsg , int pHour,int pMinutes)
	{
		 Intent intent = new Intent(pContext, LocalPushReceiver.class);

		 intent.putExtra("TITLE_KEY", pTitle);
		 intent.putExtra("subject_key", pMsg);
		 intent.putExtra("body_key", pMsg);
		
		 AlarmManager alarmMgr  = (AlarmManager) pContext.getSystemService(Context.ALARM_SERVICE);
		 PendingIntent alarmIntent = PendingIntent.getBroadcast(pContext, counter, intent, 0);
		 counter++;

		 long currentTimestamp = System.currentTimeMillis();

		 GregorianCalendar now = new GregorianCalendar();
		 now.setTimeInMillis(currentTimestamp);
		 
		 // Alarm time on today's date
		 // DST is handled for you
		 GregorianCalendar alarmTime = new GregorianCalendar( now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE), pHour, pMinutes);

		 // then you get the difference in millis
		 long diff = alarmTime.getTimeInMillis() - now.getTimeInMillis();

		 // If the alarm time has already passed today, wait until
		 // the next day
		 if ( diff < 0 )
		 {
		        // E.g. at 21:00 with a target of 08:30 the difference is minus 12.5 hours, and
		        // adding one day gives 11.5 hours ahead.
		        diff += AlarmManager.INTERVAL_DAY;
		 }         
		 alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,  currentTimestamp + diff, AlarmManager.INTERVAL_DAY, alarmIntent); 		
		
	 
	}

	protected static void cleanNotification(Context pContext)
	{
		AlarmManager alarmMgr  = (AlarmManager) pContext.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(pContext, LocalPushReceiver.class);

		// An intent without extras still matches, since extras are not part of PendingIntent
		// matching; the range includes counter, which is the code not yet used.
		for(int i=clearTag; i <= counter; i++)
		{      
			PendingIntent alarmIntent = PendingIntent.getBroadcast(pContext, i, intent, 0);
			alarmMgr.cancel( alarmIntent );
		}

		clearTag  = counter;
		


	}  	
	
	
    protected static int   getNotifyId()
    {
        return counter;
    }
}
