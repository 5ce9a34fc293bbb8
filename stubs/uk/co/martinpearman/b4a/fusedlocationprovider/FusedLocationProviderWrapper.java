// Stand-in for the FusedLocationProvider library, over Android's LocationManager (GPS provider).
// Events: <name>_ConnectionSuccess, _LocationChanged(Location), _LocationSettingsChecked(result).
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

public class FusedLocationProviderWrapper {
	private BA ba;
	private String eventName;
	private boolean connected;
	private final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			LocationWrapper lw = new LocationWrapper();
			lw.setObject(location);
			ba.raiseEvent(null, eventName + "_locationchanged", lw);
		}
	};

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	static LocationManager manager() {
		return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Connects; the outcome comes as an event. */
	public void Connect() {
		// Connecting here always succeeds on the next turn of the main thread, whereas the library
		// can raise ConnectionFailed instead.
		BA.handler.post(() -> {
			connected = true;
			ba.raiseEvent(null, eventName + "_connectionsuccess");
		});
	}

	public boolean IsConnected() {
		return connected;
	}

	public void Disconnect() {
		manager().removeUpdates(listener);
		connected = false;
	}

	/** SUCCESS (0) with location on; else RESOLUTION_REQUIRED (6) if the user can turn it on, else 8502. */
	public void CheckLocationSettings(com.google.android.gms.location.LocationSettingsRequest request) {
		Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		final int code = manager().isLocationEnabled() ? 0
				: settings.resolveActivity(BA.applicationContext.getPackageManager()) != null ? 6 : 8502;
		BA.handler.post(() -> {
			LocationSettingsResult r = new LocationSettingsResult();
			r.status.statusCode = code;
			ba.raiseEvent(null, eventName + "_locationsettingschecked", r);
		});
	}

	@SuppressWarnings("deprecation")
	public void RequestLocationUpdates(com.google.android.gms.location.LocationRequest request) {
		// Only GPS is used and the request's priority and fastest interval go unread, whereas the
		// fused provider also uses Wi-Fi and cell data.
		manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(),
				request.getSmallestDisplacement(), listener, Looper.getMainLooper());
	}
}
