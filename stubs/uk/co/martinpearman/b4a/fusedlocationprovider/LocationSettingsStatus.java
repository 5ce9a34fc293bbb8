// Stand-in for the FusedLocationProvider library's LocationSettingsStatus: the resolution opens
// the system's location settings; <name>_ResolutionDialogDismissed(success) tells whether location
// is on afterwards.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Intent;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class LocationSettingsStatus {
	int statusCode;

	public int GetStatusCode() {
		return statusCode;
	}

	public void StartResolutionDialog(final BA ba, String eventName) {
		final String ev = eventName.toLowerCase(BA.cul) + "_resolutiondialogdismissed";
		ba.startActivityForResult((resultCode, data) -> ba.raiseEvent(null, ev,
				FusedLocationProviderWrapper.manager().isLocationEnabled()),
				new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
