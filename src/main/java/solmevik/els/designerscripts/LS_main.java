/*
 * Scales all views of this layout, then stretches the tab host to fill the given width and height.
 */
package solmevik.els.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_main {

    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		// A factor of 1 gives the full width, so with width 720 the tab host becomes 720 wide
		// whatever scaling gave it.
		views.get("tabhost1").vw.setWidth((int)((1) * width));
views.get("tabhost1").vw.setHeight((int)((1) * height));
    }
}
