// Plain stand-in for Google's motion recognition: Connect asks for reports, which the device's part
// (report) then sends to the app's service "recognitionservice", the kind of motion in the extra
// "activity" ("still", "walking", "in_vehicle", ...).
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class ActivityRecognition {
	private static PendingIntent updates;
	private BA ba;
	private String eventName;

	public void Initialize(String eventName, BA ba) {
		this.eventName = eventName.toLowerCase(BA.cul);
		this.ba = ba;
	}

	/** Asks for a report every interval ms; <name>_Connected tells that it worked. */
	public void Connect(long intervalMs) {
		// intervalMs is ignored and nothing contacts Google Play services, so reports arrive only
		// through report(), while Google's activity recognition detects motion itself on that
		// interval.
		Context c = BA.applicationContext;
		updates = PendingIntent.getService(c, 0,
				new Intent().setClassName(c, c.getPackageName() + ".recognitionservice"),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		BA.handler.post(() -> ba.raiseEvent2(null, true, eventName + "_connected", false, true));
	}

	/** The kind of motion of a report, or "" when the intent is none. */
	public String GetActivity(IntentWrapper intent) {
		String a = intent.IsInitialized() ? intent.getObject().getStringExtra("activity") : null;
		return a == null ? "" : a;
	}

	/** The device's part: one report of the kind of motion, sent where Connect asked for them. */
	public static void report(String activity) throws PendingIntent.CanceledException {
		updates.send(BA.applicationContext, 0, new Intent().putExtra("activity", activity));
	}
}
