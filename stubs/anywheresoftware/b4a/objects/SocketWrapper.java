// Stand-in for B4A's Network library (SocketWrapper): the device's own address.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;

import anywheresoftware.b4a.BA;

public class SocketWrapper {
	public static class ServerSocketWrapper {
		/** The IPv4 address of the active network, or 127.0.0.1 when there is none. */
		public String GetMyIP() {
			ConnectivityManager cm = (ConnectivityManager) BA.applicationContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Network n = cm.getActiveNetwork();
			LinkProperties lp = n == null ? null : cm.getLinkProperties(n);
			if (lp != null)
				for (LinkAddress a : lp.getLinkAddresses())
					if (a.getAddress() instanceof java.net.Inet4Address && !a.getAddress().isLoopbackAddress())
						return a.getAddress().getHostAddress();
			return "127.0.0.1";
		}
	}
}
