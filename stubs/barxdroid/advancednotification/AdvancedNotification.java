// Stand-in for the AdvancedNotification library: a notification with a number and a ticker text.
package barxdroid.advancednotification;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;

public class AdvancedNotification extends NotificationWrapper {
	public void SetInfo(BA ba, String title, String text, Object activity) {
		SetInfoNew(ba, title, text, activity);
	}
}
