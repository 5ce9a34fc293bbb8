// Stand-in for the FusedLocationProvider library's LocationRequest, over Google's (served) class.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import anywheresoftware.b4a.AbsObjectWrapper;

@SuppressWarnings("deprecation")
public class LocationRequest extends AbsObjectWrapper<com.google.android.gms.location.LocationRequest> {
	public void Initialize() {
		setObject(com.google.android.gms.location.LocationRequest.create());
	}

	public void SetInterval(long milliseconds) {
		getObject().setInterval(milliseconds);
	}

	public void SetFastestInterval(long milliseconds) {
		getObject().setFastestInterval(milliseconds);
	}

	public void SetPriority(int priority) {
		getObject().setPriority(priority);
	}

	public void SetSmallestDisplacement(float meters) {
		getObject().setSmallestDisplacement(meters);
	}
}
