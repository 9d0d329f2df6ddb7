/*
 * Handles alarm broadcasts by posting a notification and saving an Event record, and drops alarms
 * that arrive within 2 seconds of the last handled one. The title is the text before the first
 * semicolon of the message extra. The notification text is a string chosen by the alarmtype extra.
 * Global.pushTime is shared state: it is read for the throttle and written only after the
 * notification and the record are made.
 */
package com.daltatro.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.daltatro.cam.LoginActivity;
import com.daltatro.db.Event;
import com.daltatro.vis.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {

	private static final String TAG = "MyReceiver";
	private String title;//报警标题
	private String message;//报警信息
	private String time;//报警时间
	private int alarmType;//报警类型

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if ("alarm.action.broadcast".equals(intent.getAction())) {
			long when = System.currentTimeMillis();
			// Throttle: a broadcast 1500 ms after the last handled alarm is dropped, while one
			// 2500 ms after is handled.
			if(when - Global.pushTime < 2*1000)
			{
				return;
			}
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    Date curDate =  new Date(System.currentTimeMillis());
		    String str = formatter.format(curDate);
			
			// The intent must carry extras with a message string, because split below needs a
			// non-null value.
			message = bundle.getString("message");	
			alarmType = bundle.getInt("alarmtype");		
			
			// For example, 'Cam1;motion' gives the title 'Cam1'; with no semicolon the whole
			// message becomes the title.
			title = message.split(";")[0];
			// Type 5 maps to the audio text; 1 and every other type map to the move text.
			switch (alarmType) {
			case 1:
				message = context.getString(R.string.event_type_move);
				break;
			case 5: 
				message = context.getString(R.string.event_type_audio);
				break;
			default:
				message = context.getString(R.string.event_type_move);
				break;
			}
			// The stored time is when the broadcast was received, formatted yyyy-MM-dd HH:mm:ss,
			// not a time carried in the intent.
			time = str;
			showNotification(context, title, message);
			new Event(context, title, message, time).insert();
			// Updated only for handled alarms, so dropped broadcasts do not extend the 2-second
			// window.
			Global.pushTime = when;
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Builds a notification whose tap opens LoginActivity as a launcher entry; it auto-cancels and
	 * plays the default sound.
	 */
	private void showNotification(Context context, String title, String message) {
		int icon = R.drawable.icon;
		String tickerText = title;
		String contentTitle = title;
		String contentText = message;
		long when = System.currentTimeMillis();

		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(ns);
		Notification notification = new Notification(icon, tickerText, when);

		Intent notificationIntent = new Intent();
		Bundle mBundle = new Bundle();
		notificationIntent.setClass(context, LoginActivity.class);
		notificationIntent.putExtras(mBundle);
		notificationIntent.setAction(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// setFlags replaces the CLEAR_TOP flag added just above, leaving only NEW_TASK and
		// RESET_TASK_IF_NEEDED.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// Request code 0 with FLAG_UPDATE_CURRENT means all alarm notifications share one intent,
		// so earlier notifications still open the app.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		// Using the post time as the id gives each alarm its own notification instead of replacing
		// the previous one.
		mNotificationManager.notify((int) when, notification);
	}
}
