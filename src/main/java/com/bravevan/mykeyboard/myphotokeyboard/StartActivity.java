package com.bravevan.mykeyboard.myphotokeyboard;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.AppSettings;
import unnamed.NotificationService;

/**
 * The launcher: opens the editor, and arms the first reminder.
 */
public class StartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Button openButton = new Button(this);
		openButton.setText("Choose Keyboard Photo");
		openButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The editor starts a new StartActivity when it is left, so this one closes.
				startActivity(new Intent(getApplicationContext(), ChoosePhotoActivity.class));
				finish();
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.addView(openButton);
		setContentView(layout);

		// The first reminder comes five minutes on, until the editor opened from a reminder saves
		// "fiveMinNoti" false and sets the daily one. It uses the PendingIntent that the editor
		// cancels.
		if (getSharedPreferences(AppSettings.PREFS_NAME, MODE_PRIVATE).getBoolean("fiveMinNoti", true)) {
			PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(),
					0, new Intent(getApplicationContext(), NotificationService.class), 0);
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60 * 5, pendingIntent);
		}
	}
}
