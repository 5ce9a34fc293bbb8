// Stand-in for the FusedLocationProvider library's LocationSettingsResult.
package uk.co.martinpearman.b4a.fusedlocationprovider;

public class LocationSettingsResult {
	final LocationSettingsStatus status = new LocationSettingsStatus();

	public LocationSettingsStatus GetLocationSettingsStatus() {
		return status;
	}
}
