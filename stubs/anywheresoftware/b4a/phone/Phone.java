// Stand-in for B4A's Phone library: the device's settings, network type, SDK level and vibrator.
package anywheresoftware.b4a.phone;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

public class Phone {
	private static final String[] NETWORK_TYPES = { "UNKNOWN", "GPRS", "EDGE", "UMTS", "CDMA", "EVDO_0", "EVDO_A",
			"1xRTT", "HSDPA", "HSUPA", "HSPA", "IDEN", "EVDO_B", "LTE", "EHRPD", "HSPAP", "GSM", "TD_SCDMA", "IWLAN",
			"LTE_CA", "NR" };

	/** A system setting by name (secure, global or system table); "" when it is not set. */
	@SuppressWarnings("deprecation")
	public String GetSettings(String name) {
		ContentResolver cr = BA.applicationContext.getContentResolver();
		String v = Settings.Secure.getString(cr, name);
		if (v == null)
			v = Settings.Global.getString(cr, name);
		if (v == null)
			v = Settings.System.getString(cr, name);
		return v == null ? "" : v;
	}

	@SuppressWarnings("deprecation")
	public String GetNetworkType() {
		int t = ((TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE))
				.getNetworkType();
		return t >= 0 && t < NETWORK_TYPES.length ? NETWORK_TYPES[t] : "UNKNOWN";
	}

	public int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static class PhoneVibrate {
		@SuppressWarnings("deprecation")
		public void Vibrate(BA ba, long milliseconds) {
			((Vibrator) BA.applicationContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
		}
	}
}
