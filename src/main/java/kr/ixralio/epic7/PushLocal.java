/*
 * Schedules, cancels and shows local push notifications. addPush packs the title, message and data
 * into a WorkManager one-time request, delayed by the given seconds and tagged with the numeric
 * ID. PushLocalWorker later unpacks them and calls notifyPush, which posts a notice only while the
 * app's activity is not in front. Work is cancelled by that tag or by a request's UUID.
 */
package kr.ixralio.epic7;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.PowerManager;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PushLocal {
	public static final String NOTIFICATION_TITLE_KEY = "notification_title";
	public static final String NOTIFICATION_MSG_KEY = "notification_msg";
	public static final String NOTIFICATION_DATA_KEY = "notification_data";
	/**
	 * DownloadService also uses this ID, so download notices and local pushes post to one channel.
	 */
	public static final String NOTIFICATION_CHANNEL_ID = "10001";

	/**
	 * Only the two static accessors below set and read this value.
	 */
	private static String pushLocalData = null;
	private static PowerManager.WakeLock sCpuWakeLock;

	public static void setPushLocalData(String data)
	{
		pushLocalData = data;
	}
	
	public static String getPushData()
	{
		return pushLocalData;
	}


	// local 푸시 알림 예약.
	public static void addPush(int id, int delaySec, String title, String msg, String data)
	{
		final Data inputData = new Data.Builder()
				.putString(NOTIFICATION_TITLE_KEY, title)
				.putString(NOTIFICATION_MSG_KEY, msg)
				.putString(NOTIFICATION_DATA_KEY, data)
				.build();

		String idStr = Integer.toString(id);
		// Each request gets a fresh UUID. Scheduling the same ID twice therefore makes two
		// separate jobs under one tag, and cancelPush removes both.
		UUID uuid = UUID.randomUUID();
		OneTimeWorkRequest workRequest =
				new OneTimeWorkRequest.Builder(PushLocalWorker.class)
						.setInitialDelay(delaySec, TimeUnit.SECONDS)
						.setInputData(inputData)
					  	.setId(uuid)
						.addTag(idStr)
						.build();

		WorkManager
				.getInstance(Cocos2dxActivity.getContext())
				.enqueue(workRequest);
	}

	// id 로 예약한 로컬 푸시 취소
	public static int cancelPush(int id)
	{
		String idStr = Integer.toString(id);
		cancelPushByTag(idStr);
		// Returns 1 whether or not any work carried that tag.
		return 1;
	}

	public static void cancelPushByTag(String idStr)
	{
		WorkManager
				.getInstance(Cocos2dxActivity.getContext())
				.cancelAllWorkByTag(idStr);
	}

	public static void cancelPushByUUID(UUID id)
	{
		WorkManager
				.getInstance(Cocos2dxActivity.getContext())
				.cancelWorkById(id);
	}

	private static synchronized void acquireCpuWakeLock(Context context)
	{
		// Only one wake lock is held at a time. A second acquire before release does nothing.
		if (sCpuWakeLock != null)
			return;

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		sCpuWakeLock = pm.newWakeLock(
				PowerManager.PARTIAL_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP
						| PowerManager.ON_AFTER_RELEASE, "epic7");
		// The lock is acquired with no timeout. notifyPush releases it in its finally block.
		sCpuWakeLock.acquire();

	}

	private static synchronized void releaseCpuLock()
	{
		if (sCpuWakeLock != null)
		{
			sCpuWakeLock.release();
			sCpuWakeLock = null;
		}
	}
	/**
	 * Incremented before each notice, so the first notice uses 3214. With a distinct request code,
	 * FLAG_UPDATE_CURRENT does not overwrite an earlier tap intent's data extra.
	 */
	private static int gPendingIntentRequestCode = 3213;
	
	public static boolean notifyPush(Context context, String title, String msg, String data)
	{
		try
		{
			// If the foreground check throws, the notice is skipped just as when the app is in
			// front. Both cases return false, which the worker reports as failure.
			if (BaseAppActivity.isActivityForground())
				return false;
		}
		catch (Exception e)
		{
			return false;
		}

		try
		{
			acquireCpuWakeLock(context);
			
			Intent notificationIntent = new Intent(context, AppActivity.class);
			// Together these flags bring an existing AppActivity to the top and deliver the intent
			// to it rather than starting a new one.
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			notificationIntent.putExtra("push_local_data", data);
			gPendingIntentRequestCode++;
			PendingIntent intent = PendingIntent.getActivity(context, gPendingIntentRequestCode,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


			NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder = new Notification.Builder(context);
			
			int largeIcon = BaseAppActivity.getResourceIdentifier(context, "ic_large", "drawable");
			int smallIcon = BaseAppActivity.getResourceIdentifier(context, "ic_small", "drawable");

			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
			builder.setSmallIcon(smallIcon);
			builder.setContentTitle(title);
			builder.setContentText(msg);
			builder.setAutoCancel(true);
			builder.setWhen(System.currentTimeMillis());

			builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
			builder.setContentIntent(intent);

			NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "EPIC7", NotificationManager.IMPORTANCE_HIGH);
			channel.enableLights(true);
			channel.setLightColor(Color.GREEN);
			channel.enableVibration(true);
			channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
			channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			nMgr.createNotificationChannel(channel);
			
			builder.setChannelId(NOTIFICATION_CHANNEL_ID);

			// Every local push uses ID 1, so a new one replaces a previous notice still shown. It
			// stays apart from the downloading notice's ID 7001.
			final int id = 1;
			nMgr.notify(id, builder.build());
		}
		finally
		{
			// The lock is released even if building or posting throws; the exception then reaches
			// the worker.
			releaseCpuLock();
		}

		return true;
	}
}

// Push 예약시 사용한 Data 객체를 구분하기 위해서 key string 으로 설정하고 있는 위의 값 들.
