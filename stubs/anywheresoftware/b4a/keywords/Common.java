// Stand-in for B4A's core keywords (Common): CallSub*, StartActivity/StartService, dialogs, toasts,
// files, bitmaps, Sleep and the small helpers that the generated code calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static float Density = 1;
	public static DateTime DateTime;

	public static class Colors {
		public static final int Black = android.graphics.Color.BLACK;
		public static final int Blue = android.graphics.Color.BLUE;
		public static final int Transparent = android.graphics.Color.TRANSPARENT;

		public static int ARGB(int a, int r, int g, int b) {
			return android.graphics.Color.argb(a, r, g, b);
		}
	}

	public static class Gravity {
		public static final int TOP = android.view.Gravity.TOP;
		public static final int LEFT = android.view.Gravity.LEFT;
	}

	public static class DialogResponse {
		public static final int POSITIVE = -1;
		public static final int NEGATIVE = -2;
		public static final int CANCEL = -3;
	}

	public static class Application {
		public static String getLabelName() {
			Context c = BA.applicationContext;
			return String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager()));
		}

		public static String getPackageName() {
			return BA.applicationContext.getPackageName();
		}
	}

	public static class File {
		/** The app's assets are named by this folder. */
		public static String getDirAssets() {
			return "AssetsDir";
		}

		public static String getDirInternal() {
			return BA.applicationContext.getFilesDir().toString();
		}

		@SuppressWarnings("deprecation")
		public static String getDirRootExternal() {
			return android.os.Environment.getExternalStorageDirectory().toString();
		}

		public static boolean Exists(String dir, String name) {
			if (!dir.equals(getDirAssets()))
				return new java.io.File(dir, name).exists();
			try {
				OpenInput(dir, name).close();
				return true;
			} catch (IOException e) {
				return false;
			}
		}

		public static InputStream OpenInput(String dir, String name) throws IOException {
			if (dir.equals(getDirAssets()))
				return BA.applicationContext.getAssets().open(name);
			return new FileInputStream(new java.io.File(dir, name));
		}
	}

	public static class Regex {
		public static String[] Split(String pattern, String text) {
			return Pattern.compile(pattern).split(text);
		}
	}

	public static void LogImpl(String id, String message, int color) {
		android.util.Log.i("B4A", message);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static int Asc(char c) {
		return c;
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static boolean IsNumber(String s) {
		try {
			Double.parseDouble(s.trim());
			return s.trim().length() > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat f = java.text.NumberFormat.getInstance();
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		return f.format(number);
	}

	public static String SmartStringFormatter(String format, Object value) {
		// The format is ignored here; B4A applies it to the value, as smart strings do for
		// numbers, dates and times.
		return BA.ObjectToString(value);
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * BA.applicationContext.getResources().getDisplayMetrics().density);
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String name) throws IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, name);
		return b;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	/** Asks and waits for the answer: DialogResponse.POSITIVE, NEGATIVE or CANCEL. */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, android.graphics.Bitmap icon, BA ba) {
		final int[] answer = { DialogResponse.CANCEL };
		// The icon is ignored here; B4A's Msgbox2 shows it in the dialog's title.
		AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setTitle(title).setMessage(message);
		if (positive.length() > 0)
			b.setPositiveButton(positive, (d, which) -> answer[0] = DialogResponse.POSITIVE);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, (d, which) -> answer[0] = DialogResponse.CANCEL);
		if (negative.length() > 0)
			b.setNegativeButton(negative, (d, which) -> answer[0] = DialogResponse.NEGATIVE);
		Msgbox.showModal(b.create());
		return answer[0];
	}

	public static anywheresoftware.b4a.objects.collections.List ArrayToList(Object[] items) {
		anywheresoftware.b4a.objects.collections.List list = new anywheresoftware.b4a.objects.collections.List();
		list.setObject(new ArrayList<Object>(java.util.Arrays.asList(items)));
		return list;
	}

	/** Lets the user pick one of the items and waits: its index, or DialogResponse.CANCEL. */
	public static int InputList(anywheresoftware.b4a.objects.collections.List items, CharSequence title, int checkedItem, BA ba) {
		final int[] answer = { DialogResponse.CANCEL };
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = BA.ObjectToCharSequence(items.Get(i));
		AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setTitle(title);
		b.setSingleChoiceItems(texts, checkedItem, (d, which) -> {
			answer[0] = which;
			d.dismiss();
		});
		Msgbox.showModal(b.create());
		return answer[0];
	}

	// ---- modules: a module is given as its class or as its name

	public static Class<?> moduleClass(Object module) {
		if (module instanceof Class)
			return (Class<?>) module;
		try {
			return Class.forName(BA.applicationContext.getPackageName() + "." + ((String) module).toLowerCase(BA.cul));
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("Module not found: " + module);
		}
	}

	private static BA moduleBA(Class<?> cls) {
		try {
			return (BA) cls.getField("processBA").get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** An activity that is showing, or a service that was created and not destroyed. */
	private static boolean isRunning(Class<?> cls) {
		BA ba = moduleBA(cls);
		if (ba == null)
			return false;
		if (Service.class.isAssignableFrom(cls))
			return ba.service != null;
		return !ba.isActivityPaused();
	}

	private static Intent moduleIntent(Context c, Object o) {
		return o instanceof Intent ? (Intent) o : new Intent(c, moduleClass(o));
	}

	public static void StartActivity(BA ba, Object activity) {
		Context c = ba.activity != null ? ba.activity : BA.applicationContext;
		Intent i = moduleIntent(c, activity);
		if (!(c instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	public static void StartService(BA ba, Object service) {
		BA.applicationContext.startService(moduleIntent(BA.applicationContext, service));
	}

	public static void StopService(BA ba, Object service) {
		BA.applicationContext.stopService(moduleIntent(BA.applicationContext, service));
	}

	public static void StartServiceAtExact(BA ba, Object service, long time, boolean duringSleep) {
		Context c = BA.applicationContext;
		PendingIntent pi = PendingIntent.getService(c, 1, moduleIntent(c, service),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) c.getSystemService(Context.ALARM_SERVICE))
				.setExact(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pi);
	}

	public static Object CallSubNew(BA ba, Object module, String sub) {
		return callSub(module, sub);
	}

	public static Object CallSubNew2(BA ba, Object module, String sub, Object arg) {
		return callSub(module, sub, arg);
	}

	/** Calls the sub now; an activity that is paused or a service that is not running is skipped. */
	private static Object callSub(Object module, String sub, Object... args) {
		Class<?> cls = moduleClass(module);
		if (!isRunning(cls))
			return "";
		return moduleBA(cls).raiseEvent2(null, true, sub, false, args);
	}

	public static void CallSubDelayed(BA ba, Object module, String sub) {
		callSubDelayed(module, sub);
	}

	public static void CallSubDelayed2(BA ba, Object module, String sub, Object arg) {
		callSubDelayed(module, sub, arg);
	}

	private static final HashMap<String, List<Runnable>> pending = new HashMap<String, List<Runnable>>();

	/**
	 * Calls the sub later on the main thread. A service that is not running is started first and an
	 * activity that is not showing is brought to front; the call then waits for its start or resume.
	 */
	private static void callSubDelayed(Object module, final String sub, final Object... args) {
		final Class<?> cls = moduleClass(module);
		BA.handler.post(() -> {
			Runnable call = () -> moduleBA(cls).raiseEvent2(null, true, sub, false, args);
			if (isRunning(cls)) {
				call.run();
				return;
			}
			addPending(cls.getName(), call);
			if (Service.class.isAssignableFrom(cls))
				StartService(null, cls);
			else
				BA.applicationContext.startActivity(new Intent(BA.applicationContext, cls)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
		});
	}

	public static void addPending(String className, Runnable call) {
		List<Runnable> list = pending.get(className);
		if (list == null)
			pending.put(className, list = new ArrayList<Runnable>());
		list.add(call);
	}

	/** Runs, after the current event, the calls that waited for this module to start or resume. */
	public static void runPendingCalls(BA processBA) {
		final List<Runnable> list = pending.remove(processBA.className);
		if (list != null)
			BA.handler.post(() -> {
				for (Runnable r : list)
					r.run();
			});
	}

	/** Resumes the sub after the given time; an activity's sub waits until the activity is resumed. */
	public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
		final Runnable resume = () -> {
			try {
				rs.resume(ba, null);
			} catch (Exception e) {
				BA.handleError(e);
			}
		};
		BA.handler.postDelayed(() -> {
			if (ba.activity != null && ba.isActivityPaused())
				addPending(ba.process().className, resume);
			else
				resume.run();
		}, milliseconds);
	}
}
