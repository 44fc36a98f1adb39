/*
 * Covers how the editor is reached and left: from StartActivity, and from the reminder
 * notification that an alarm fires through NotificationService. Robolectric's shadow AlarmManager
 * removes the alarm that getNextScheduledAlarm returns, so each call consumes one alarm and null
 * means none is left. The editor's own back button clears the fiveMinNoti preference and arms a
 * daily alarm. The system back key does neither.
 */
package com.bravevan.mykeyboard.myphotokeyboard;

import static com.bravevan.mykeyboard.myphotokeyboard.EditorHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import unnamed.AppSettings;
import unnamed.NotificationService;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

	/** Also the README's start command: it saves a picture of each screen under target/. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void launcherOpensEditor() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		savePicture(start, "target/start-screen.png");
		ChoosePhotoActivity editor = openEditor(start);
		assertTrue(start.isFinishing());
		idle(3);
		assertNotNull(editor.findViewById(R.id.key_button_36).getBackground());
		savePicture(editor, "target/editor-screen.png");
	}

	@Test
	public void reminderOpensEditorAndLeavingItArmsTheDailyAlarm() {
		Robolectric.buildActivity(StartActivity.class).setup();
		ScheduledAlarm firstReminder = shadowOf(alarmManager).getNextScheduledAlarm();
		// Five minutes after launch, with one second of slack.
		assertEquals(System.currentTimeMillis() + 5 * 60 * 1000, firstReminder.getTriggerAtMs(), 1000);
		Intent serviceIntent = shadowOf(firstReminder.operation).getSavedIntent();
		assertEquals(NotificationService.class.getName(), serviceIntent.getComponent().getClassName());

		// Delivers the alarm's Intent once; the service posts its notification and then stops
		// itself.
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, serviceIntent).create().startCommand(0, 1);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		List<Notification> notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		Intent editorIntent = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
		assertTrue(editorIntent.getBooleanExtra("NotificationFlg", false));

		ChoosePhotoActivity editor = openEditor(editorIntent);
		idle(3);
		long leftAt = System.currentTimeMillis();
		editor.findViewById(R.id.back_button).performClick();
		assertEquals(StartActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		assertFalse(context.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("fiveMinNoti", true));
		// Expected trigger: leftAt plus reminderInterval, with the hour and minute replaced by
		// reminderHour and reminderAltMinute. Seconds and milliseconds stay those of leftAt, which
		// the one-second tolerance covers.
		Calendar daily = Calendar.getInstance();
		daily.setTimeInMillis(leftAt + AppSettings.reminderInterval);
		daily.set(Calendar.HOUR_OF_DAY, AppSettings.reminderHour);
		daily.set(Calendar.MINUTE, AppSettings.reminderAltMinute);
		ScheduledAlarm dailyReminder = shadowOf(alarmManager).getNextScheduledAlarm();
		assertEquals(daily.getTimeInMillis(), dailyReminder.getTriggerAtMs(), 1000);
		assertEquals(AlarmManager.INTERVAL_DAY, dailyReminder.getIntervalMs());
		// Leaving scheduled only the daily alarm.
		assertNull(shadowOf(alarmManager).getNextScheduledAlarm());

		Robolectric.buildActivity(StartActivity.class).setup();
		// With fiveMinNoti cleared, a fresh launch schedules no five-minute reminder.
		assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
	}

	@Test
	public void backReturnsToStartWithoutTouchingTheReminder() {
		ChoosePhotoActivity editor = openEditor();
		// Discards the alarm set while opening the editor, so the null check below sees only
		// alarms set by leaving.
		shadowOf(alarmManager).getNextScheduledAlarm();
		idle(3);
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		assertEquals(StartActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
		// The default is true, so an absent key also passes; what matters is that the back key
		// must not clear it.
		assertTrue(context.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("fiveMinNoti", true));
	}

	private static void savePicture(Activity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		// createBitmap throws if the decor view has not been laid out to a non-zero size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory; target/ must already exist, or
		// FileOutputStream throws.
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
