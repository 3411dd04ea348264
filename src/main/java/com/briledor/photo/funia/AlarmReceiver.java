/*
 * Runs when its broadcast arrives and posts a notification that shows one message picked at random
 * from a fixed list. Tapping the notification opens PhotoLaunchActivity and removes the
 * notification.
 */
package com.briledor.photo.funia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

	/**
	 * The texts the notification picks from; the pick uses messages.length, so entries can be
	 * added or removed without other changes.
	 */
	public final String[] messages = {
			"Create awesome Photo effects and share with your love ones",
			"We noticed that you have lots of new images to apply Bokeh effect, Hurry up It's awesome",
			"Give life to your old photo ", "Let's make fun with Bokeh effect ",
			"Tell the world you are true artist using Bokeh effect, Let's start now",
			"Frame your memories, It's so easy now", "Use awesome filters to enhance your photos",
			"Share your new Bokeh AWATAR over social media" };

	

	@Override
	public void onReceive(Context context, Intent intent) {

		// Intent to open the new activity
		Intent notificationIntent = new Intent(context, PhotoLaunchActivity.class);

		// creates a pending intent from the intent
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// nextInt(messages.length) yields an index from 0 to length - 1, so with the 8 entries
		// here any of 0..7 can come out.
		String message = messages[new Random().nextInt(messages.length)];

		Notification notification = new NotificationCompat.Builder(context).setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setSound(alarmSound)
				.setSmallIcon(R.drawable.ic_launcher).setContentIntent(contentIntent).setAutoCancel(true).build();

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Using the fixed id 0 means each new alarm replaces the notification still shown, rather
		// than stacking a second one.
		notificationManager.notify(0, notification);
		
		

	}
}
