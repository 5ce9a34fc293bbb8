// Stand-in for B4A's DateTime keyword: the current time and its text in the set formats.
package anywheresoftware.b4a.keywords;

import android.os.SystemClock;

import java.text.SimpleDateFormat;

/**
 * Unlike B4A's Now, which reads System.currentTimeMillis on each call, this misses clock changes
 * made after start.
 */
public class DateTime {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	/** The wall clock at the start, then counted on by SystemClock, the clock that Sleep and timers run on. */
	private static final long start = System.currentTimeMillis() - SystemClock.elapsedRealtime();

	public static long getNow() {
		return start + SystemClock.elapsedRealtime();
	}

	public static void setDateFormat(String pattern) {
		dateFormat = new SimpleDateFormat(pattern);
	}

	public static void setTimeFormat(String pattern) {
		timeFormat = new SimpleDateFormat(pattern);
	}

	public static String Date(long ticks) {
		return dateFormat.format(new java.util.Date(ticks));
	}

	public static String Time(long ticks) {
		return timeFormat.format(new java.util.Date(ticks));
	}
}
