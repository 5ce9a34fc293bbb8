// Stand-in for B4A's FirebaseNotifications library: a Firebase data message (an intent of action
// com.google.firebase.MESSAGING_EVENT whose extras are the data) raises <name>_MessageArrived.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseNotificationsService {
	public static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

	public static class FirebaseMessageWrapper {
		private BA ba;
		private String eventName;

		public void Initialize(BA ba, String eventName) {
			this.ba = ba;
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		/** True when the intent was a Firebase message. */
		public boolean HandleIntent(Intent intent) {
			if (!MESSAGING_EVENT.equals(intent.getAction()))
				return false;
			RemoteMessageWrapper m = new RemoteMessageWrapper();
			m.setObject(intent.getExtras() == null ? new Bundle() : intent.getExtras());
			ba.raiseEvent(null, eventName + "_messagearrived", m);
			return true;
		}
	}

	public static class RemoteMessageWrapper extends AbsObjectWrapper<Bundle> {
		public Map GetData() {
			Map data = new Map();
			data.Initialize();
			for (String key : getObject().keySet())
				data.Put(key, getObject().getString(key));
			return data;
		}
	}
}
