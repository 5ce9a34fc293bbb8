/*
 * Simulates Android under Robolectric for the app's tests. Each new Host resets the B4A static
 * state of the app's modules and of library helpers, so every test starts like a fresh process. It
 * then turns airplane mode off, sets a fixed device id, grants permissions and gives the phone a
 * Wi-Fi link. launch builds main from a launcher intent. pump then keeps idling the main looper
 * while step turns the starts, stops and finishes that the app queued into Robolectric
 * controllers, with a stack of activities and one controller per service. Intents for other
 * packages are kept in external so tests can assert on them.
 */
package solmevik.els;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Android's part under Robolectric: a new process of the app on a phone that is online, builds the
 * activities and services that the app starts (in order, pausing the one below), keeps the
 * intents meant for other apps, and waits for the app's work.
 */
public class Host {
	/**
	 * Every class whose static B4A fields are reset; a module left out here would keep its state
	 * from the previous test.
	 */
	static final String[] MODULES = { "main", "starter", "firebasemessaging", "locationmonitor", "recognitionservice",
			"activity_register", "activity_protokoll", "activity_kraefte", "activity_rm" };
	final Application app = RuntimeEnvironment.getApplication();
	final ShadowApplication shadowApp = shadowOf(app);
	final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
	final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
	final List<Class<?>> started = new ArrayList<>();
	final List<Intent> external = new ArrayList<>();

	Host() throws Exception {
		for (String m : MODULES) {
			Class<?> c = Class.forName("solmevik.els." + m);
			for (Field f : c.getDeclaredFields()) {
				f.setAccessible(true);
				switch (f.getName()) {
				// Clearing these and setting isFirst to true makes each module's onCreate take its
				// first-create path again; a class without such a field is simply not matched.
				case "processBA": case "mostCurrent": case "previousOne": f.set(null, null); break;
				case "isFirst": f.set(null, true); break;
				case "afterFirstLayout": case "processGlobalsRun": f.set(null, false); break;
				}
			}
		}
		// These library statics also outlive a test; they are reached by reflection, so the names
		// must match the private fields of the library.
		staticField(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "starterCreated").set(null, false);
		((List<?>) staticField(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "waiting").get(null)).clear();
		((Map<?, ?>) staticField(anywheresoftware.b4a.keywords.Common.class, "pending").get(null)).clear();
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e3c9a01f2b47d86");
		shadowApp.grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CALL_PHONE);
		// Every Host starts online; tests call online(false) to take the network away.
		online(true);
	}

	static Field staticField(Class<?> c, String name) throws NoSuchFieldException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** The phone's network: a Wi-Fi address, or none. */
	void online(boolean on) throws Exception {
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		LinkProperties lp = new LinkProperties();
		// With on false the LinkProperties stay empty, so the active network has no address.
		if (on)
			lp.addLinkAddress(new LinkAddress(InetAddress.getByName("192.168.178.23"), 24));
		shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), lp);
	}

	/** The user starts the app from the launcher; then whatever it starts is built. */
	Host launch() {
		Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, main.class);
		stack.add(Robolectric.buildActivity(main.class, i).setup());
		started.add(main.class);
		pump();
		return this;
	}

	@SuppressWarnings("unchecked")
	<T extends Activity> T top() {
		return (T) stack.get(stack.size() - 1).get();
	}

	/** Runs the main thread until nothing more is due, building what the app started meanwhile. */
	void pump() {
		// Stops after three 10 ms idles in a row in which step found nothing, and any work resets
		// the count. Example: work, idle, idle, idle ends after four rounds and 40 ms of looper
		// time; an app that keeps starting something never lets it end.
		for (int quiet = 0; quiet < 3;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			quiet = step() ? 0 : quiet + 1;
		}
	}

	private boolean step() {
		boolean worked = false;
		// the stops asked for so far before the starts (a restart is a stop and a start); a stop asked
		// for while a service is destroyed comes after them, in the next step
		ArrayList<Intent> stops = new ArrayList<>();
		// Drains all stops queued so far before any start is handled, so a stop and a start of the
		// same service act as a restart.
		for (Intent i; (i = shadowApp.getNextStoppedService()) != null; worked = true)
			stops.add(i);
		for (Intent i : stops) {
			// A stop for a service that was never built is ignored.
			ServiceController<? extends Service> sc = services.remove(appClass(i));
			if (sc != null)
				sc.destroy();
		}
		for (Intent i; (i = shadowApp.getNextStartedService()) != null; worked = true) {
			Class<?> c = appClass(i);
			// Implicit intents and components of other packages are kept in external and not
			// built.
			if (c == null) {
				external.add(i);
				continue;
			}
			started.add(c);
			ServiceController<? extends Service> sc = services.get(c);
			// A running service gets further start commands on its existing controller, so its
			// onCreate runs only once per build.
			if (sc == null)
				services.put(c, sc = Robolectric.buildService(c.asSubclass(Service.class), i).create());
			// Every start command gets flags 0 and startId 1.
			sc.withIntent(i).startCommand(0, 1);
		}
		for (Intent i; (i = shadowApp.getNextStartedActivity()) != null; worked = true) {
			Class<?> c = appClass(i);
			if (c == null) {
				external.add(i);
				continue;
			}
			started.add(c);
			// Assumes a non-empty stack, so an activity start can only be handled after launch.
			ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
			ActivityController<? extends Activity> existing = null;
			for (ActivityController<? extends Activity> a : stack)
				if (a.get().getClass() == c)
					existing = a;
			// Starting the activity already on top does nothing; one deeper in the stack is moved
			// to the top and restarted rather than built a second time.
			if (existing == below)
				continue;
			below.pause().stop();
			if (existing != null) {
				stack.remove(existing);
				stack.add(existing.restart().resume());
			} else
				stack.add(Robolectric.buildActivity(c.asSubclass(Activity.class), i).setup());
		}
		ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		// Only the top is checked, one finish per step; a finishing activity lower down waits
		// until it reaches the top.
		if (top != null && top.get().isFinishing()) {
			finishTop();
			worked = true;
		}
		return worked;
	}

	private void finishTop() {
		ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
		// The finishing activity is paused, then the one below is restarted and resumed, and only
		// after that is the finishing one stopped and destroyed.
		top.pause();
		if (!stack.isEmpty())
			stack.get(stack.size() - 1).restart().resume();
		top.stop().destroy();
	}

	/** The user presses Back. */
	void back() {
		top().finish();
		pump();
	}

	private Class<?> appClass(Intent i) {
		ComponentName cn = i.getComponent();
		// null marks an intent that is not for this app.
		if (cn == null || !cn.getPackageName().equals(app.getPackageName()))
			return null;
		try {
			return Class.forName(cn.getClassName());
		} catch (ClassNotFoundException e) {
			// A component of this package whose class cannot be loaded fails the test at once.
			throw new RuntimeException(e);
		}
	}

	/** Waits (the main thread running) until the condition holds, at most 10 s. */
	void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// The deadline is wall-clock time, while each round also pumps the looper for at least 30
		// ms of looper time.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean();) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(10);
			pump();
		}
	}

	/** The user's press of this button of the dialog that the next call opens. */
	static void answer(int button) {
		// Must be called before the step that opens the dialog, because that step waits for the
		// answer; the posted click runs while it waits.
		anywheresoftware.b4a.BA.handler.post(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick());
	}

	/** The text of the dialog shown last. */
	static String dialogText() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
