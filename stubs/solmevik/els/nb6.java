// Stand-in for the NB6 notification builder class (B4A code): a notification in a channel, with a
// small icon from a bitmap; a tap starts the given module.
package solmevik.els;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class nb6 {
	private Context context;
	private Notification.Builder builder;

	/** importance: "MIN", "LOW", "DEFAULT" or "HIGH". */
	public nb6 _initialize(BA ba, String channelId, String channelName, String importance) {
		context = BA.applicationContext;
		int level = BA.switchObjectToInt(importance, "MIN", "LOW", "DEFAULT", "HIGH") + NotificationManager.IMPORTANCE_MIN;
		// Creates the channel with no check of the SDK level, which needs Android 8 (API 26) or
		// newer, unlike NB6, which uses channels only where the device supports them.
		context.getSystemService(NotificationManager.class)
				.createNotificationChannel(new NotificationChannel(channelId, channelName, level));
		builder = new Notification.Builder(context, channelId);
		return this;
	}

	public nb6 _autocancel(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
		return this;
	}

	public nb6 _smallicon(CanvasWrapper.BitmapWrapper icon) {
		builder.setSmallIcon(Icon.createWithBitmap(icon.getObject()));
		return this;
	}

	public NotificationWrapper _build(String title, String content, Object tag, Object module) {
		Class<?> cls = Common.moduleClass(module);
		Intent i = new Intent(context, cls).putExtra("Notification_Tag", String.valueOf(tag));
		int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		builder.setContentTitle(title).setContentText(content)
				.setContentIntent(Service.class.isAssignableFrom(cls) ? PendingIntent.getService(context, 0, i, flags)
						: PendingIntent.getActivity(context, 0, i, flags));
		NotificationWrapper n = new NotificationWrapper();
		n.setObject(builder.build());
		return n;
	}
}
