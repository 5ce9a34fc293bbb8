// Stand-in for the AdvancedNotification library: a notification with a number and a ticker text.
package barxdroid.advancednotification;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;

public class AdvancedNotification {
	private final NotificationWrapper n = new NotificationWrapper();

	public void Initialize() {
		n.Initialize();
	}

	public void setNumber(int number) {
		n.setNumber(number);
	}

	public void setTickerText(String text) {
		n.setTickerText(text);
	}

	public void setIcon(String drawable) {
		n.setIcon(drawable);
	}

	public void setAutoCancel(boolean autoCancel) {
		n.setAutoCancel(autoCancel);
	}

	public void setVibrate(boolean vibrate) {
		n.setVibrate(vibrate);
	}

	public void setSound(boolean sound) {
		n.setSound(sound);
	}

	public void SetInfo(BA ba, String title, String text, Object activity) {
		n.SetInfoNew(ba, title, text, activity);
	}

	public void Notify(int id) {
		n.Notify(id);
	}
}
