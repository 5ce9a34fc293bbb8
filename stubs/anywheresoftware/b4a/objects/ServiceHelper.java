// Stand-in for B4A's ServiceHelper: a service's foreground state, and (StarterHelper) the rule that
// the Starter service is created before any other module's activity_create or Service_Create.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	/** AUTOMATIC_FOREGROUND_WHEN_NEEDED: foreground while started with no activity showing. */
	public static final int AUTOMATIC_FOREGROUND_WHEN_NEEDED = 3;
	private static final int AUTOMATIC_ID = 51042;
	public int AutomaticForegroundMode;
	private final Service service;
	private boolean automaticForeground;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	/** Prepares the channel of the automatic foreground notification. */
	public static void init() {
		NotificationWrapper n = new NotificationWrapper();
		n.Initialize2(NotificationManager.IMPORTANCE_LOW);
	}

	public void StartForeground(int id, Notification notification) {
		service.startForeground(id, notification);
	}

	public void StopForeground(int id) {
		service.stopForeground(true);
		automaticForeground = false;
	}

	public void StopAutomaticForeground() {
		if (automaticForeground)
			StopForeground(AUTOMATIC_ID);
	}

	private static boolean anyActivityVisible() {
		try {
			return (Boolean) Class.forName(BA.applicationContext.getPackageName() + ".main")
					.getMethod("isAnyActivityVisible").invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static class StarterHelper {
		private static boolean starterCreated;
		private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

		private static void startStarter() {
			Context c = BA.applicationContext;
			c.startService(new Intent().setClassName(c, c.getPackageName() + ".starter"));
		}

		/** True when Starter was created; else Starter is started and afterStarter runs once it was. */
		public static boolean startFromActivity(BA processBA, Runnable afterStarter, boolean isStarter) {
			if (starterCreated)
				return true;
			waiting.add(afterStarter);
			startStarter();
			return false;
		}

		public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
			if (!starterCreated)
				startStarter();
			return starterCreated;
		}

		/** Runs the start now when Starter was created; false: the caller queues it. */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			if (starterCreated)
				handleStart.run();
			return starterCreated;
		}

		public static void addWaitForLayout(Runnable r) {
			waiting.add(r);
		}

		/** Called by a queued start when it is done. */
		public static void removeWaitForLayout() {
			waiting.remove(0);
		}

		/** Starter was created: the queued creates and starts run in order. */
		public static void runWaitForLayouts() {
			starterCreated = true;
			while (!waiting.isEmpty()) {
				Runnable r = waiting.get(0);
				r.run();
				waiting.remove(r);
			}
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter,
				Class<?> baClass) {
			if (Build.VERSION.SDK_INT >= 26)
				context.startForegroundService(intent);
			else
				context.startService(intent);
		}

		/** The intent that started the service (the one that a receiver got, if any). */
		@SuppressWarnings("deprecation")
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
			if (helper.AutomaticForegroundMode == AUTOMATIC_FOREGROUND_WHEN_NEEDED && Build.VERSION.SDK_INT >= 26
					&& !anyActivityVisible()) {
				NotificationWrapper n = new NotificationWrapper();
				n.Initialize2(NotificationManager.IMPORTANCE_LOW);
				n.setIcon("icon");
				n.SetInfoNew(processBA, anywheresoftware.b4a.keywords.Common.Application.getLabelName(), "", "main");
				helper.StartForeground(AUTOMATIC_ID, n.getObject());
				helper.automaticForeground = true;
			}
			IntentWrapper iw = new IntentWrapper();
			Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
			iw.setObject(inner != null ? inner : intent);
			return iw;
		}
	}
}
