// Stand-in for the B4A runtime's BA: one per module and process (processBA) or per activity
// instance (activityBA). Event subs are the module's static methods "_name", found by their
// lower-cased name; an exception in an event goes to Starter's Application_Error.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static Context applicationContext;
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;

	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final String className;
	public final SharedProcessBA sharedProcessBA;
	public HashMap<String, Method> htSubs;
	public Service service;
	private boolean paused;
	private final HashMap<Integer, IOnActivityResult> resultCallbacks = new HashMap<Integer, IOnActivityResult>();

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}

	public interface IOnActivityResult {
		void ResultArrived(int resultCode, Intent intent);
	}

	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.className = className;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		this.htSubs = processBA == null ? null : processBA.htSubs;
		applicationContext = context.getApplicationContext();
		anywheresoftware.b4a.keywords.Common.Density = context.getResources().getDisplayMetrics().density;
		if (handler.getLooper() != Looper.getMainLooper())
			handler = new Handler(Looper.getMainLooper());
	}

	/** The BA that owns the module's subs and state. */
	public BA process() {
		return processBA != null ? processBA : this;
	}

	/** The activity of this BA, or else the module's activity that is current. */
	public Activity currentActivity() {
		BA aba = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return activity != null ? activity : aba == null ? null : aba.activity;
	}

	/**
	 * Fixed at false here; B4A's BA returns true when the app runs in the rapid debugger's shell.
	 */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && java.lang.reflect.Modifier.isStatic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		return process().htSubs != null && process().htSubs.containsKey(sub.toLowerCase(cul));
	}

	public void setActivityPaused(boolean value) {
		process().paused = value;
	}

	public boolean isActivityPaused() {
		return process().paused;
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEventFromUI(Object sender, String event, Object... params) {
		return raiseEvent(sender, event, params);
	}

	public Object raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
			boolean throwErrorIfMissingSub, final Object[] params) {
		final String e = event;
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(null, true, e, false, params);
			}
		});
		return null;
	}

	/** Calls the module's sub named event; nothing while the activity is paused, unless allowed. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
			Object... params) {
		BA p = process();
		if (p.paused && !allowDuringPause)
			return null;
		Method m = p.htSubs == null ? null : p.htSubs.get(event.toLowerCase(cul));
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		Object result = invokeSub(m, params == null ? new Object[0] : params);
		if (event.equalsIgnoreCase("activity_resume") || event.equalsIgnoreCase("service_start"))
			anywheresoftware.b4a.keywords.Common.runPendingCalls(p);
		return result;
	}

	public static Object invokeSub(Method m, Object[] params) {
		try {
			return m.invoke(null, params);
		} catch (InvocationTargetException e) {
			handleError(e.getCause());
			return null;
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** An error of an event: handed to Application_Error once, and thrown on when that means a crash. */
	public static void handleError(Throwable t) {
		if (t instanceof B4AError)
			throw (B4AError) t;
		if (reportError(t))
			throw new B4AError(t);
	}

	/** Hands an uncaught error to Starter's Application_Error; true from it (or none) means: crash. */
	private static boolean reportError(Throwable t) {
		try {
			Class<?> starter = Class.forName(applicationContext.getPackageName() + ".starter");
			BA sba = (BA) starter.getField("processBA").get(null);
			Method m = sba == null || sba.htSubs == null ? null : sba.htSubs.get("application_error");
			if (m != null) {
				anywheresoftware.b4a.objects.B4AException ex = new anywheresoftware.b4a.objects.B4AException();
				ex.setObject(t instanceof Exception ? (Exception) t : new Exception(t));
				Log.e("B4A", "Application_Error", t);
				return !Boolean.FALSE.equals(m.invoke(null, ex, Log.getStackTraceString(t)));
			}
		} catch (ReflectiveOperationException e) {
			Log.e("B4A", "Application_Error failed", e);
		}
		return true;
	}

	/** An error of an event sub that was already handed to Application_Error. */
	public static class B4AError extends RuntimeException {
		public B4AError(Throwable cause) {
			super(cause);
		}
	}

	public void startActivityForResult(IOnActivityResult callback, Intent intent) {
		Activity a = currentActivity();
		int code = (callback.hashCode() & 0xffff);
		process().resultCallbacks.put(code, callback);
		a.startActivityForResult(intent, code);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		final IOnActivityResult callback = process().resultCallbacks.remove(requestCode);
		if (callback == null)
			return;
		// a result that arrives while the activity is paused reaches it when it resumes
		if (isActivityPaused())
			anywheresoftware.b4a.keywords.Common.addPending(process().className, () -> callback.ResultArrived(resultCode, data));
		else
			callback.ResultArrived(resultCode, data);
	}

	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	// A sub that waits (Sleep, Wait For) keeps its place in state and is resumed later
	public abstract static class ResumableSub {
		public int state;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public static String NumberToString(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		if (Double.isNaN(value) || Double.isInfinite(value))
			return Double.toString(value);
		return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(float value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(int value) {
		return Integer.toString(value);
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}

	public static String ObjectToString(Object o) {
		if (o == null)
			return "null";
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		return Double.parseDouble(String.valueOf(o));
	}

	public static char ObjectToChar(Object o) {
		return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
	}

	/** The position of the first value equal to o (numbers by value), or -1. */
	public static int switchObjectToInt(Object o, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (o instanceof Number && v instanceof Number) {
				if (((Number) o).doubleValue() == ((Number) v).doubleValue())
					return i;
			} else if (o != null && o.equals(v))
				return i;
		}
		return -1;
	}

}
