// Stand-in for B4A's Notification type, over Android's Notification.Builder.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
	private Notification.Builder builder;
	private int defaults;

	public void Initialize() {
		Initialize2(NotificationManager.IMPORTANCE_DEFAULT);
	}

	/** A notification in the channel of this importance. */
	public void Initialize2(int importance) {
		Context c = BA.applicationContext;
		String id = "channel_" + importance;
		NotificationManager nm = c.getSystemService(NotificationManager.class);
		nm.createNotificationChannel(new NotificationChannel(id, Common.Application.getLabelName(), importance));
		builder = new Notification.Builder(c, id);
		defaults = Notification.DEFAULT_ALL;
	}

	public void setIcon(String drawable) {
		Context c = BA.applicationContext;
		builder.setSmallIcon(c.getResources().getIdentifier(drawable, "drawable", c.getPackageName()));
	}

	private void setDefault(int flag, boolean on) {
		defaults = on ? defaults | flag : defaults & ~flag;
		builder.setDefaults(defaults);
	}

	public void setVibrate(boolean vibrate) {
		setDefault(Notification.DEFAULT_VIBRATE, vibrate);
	}

	public void setSound(boolean sound) {
		setDefault(Notification.DEFAULT_SOUND, sound);
	}

	public void setNumber(int number) {
		builder.setNumber(number);
	}

	public void setTickerText(CharSequence text) {
		builder.setTicker(text);
	}

	public void setAutoCancel(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
	}

	/** Title and text; a tap opens the given activity. */
	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
		Context c = BA.applicationContext;
		builder.setContentTitle(title).setContentText(body).setContentIntent(PendingIntent.getActivity(c, 0,
				new Intent(c, Common.moduleClass(activity)), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	@Override
	public Notification getObject() {
		return builder != null ? builder.build() : super.getObject();
	}

	public void Notify(int id) {
		BA.applicationContext.getSystemService(NotificationManager.class).notify(id, getObject());
	}
}
