// Stand-in for B4A's TabHost: each tab's page is a panel that a layout is loaded into; the tab
// shows one image when selected and another when not.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TabHost;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

@SuppressWarnings("deprecation")
public class TabHostWrapper extends ViewWrapper<TabHost> {
	@Override
	public void innerInitialize(BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		getObject().setup();
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void AddTabWithIcon(BA ba, String title, Bitmap defaultBitmap, Bitmap selectedBitmap, String layoutFile)
			throws Exception {
		final BALayout page = new BALayout(ba.context);
		// the page gets the tab host's size less the tab bar
		page.setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(getWidth(),
				getHeight() - Common.DipToCurrent(64), 0, 0));
		LayoutBuilder.loadLayout(layoutFile, ba, page);
		StateListDrawable icon = new StateListDrawable();
		icon.addState(new int[] { android.R.attr.state_selected },
				new BitmapDrawable(ba.context.getResources(), selectedBitmap));
		icon.addState(new int[0], new BitmapDrawable(ba.context.getResources(), defaultBitmap));
		TabHost th = getObject();
		th.addTab(th.newTabSpec("tab" + th.getTabWidget().getTabCount()).setIndicator(title, icon)
				.setContent(tag -> page));
	}

	public int getCurrentTab() {
		return getObject().getCurrentTab();
	}

	public void setCurrentTab(int index) {
		getObject().setCurrentTab(index);
	}
}
