// Stand-in for B4A's BALayout: the panel that holds views at absolute positions (left, top,
// width, height in pixels).
package anywheresoftware.b4a;

import android.content.Context;
import android.util.AttributeSet;

@SuppressWarnings("deprecation")
public class BALayout extends android.widget.AbsoluteLayout {
	public BALayout(Context context) {
		super(context);
	}

	public BALayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Views are placed in pixels here; the scale is taken from the display where it is needed. */
	public static void setDeviceScale(float scale) {
	}
}
