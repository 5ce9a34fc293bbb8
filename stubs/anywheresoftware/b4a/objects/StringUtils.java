// Stand-in for B4A's StringUtils.
package anywheresoftware.b4a.objects;

public class StringUtils {
	public byte[] DecodeBase64(String data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
