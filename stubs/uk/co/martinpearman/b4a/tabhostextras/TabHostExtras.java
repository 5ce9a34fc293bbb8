// Stand-in for the TabHostExtras library: the look of a TabHost's tabs.
package uk.co.martinpearman.b4a.tabhostextras;

import android.graphics.drawable.GradientDrawable;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * Loops over every tab view of a TabHost's TabWidget, giving each a two-colour gradient background
 * or setting the colour or size of its android.R.id.title text.
 */
public class TabHostExtras {
	/** Each tab gets a gradient of the two colours in that direction, with rounded corners. */
	public static void setTabGradientDrawable2(TabHost tabHost, String orientation, int color1, int color2,
			float[] cornerRadii) {
		TabWidget tabs = tabHost.getTabWidget();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.valueOf(orientation),
					new int[] { color1, color2 });
			g.setCornerRadius(cornerRadii[0]);
			tabs.getChildTabViewAt(i).setBackground(g);
		}
	}

	public static void setTabTextColor(TabHost tabHost, int color) {
		TabWidget tabs = tabHost.getTabWidget();
		for (int i = 0; i < tabs.getTabCount(); i++)
			((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).setTextColor(color);
	}

	public static void setTabTextSize(TabHost tabHost, float size) {
		TabWidget tabs = tabHost.getTabWidget();
		for (int i = 0; i < tabs.getTabCount(); i++)
			((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).setTextSize(size);
	}
}
