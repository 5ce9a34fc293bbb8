/*
 * Scales all views, then pins the scroll view to the top-left corner and makes it fill the given
 * width and height.
 */
package solmevik.els.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_page3 {

    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		// Each key read must exist in the map; otherwise get returns null and the call throws.
		views.get("scrollview1").vw.setTop((int)(0));
views.get("scrollview1").vw.setLeft((int)(0));
views.get("scrollview1").vw.setWidth((int)((1) * width));
views.get("scrollview1").vw.setHeight((int)((1) * height));
    }
}
