// Stand-in for B4A's RuntimePermissions: asks the user for a dangerous permission; the answer
// reaches the activity's Activity_PermissionResult.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public void CheckAndRequest(BA ba, String permission) {
		Activity a = ba.currentActivity();
		if (a.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
			a.onRequestPermissionsResult(1, new String[] { permission },
					new int[] { PackageManager.PERMISSION_GRANTED });
		else
			a.requestPermissions(new String[] { permission }, 1);
	}
}
