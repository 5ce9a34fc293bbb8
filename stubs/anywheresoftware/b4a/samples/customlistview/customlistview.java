// Stand-in for B4A's CustomListView class: a scrolling column of panels; a tap on one raises
// <name>_ItemClick(index, value).
package anywheresoftware.b4a.samples.customlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.util.ArrayList;

public class customlistview {
	private BA ba;
	private String eventName;
	private final PanelWrapper base = new PanelWrapper();
	private LinearLayout items;
	private final ArrayList<Object> values = new ArrayList<Object>();

	public String _initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		return "";
	}

	/** Builds the list in the placeholder view of the layout. */
	public PanelWrapper _designercreateview(View placeholder) {
		base.setObject(placeholder);
		ScrollView sv = new ScrollView(placeholder.getContext());
		items = new LinearLayout(placeholder.getContext());
		items.setOrientation(LinearLayout.VERTICAL);
		sv.addView(items, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		((ViewGroup) placeholder).addView(sv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return base;
	}

	public String _clear() {
		items.removeAllViews();
		values.clear();
		return "";
	}

	public String _add(Object panel, int height, Object value) {
		View v = panel instanceof PanelWrapper ? ((PanelWrapper) panel).getObject() : (View) panel;
		final int index = values.size();
		values.add(value);
		v.setOnClickListener(view -> ba.raiseEventFromUI(this, eventName + "_itemclick", index, values.get(index)));
		items.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		return "";
	}

	public int _getsize() {
		return values.size();
	}

	public PanelWrapper _asview() {
		return base;
	}
}
