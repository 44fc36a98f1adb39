/*
 * Each start builds a notification that opens ChoosePhotoActivity with NotificationFlg true, posts
 * it, and stops at once.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bravevan.mykeyboard.myphotokeyboard.ChoosePhotoActivity;
import com.bravevan.mykeyboard.myphotokeyboard.R;

/**
 * Started by the reminder alarm: posts a notification that opens the editor with
 * "NotificationFlg", then stops.
 */
public class NotificationService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Intent editorIntent = new Intent(this, ChoosePhotoActivity.class);
		editorIntent.putExtra("NotificationFlg", true);

		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.icon_photo)
				.setContentTitle(getString(R.string.app_name))
				.setContentText("Give your keyboard a new photo")
				.setContentIntent(PendingIntent.getActivity(this, 0, editorIntent, PendingIntent.FLAG_UPDATE_CURRENT))
				.setAutoCancel(true)
				.build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, notification);

		stopSelf();
		// After being killed, the service is not restarted; the alarm starts it again.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported.
		return null;
	}
}
